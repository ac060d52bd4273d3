package com.selderix.hammerize.box2d;

import com.selderix.hammerize.enums.UserDataType;

/**
 * Tags the ground body as GROUND.
 */
public class GroundUserData extends UserData {

    public GroundUserData(float width, float height) {
        super(width, height);
        // Set after super, since the base constructor leaves the type unset.
        this.userDataType = UserDataType.GROUND;
    }
}
