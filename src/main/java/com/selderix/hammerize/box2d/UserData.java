package com.selderix.hammerize.box2d;

import com.selderix.hammerize.enums.UserDataType;

/**
 * Data attached to every Box2D body: its half extents and the type that tells colliding bodies
 * apart.
 */
public abstract class UserData {

    /**
     * Set by each subclass constructor after this one runs; a subclass that never sets it leaves
     * it null.
     */
    protected UserDataType userDataType;
    protected float        width;
    protected float        height;

    public UserData(float width, float height) {
        this.width  = width;
        this.height = height;
    }

    public UserDataType getUserDataType() {
        return userDataType;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
