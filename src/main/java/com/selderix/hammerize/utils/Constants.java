package com.selderix.hammerize.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * World, hammer and enemy values, font colours and the atlas region names of every animation.
 * World units are stage units (800x480).
 */
public class Constants {

    /**
     * In stage units per second squared: a falling body gains 10 units a second, every second.
     */
    public static final Vector2 WORLD_GRAVITY = new Vector2(0, -10);

    // The hammer turns around the puncher's hands; its head rests above them at angle 0.
    public static final Vector2 HAMMER_VECTOR = new Vector2(144f, 66f);
    // Down: clockwise towards the ground in front of the puncher, which the head reaches first.
    public static final float HAMMER_DOWN_LOWER_ANGLE = -1.9f;
    /**
     * Radians, as Box2D uses: -1.8 to -1.9 is about 103 to 109 degrees clockwise from rest.
     */
    public static final float HAMMER_DOWN_UPPER_ANGLE = -1.8f;
    /**
     * Up is the rest angle 0, with 0.05 rad (about 3 degrees) of slack below it.
     */
    public static final float HAMMER_UP_LOWER_ANGLE = -0.05f;
    public static final float HAMMER_UP_UPPER_ANGLE = 0f;

    /**
     * Negative x means leftward: 120 units a second crosses the 800-unit stage in under 7 seconds.
     */
    public static final Vector2 ENEMY_LINEAR_VELOCITY = new Vector2(-120f, 0f);
    /**
     * An attack moves 90 units left and 15 units down each second.
     */
    public static final Vector2 ENEMY_ATTACK_VELOCITY = new Vector2(-90f, -15f);

    // Dead creatures are parked above the screen, where no body is destroyed for leaving it.
    public static final Vector2 FRIENDLY_DEAD_POSITION = new Vector2(400f, 700f);

    /**
     * RGBA components, each from 0 to 1.
     */
    public static final Color COLOR_ORANGE = new Color(1f, 0.55f, 0f, 1f);
    public static final Color COLOR_GREEN = new Color(0.3f, 0.85f, 0.2f, 1f);

    /**
     * Each array lists the atlas region names of one animation's frames, in order.
     */
    public static final String[] ZOMBIE_WALKING_ANIM_REGION_NAMES = {"zombie_walk_1", "zombie_walk_2"};
    public static final String[] ZOMBIE_DYING_ANIM_REGION_NAMES = {"zombie_dying_1", "zombie_dying_2"};
    public static final String[] ZOMBIE_2_WALKING_ANIM_REGION_NAMES = {"zombie_2_walk_1", "zombie_2_walk_2"};
    public static final String[] ZOMBIE_2_DYING_ANIM_REGION_NAMES = {"zombie_2_dying_1", "zombie_2_dying_2"};
    public static final String[] ZOMBIE_3_WALKING_ANIM_REGION_NAMES = {"zombie_3_walk_1", "zombie_3_walk_2"};
    public static final String[] ZOMBIE_3_DYING_ANIM_REGION_NAMES = {"zombie_3_dying_1", "zombie_3_dying_2"};
    public static final String[] SKULL_FLYING_ANIM_REGION_NAMES = {"skull_fly_1", "skull_fly_2"};
    public static final String[] SKULL_ATTACK_ANIM_REGION_NAMES = {"skull_attack_1", "skull_attack_2"};
    public static final String[] SKULL_DYING_ANIM_REGION_NAMES = {"skull_dying_1", "skull_dying_2"};
    public static final String[] FRIENDLY_WALKING_ANIM_REGION_NAMES = {"friendly_walk_1", "friendly_walk_2"};
    public static final String[] HAMMER_DESTROYING_ANIM_REGION_NAMES = {"hammer_destroy_1", "hammer_destroy_2"};
}
