/*
 * Base data attached to creature bodies, holding size, a run-animation asset id and counters for
 * timing removal after a creature dies or escapes. Velocity is not stored per creature. It is
 * fetched from SpawnUtils on every call, so all creatures follow the current level's speed.
 */
package com.selderix.hammerize.box2d;

import com.badlogic.gdx.math.Vector2;
import com.selderix.hammerize.enums.UserDataType;
import com.selderix.hammerize.utils.SpawnUtils;

abstract public class CreatureUserData extends UserData {

    protected final String runAnimationAssetsId;
    /**
     * Grows only through incrementTimeSinceHit and is never reset here. It is paired with
     * timeToRemove, which defaults to 0.4 in the same units as the increments.
     */
    protected float        timeSinceHit;
    protected boolean      deadOrEscaped;
    protected float        timeToRemove;

    public CreatureUserData(float width, float height, String runAnimationAssetsId) {
        super(width, height);

        // Subclasses overwrite this tag and timeToRemove after calling this constructor.
        this.userDataType         = UserDataType.CREATURE;
        this.timeToRemove         = .4f;
        this.runAnimationAssetsId = runAnimationAssetsId;
    }

    public boolean isDeadOrEscaped() {
        return deadOrEscaped;
    }

    public void setDeadOrEscaped(boolean deadOrEscaped) {
        this.deadOrEscaped = deadOrEscaped;
    }

    public String getRunAnimationAssetsId() {
        return runAnimationAssetsId;
    }

    public Vector2 getLinearVelocity() {
        return SpawnUtils.getInstance().getEnemyLinearVelocity();
    }

    public float getTimeToRemove() {
        return timeToRemove;
    }

    public float getTimeSinceHit() {
        return timeSinceHit;
    }

    public void incrementTimeSinceHit(float increment) {
        timeSinceHit += increment;
    }
}
