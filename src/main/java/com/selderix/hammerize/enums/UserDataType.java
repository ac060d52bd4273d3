package com.selderix.hammerize.enums;

/**
 * Tags seven kinds of user data, from ground and hammer to creature kinds.
 */
public enum UserDataType {
    GROUND,
    PUNCHER,
    ENEMY,
    ENEMY_FLYING,
    HAMMER,
    CREATURE,
    FRIENDLY
}
