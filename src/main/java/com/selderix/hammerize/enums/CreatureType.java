/*
 * Fixed parameter sets for the five creature kinds: x, y, width, height, density, gravity scale
 * and animation asset ids. Each constant picks one of three constructors by how many animation ids
 * it passes. The getters return these values unchanged.
 */
package com.selderix.hammerize.enums;

public enum CreatureType {

    /**
     * Only a run animation is given, so the dying and attack animation getters return null for the
     * friendly creature.
     */
    CREATURE_FRIENDLY(800f, 58f, 19.2f, 26.666666f, 150f, 0f, "friendly_walking_anim"),
    /**
     * The three zombie kinds share identical numbers and differ only in their animation ids; none
     * passes an attack animation, so that getter returns null for them.
     */
    CREATURE_ENEMY_ZOMBIE(800f, 58f, 24f, 33.333332f, 150f, 0f, "zombie_walking_anim", "zombie_dying_anim"),
    CREATURE_ENEMY_ZOMBIE_2(800f, 58f, 24f, 33.333332f, 150f, 0f, "zombie_2_walking_anim", "zombie_2_dying_anim"),
    CREATURE_ENEMY_ZOMBIE_3(800f, 58f, 24f, 33.333332f, 150f, 0f, "zombie_3_walking_anim", "zombie_3_dying_anim"),
    /**
     * The flying kind is the only one with all three animation ids, a higher y (87 against 58) and
     * a density of 150000 against 150 for the others.
     */
    CREATURE_ENEMY_FLYING(800f, 87f, 24f, 21.333334f, 150000f, 0f, "skull_flying_anim", "skull_dying_anim", "skull_attack_anim");

    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final float density;
    /**
     * Every constant passes 0 here.
     */
    private final float gravityScale;
    private final String runAnimationAssetsId;
    /**
     * These are not final because the shorter constructors leave them unassigned, in which case
     * they stay null.
     */
    private String attackAnimationAssetsId;
    private String dyingAnimationAssetsId;

    CreatureType(float x, float y, float width, float height, float density, float gravityScale, String runAnimationId) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.density = density;
        this.gravityScale = gravityScale;
        this.runAnimationAssetsId = runAnimationId;
    }

    CreatureType(float x, float y, float width, float height, float density, float gravityScale, String runAnimationId, String dyingAnimationId) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.density = density;
        this.gravityScale = gravityScale;
        this.runAnimationAssetsId = runAnimationId;
        this.dyingAnimationAssetsId = dyingAnimationId;
    }

    CreatureType(float x, float y, float width, float height, float density, float gravityScale, String runAnimationId, String dyingAnimationId, String attackAnimationId) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.density = density;
        this.gravityScale = gravityScale;
        this.runAnimationAssetsId = runAnimationId;
        this.dyingAnimationAssetsId = dyingAnimationId;
        this.attackAnimationAssetsId = attackAnimationId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getDensity() {
        return density;
    }

    public float getGravityScale() {
        return gravityScale;
    }

    public String getRunAnimationAssetsId() {
        return runAnimationAssetsId;
    }
    public String getDyingAnimationAssetsId() {
        return dyingAnimationAssetsId;
    }

    public String getAttackAnimationAssetsId() {
        return attackAnimationAssetsId;
    }
}
