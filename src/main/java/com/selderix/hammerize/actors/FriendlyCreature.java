/*
 * Draws a pooled friendly creature and drives its body according to the global game state. In
 * play, it walks at its stored velocity and shows the looping run animation. Once its user data is
 * marked dead or escaped and the body still has fixtures, the body is moved once to a free dead
 * position, and drawing then continues from the body's new position. reset marks it not alive and
 * dead or escaped; init restores both and returns the body to its spawn point.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Pool;
import com.selderix.hammerize.box2d.FriendlyCreatureUserData;
import com.selderix.hammerize.utils.BodyUtils;
import com.selderix.hammerize.utils.GameManager;

public class FriendlyCreature extends Creature implements Pool.Poolable {
    private boolean alive = true;
    private Vector2 dyingPosition = null;

    public FriendlyCreature(Body body) {
        super(body);
    }

    @Override
    public FriendlyCreatureUserData getUserData() {
        return (FriendlyCreatureUserData) userData;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        float x = body.getPosition().x - getUserData().getWidth();
        // The y offset uses 1.1 times the user-data height, so the frame sits a little lower than
        // the centred frame of the enemy creatures.
        float y = body.getPosition().y - (getUserData().getHeight() * 1.1f);
        float width = screenRect.width / 2;
        float height = screenRect.height / 2;

        switch (GameManager.getInstance().getGameState()) {
            case ALIVE:
                // A body with no fixtures is never moved. Nothing is drawn on the frame of the
                // move, and later frames draw at the new body position while alive stays true.
                if(!bodyRemovedOnce && getUserData().isDeadOrEscaped() && body.getFixtureList().size > 0) {
                    bodyRemovedOnce = true;
                    body.setLinearVelocity(new Vector2(0,0));
                    body.setTransform(BodyUtils.getInstance().getFreeDeadPosition(), body.getAngle());
                    dyingPosition = new Vector2(x, y);
                } else if (alive){
                    stateTime += Gdx.graphics.getDeltaTime();
                    body.setLinearVelocity(getUserData().getLinearVelocity());
                    batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, true), x, y, width, height);
                }
                break;
            case PAUSED:
                body.setLinearVelocity(new Vector2(0,0));
                if(alive) {
                    // When the creature is still alive but marked dead or escaped, the paused
                    // frame is shifted left by getDeadXShift from the body position.
                    if(getUserData().isDeadOrEscaped()) {
                        batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, false), (x - getUserData().getDeadXShift()), y, width, height);    
                    } else {
                        batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, false), x, y, width, height);      
                    }  
                }
                break;
            case OVER:
                body.setLinearVelocity(new Vector2(0,0));
                // Any creature that is not alive and misses this first case draws nothing; alive
                // ones draw a frozen run frame unless they are dead or escaped.
                if(!alive && !getUserData().isDeadOrEscaped() && dyingPosition != null) {
                    batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, false), dyingPosition.x, dyingPosition.y, width, height);
                } else if(!alive || (!alive && getUserData().isDeadOrEscaped())) {
                    //nothing !
                } else if(!getUserData().isDeadOrEscaped()) {
                    batch.draw((AtlasRegion) runAnimation.getKeyFrame(stateTime, false), x, y, width, height);
                }
                break;
        }
    }

    /**
     * Pool hook: besides clearing alive, it marks the user data dead or escaped, so until init
     * runs, the ALIVE branch will attempt the one-time move.
     */
    @Override
    public void reset() {
        alive = false;
        getUserData().setDeadOrEscaped(true);
        dyingPosition = null;
    }

    /**
     * Must be called on each reuse; clearing bodyRemovedOnce lets the next death move the body
     * again.
     */
    public void init() {
        dyingPosition = null;
        alive = true;
        bodyRemovedOnce = false;
        stateTime = 0;
        getUserData().setDeadOrEscaped(false);
        body.setTransform(new Vector2(800, 58), body.getAngle());
        body.setLinearVelocity(getUserData().getLinearVelocity());
    }
}
