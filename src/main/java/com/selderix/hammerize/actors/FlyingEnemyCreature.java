/*
 * Draws a pooled flying enemy and steers its body each frame according to the global game state.
 * In play, it flies at its stored velocity until it first enters the x range 400–640. It then
 * stays in an attack whose velocity the user data computes from the elapsed attack time, and draws
 * a slowed attack animation. Once the pool resets it, the next draw in play or game-over moves the
 * body to a free dead position and plays the dying animation at the old spot. init must run on
 * each reuse to clear the timers, the attack flag and the dead flag, and to put the body at its
 * spawn point.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Pool;
import com.selderix.hammerize.box2d.FlyingEnemyCreatureUserData;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.BodyUtils;
import com.selderix.hammerize.utils.GameManager;

public class FlyingEnemyCreature extends Creature implements Pool.Poolable {
    private boolean alive = true;
    private float dieTimer;
    private Vector2 dyingPosition = null;
    /**
     * Seconds since the attack began; it is passed to getAttackVelocity on each frame and reset
     * only by init.
     */
    private float attackDuration;

    /**
     * Field initialisers run after super(body), so GameActor has already set userData and the
     * animations can be looked up here; as final fields they keep the animations chosen at
     * construction.
     */
    private final Animation attackAnimation = AssetsManager.getInstance().getAnimation(getUserData().getAttackAnimationAssetsId());
    private final Animation dyingAnimation = AssetsManager.getInstance().getAnimation(getUserData().getDyingAnimationAssetsId());

    public FlyingEnemyCreature(Body body) {
        super(body);
    }

    @Override
    public FlyingEnemyCreatureUserData getUserData() {
        return (FlyingEnemyCreatureUserData) userData;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The same centring as the ground enemy: the frame is twice the user-data size, so
        // offsetting by one user-data width and height centres it on the body.
        float x = body.getPosition().x - getUserData().getWidth();
        float y = body.getPosition().y - getUserData().getHeight();
        float width = screenRect.width / 2;
        float height = screenRect.height / 2;

        switch (GameManager.getInstance().getGameState()) {
            case OVER:
                body.setLinearVelocity(new Vector2(0,0));
                // In game-over, a reset creature that has not yet been moved is moved now; the
                // dying frame stays at the time dieTimer had reached.
                tryBodyTransform(x, y);
                if(getUserData().isDeadOrEscaped() && dyingPosition != null) {
                    batch.draw((AtlasRegion) dyingAnimation.getKeyFrame(dieTimer * 1.2f, false), (dyingPosition.x), dyingPosition.y, width, height);
                    break;
                }
                if(!getUserData().isDeadOrEscaped() && dyingPosition != null) {
                    batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, false), dyingPosition.x, dyingPosition.y, width, height);
                }
                break;
            case PAUSED:
                body.setLinearVelocity(new Vector2(0,0));
                // The cases are tried in order, and the first match draws and breaks; while
                // paused, the dying animation loops on stateTime instead of being keyed by
                // dieTimer as it is in play.
                if(!alive && !getUserData().isDeadOrEscaped() && dyingPosition != null) {
                    batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, false), (dyingPosition.x), dyingPosition.y, width, height);
                    break;
                }
                if(alive && getUserData().isDeadOrEscaped() && dyingPosition != null) {
                    batch.draw((AtlasRegion) dyingAnimation.getKeyFrame(stateTime, true), dyingPosition.x, dyingPosition.y, width, height);
                    break;
                }
                if(alive && getUserData().isDeadOrEscaped() && dyingPosition == null) {
                    batch.draw((AtlasRegion) dyingAnimation.getKeyFrame(stateTime, true), x, y, width, height);
                    break;
                } 
                if(alive && !getUserData().isDeadOrEscaped()) {
                    batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, false), x, y, width, height);
                }
                break;
            case ALIVE:
                // Runs before the dying block, so a creature reset since the last frame is moved
                // and starts its dying animation in this same frame.
                tryBodyTransform(x, y);
                // Dying frames are keyed by dieTimer * 1.2 and shown while dieTimer is at most
                // 0.4, so up to 0.48 s of animation time; then the position is cleared.
                if(dyingPosition != null && dieTimer <= 0.4f) {
                    dieTimer += Gdx.graphics.getDeltaTime();
                    batch.draw((AtlasRegion) dyingAnimation.getKeyFrame(dieTimer * 1.2f, false), dyingPosition.x, dyingPosition.y, width, height);
                } else if(dyingPosition != null && dieTimer > 0.4f) {
                    dyingPosition = null;
                }
                if(alive) {
                    stateTime += Gdx.graphics.getDeltaTime();
                    // The stored velocity applies until the attack starts, on a first entry into
                    // x 400–640; the attack then continues with a velocity that depends on the
                    // elapsed attack time.
                    if(!getUserData().isAttacking() && (!(body.getPosition().x > 400f) ||
                            !(body.getPosition().x < 640f))) {
                        body.setLinearVelocity(getUserData().getLinearVelocity());
                    } else {
                        // Once set, the attacking flag keeps this branch chosen even outside
                        // 400–640; only init clears it.
                        getUserData().setIsAttacking(true);
                        attackDuration += Gdx.graphics.getDeltaTime();
                        body.setLinearVelocity(getUserData().getAttackVelocity(attackDuration));
                    }
                    
                    if(getUserData().isAttacking()) {
                        // Attack keyframes use stateTime / 5, so the animation runs at a fifth of
                        // its speed, and stateTime counts from init rather than from the start of
                        // the attack.
                        batch.draw((AtlasRegion) attackAnimation.getKeyFrame(stateTime / 5f, false), x, y, width, height);
                    } else {
                        batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, true), x, y, width, height);
                    }
                }
                break;
        }
    }

    private void tryBodyTransform(float x, float y) {
        if(!bodyRemovedOnce && !alive) {
            bodyRemovedOnce = true;
            body.setLinearVelocity(new Vector2(0,0));
            body.setTransform(BodyUtils.getInstance().getFreeDeadPosition(), body.getAngle());
            dyingPosition = new Vector2(x, y);
        }
    }

    /**
     * Pool hook: it only marks the creature not alive; the move and the dying animation happen on
     * the next draw.
     */
    @Override
    public void reset() {
        alive = false;
        dyingPosition = null;   
    }

    /**
     * Must be called after taking the instance from the pool; clearing the attacking flag here
     * lets the flight velocity apply again.
     */
    public void init() {
        dieTimer = 0;
        dyingPosition = null;
        alive = true;
        bodyRemovedOnce = false;
        stateTime = 0;
        attackDuration = 0;
        getUserData().setIsAttacking(false);
        getUserData().setDeadOrEscaped(false);
        body.setTransform(new Vector2(800, 87), body.getAngle());
        body.setLinearVelocity(getUserData().getLinearVelocity());
    }
}
