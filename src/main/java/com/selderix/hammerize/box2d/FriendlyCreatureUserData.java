/*
 * Friendly creature data tagged FRIENDLY. It waits 10 before removal instead of the base 0.4, and
 * accumulates a horizontal shift.
 */
package com.selderix.hammerize.box2d;

import com.selderix.hammerize.enums.UserDataType;

@SuppressWarnings("WeakerAccess")
public class FriendlyCreatureUserData extends CreatureUserData {

    /**
     * Starts at 0 and only grows through incrementDeadXShift.
     */
    private float deadXShift;

    public FriendlyCreatureUserData(float width, float height, String runAnimationAssetsId) {
        super(width, height, runAnimationAssetsId);

        this.userDataType = UserDataType.FRIENDLY;
        this.timeToRemove = 10f;
    }

    public float getDeadXShift() {
        return deadXShift;
    }

    public void incrementDeadXShift(float increment) {
        deadXShift += increment;
    }
}
