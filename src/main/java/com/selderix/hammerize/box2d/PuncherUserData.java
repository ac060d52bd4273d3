/*
 * Tags a body's user data as PUNCHER with its size; Puncher and PuncherLegs cast to this type when
 * placing their images.
 */
package com.selderix.hammerize.box2d;

import com.selderix.hammerize.enums.UserDataType;

public class PuncherUserData extends UserData {

    public PuncherUserData(float width, float height) {
        super(width, height);
        this.userDataType = UserDataType.PUNCHER;
    }
}
