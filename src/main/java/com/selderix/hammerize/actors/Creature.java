/*
 * Shared base for animated creatures. It reads the body's creature user data, loads the run
 * animation named there, and keeps the animation clock and a flag that subclasses use to move the
 * body away once.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.physics.box2d.Body;
import com.selderix.hammerize.box2d.CreatureUserData;
import com.selderix.hammerize.utils.AssetsManager;

public abstract class Creature extends GameActor {
    protected float stateTime;
    protected Animation runAnimation;
    protected boolean bodyRemovedOnce;

    public Creature(Body body) {
        super(body);
        runAnimation = AssetsManager.getInstance().getAnimation(getUserData().getRunAnimationAssetsId());
    }

    @Override
    public CreatureUserData getUserData() {
        return (CreatureUserData) userData;
    }

    public Body getBody() {
        return body;
    }
}
