/*
 * Tags a body's user data as HAMMER and stores its width and height, so the hammer can be told
 * apart by its type.
 */
package com.selderix.hammerize.box2d;

import com.selderix.hammerize.enums.UserDataType;

public class HammerUserData extends UserData {

    public HammerUserData(float width, float height) {
        super(width, height);
        this.userDataType = UserDataType.HAMMER;
    }
}
