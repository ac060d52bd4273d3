package com.selderix.hammerize.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.selderix.hammerize.box2d.GroundUserData;

/**
 * Actor of the ground body; the ground itself is part of the background picture.
 */
public class Ground extends GameActor {

    public Ground(Body body) {
        super(body);
    }

    @Override
    public GroundUserData getUserData() {
        // Throws ClassCastException if the body carries user data of any other type.
        return (GroundUserData) userData;
    }
}
