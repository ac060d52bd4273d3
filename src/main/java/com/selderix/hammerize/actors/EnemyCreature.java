/*
 * Draws a pooled ground enemy and drives its body each frame according to the global game state.
 * While alive in play, it walks at its stored velocity and shows the looping run animation. Once
 * the pool resets it, the next draw in play or game-over moves the body to a free dead position,
 * records where it stood, and plays the dying animation there for about 0.4 s. init prepares a
 * reused instance: it clears timers and flags, puts the body at a fixed spawn point, and swaps in
 * user data for one of three zombie types with matching animations.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Pool;
import com.selderix.hammerize.box2d.EnemyCreatureUserData;
import com.selderix.hammerize.enums.CreatureType;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.BodyUtils;
import com.selderix.hammerize.utils.GameManager;
import com.selderix.hammerize.utils.WorldUtils;

import java.util.Random;

public class EnemyCreature extends Creature implements Pool.Poolable {
    /**
     * alive is cleared only by reset and set again only by init; while it is false, the next
     * tryBodyTransform call moves the body away.
     */
    private boolean alive = true;
    /**
     * Seconds the dying animation has played; it stops advancing once it passes 0.4.
     */
    private float dieTimer;
    /**
     * Screen spot where the body stood when it was moved away; a non-null value means a dying
     * animation is pending or showing.
     */
    private Vector2 dyingPosition = null;
    protected Animation dyingAnimation;

    public EnemyCreature(Body body) {
        super(body);
        dyingAnimation = AssetsManager.getInstance().getAnimation(getUserData().getDyingAnimationAssetsId());
    }

    @Override
    public EnemyCreatureUserData getUserData() {
        return (EnemyCreatureUserData) userData;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The drawn size is twice the user-data size (screenRect is four times it, then halved),
        // so subtracting the user-data width centres the frame: width 1.5 gives a 3-wide frame
        // from body.x - 1.5 to body.x + 1.5.
        float x = body.getPosition().x - getUserData().getWidth();
        float y = body.getPosition().y - getUserData().getHeight();
        float width = screenRect.width / 2;
        float height = screenRect.height / 2;

        switch (GameManager.getInstance().getGameState()) {
            case ALIVE:
                if(alive) {
                    stateTime += Gdx.graphics.getDeltaTime();
                    if(!getUserData().isDeadOrEscaped()) {
                        body.setLinearVelocity(getUserData().getLinearVelocity());
                        batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, true), x, y, width, height);
                    }
                }
                // Keyframe time is scaled by 1.2, so by the 0.4 s cutoff the animation has reached
                // 0.48 s; after the cutoff the position is dropped and nothing more is drawn for
                // the death.
                if(dyingPosition != null && dieTimer <= 0.4f) {
                    dieTimer += Gdx.graphics.getDeltaTime();
                    batch.draw((AtlasRegion) dyingAnimation.getKeyFrame(dieTimer * 1.2f, false), (dyingPosition.x), dyingPosition.y, getDieWidth(width), height);
                } else if(dyingPosition != null && dieTimer > 0.4f) {
                    dyingPosition = null;
                }
                // Called on every frame in play but acts only on the first frame after reset;
                // because it runs after the dying block, the dying animation starts on the
                // following frame.
                tryBodyTransform(x, y);
                break;
            case PAUSED:
                // Pausing halts the body and leaves both clocks unchanged, so the current frame is
                // redrawn.
                body.setLinearVelocity(new Vector2(0,0));
                if(alive) {
                    batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, true), x, y, width, height);
                } else {
                    if(getUserData().isDeadOrEscaped() && dyingPosition != null) {
                        batch.draw((AtlasRegion) dyingAnimation.getKeyFrame(dieTimer * 1.2f, false), (dyingPosition.x), dyingPosition.y, getDieWidth(width), height);
                    }
                }
                break;
            case OVER:
                body.setLinearVelocity(new Vector2(0,0));
                tryBodyTransform(x, y);
                if(getUserData().isDeadOrEscaped() && dyingPosition != null) {
                    batch.draw((AtlasRegion) dyingAnimation.getKeyFrame(dieTimer * 1.2f, false), (dyingPosition.x), dyingPosition.y, getDieWidth(width), height);
                } else if(!getUserData().isDeadOrEscaped() && dyingPosition != null){
                    batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, false), dyingPosition.x, dyingPosition.y, width, height);
                }
                break;
        }
    }

    /**
     * Compares against the animation loaded under zombie_dying_anim; that one keeps the normal
     * width, and every other dying animation is drawn twice as wide.
     */
    private float getDieWidth(float width) {
        if(dyingAnimation.equals(AssetsManager.getInstance().getAnimation("zombie_dying_anim")))
            return width;
        else
            return width * 2;
    }

    /**
     * Runs at most once per life, since bodyRemovedOnce guards it until init clears the flag; the
     * x and y passed in become the spot where the dying animation plays.
     */
    private void tryBodyTransform(float x, float y) {
        if(!bodyRemovedOnce && !alive) {
            bodyRemovedOnce = true;
            body.setLinearVelocity(new Vector2(0,0));
            body.setTransform(BodyUtils.getInstance().getFreeDeadPosition(), body.getAngle());
            dyingPosition = new Vector2(x, y);
        }
    }

    /**
     * Pool hook: it only marks the creature not alive and leaves the body where it is until the
     * next draw moves it.
     */
    @Override
    public void reset() {
        alive = false;
        dyingPosition = null;
    }

    /**
     * Must be called after taking an instance from the pool; the velocity set here comes from the
     * current user data, and the ALIVE branch of draw then applies the new type's velocity on each
     * frame.
     */
    public void init() {
        dieTimer = 0;
        dyingPosition = null;
        alive = true;
        bodyRemovedOnce = false;
        stateTime = 0;
        getUserData().setDeadOrEscaped(false);
        body.setTransform(new Vector2(800, 58), body.getAngle());
        body.setLinearVelocity(getUserData().getLinearVelocity());
        newRandomCreature();
    }

    private void newRandomCreature() {
        // nextInt(3) gives 0, 1 or 2 with equal chance, one per zombie type; a new Random is built
        // on each call.
        switch (new Random().nextInt(3)) {
            case 0:
                userData = WorldUtils.createUserDataForEnemyType(CreatureType.CREATURE_ENEMY_ZOMBIE);
                break;
            case 1:
                userData = WorldUtils.createUserDataForEnemyType(CreatureType.CREATURE_ENEMY_ZOMBIE_2);
                break;
            case 2:
                userData = WorldUtils.createUserDataForEnemyType(CreatureType.CREATURE_ENEMY_ZOMBIE_3);
                break;
        }

        // The body has to carry the new user data as well, because GameActor.act removes the actor
        // when the body's user data is null.
        body.setUserData(userData);
        reloadAssets();
    }

    private void reloadAssets() {
        runAnimation = AssetsManager.getInstance().getAnimation(getUserData().getRunAnimationAssetsId());
        dyingAnimation = AssetsManager.getInstance().getAnimation(getUserData().getDyingAnimationAssetsId());
    }
}
