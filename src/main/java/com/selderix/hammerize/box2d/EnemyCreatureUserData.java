/*
 * Enemy creature data that adds a dying-animation asset id and retags the user data as ENEMY
 * instead of the base CREATURE tag.
 */
package com.selderix.hammerize.box2d;

import com.selderix.hammerize.enums.UserDataType;

@SuppressWarnings("WeakerAccess")
public class EnemyCreatureUserData extends CreatureUserData {

    protected final String dyingAnimationAssetsId;

    public EnemyCreatureUserData(float width, float height, String runAnimationAssetsId, String dyingAnimationAssetsId) {
        super(width, height, runAnimationAssetsId);
        this.dyingAnimationAssetsId = dyingAnimationAssetsId;
        // Must come after super(), which sets the CREATURE tag this replaces.
        this.userDataType           = UserDataType.ENEMY;
    }

    @SuppressWarnings("WeakerAccess")
    public String getDyingAnimationAssetsId() {
        return dyingAnimationAssetsId;
    }
}
