/*
 * Flying enemy data that adds dying- and attack-animation ids and is tagged ENEMY_FLYING. The
 * attack delay and both jump factors are drawn at random once in the constructor, so each flying
 * enemy keeps its own timing and jump shape for life. getAttackVelocity scales the shared attack
 * velocity from SpawnUtils by these factors, according to how long the jump lasts.
 */
package com.selderix.hammerize.box2d;

import com.badlogic.gdx.math.Vector2;
import com.selderix.hammerize.enums.UserDataType;
import com.selderix.hammerize.utils.RandomUtils;
import com.selderix.hammerize.utils.SpawnUtils;

@SuppressWarnings("WeakerAccess")
public class FlyingEnemyCreatureUserData extends CreatureUserData {

    private final String dyingAnimationAssetsId;
    private final String attackAnimationAssetsId;
    private float         timeToAttack;
    private boolean       isAttacking;
    private float         jumpFactorX;
    private float         jumpFactorY;

    public FlyingEnemyCreatureUserData(float width,
                                       float height,
                                       String runAnimationAssetsId,
                                       String dyingAnimationAssetsId,
                                       String attackAnimationAssetsId) {
        super(width, height, runAnimationAssetsId);
        this.dyingAnimationAssetsId = dyingAnimationAssetsId;
        this.attackAnimationAssetsId = attackAnimationAssetsId;
        this.userDataType           = UserDataType.ENEMY_FLYING;
        // The delay is drawn from 0.9–1.5. jumpFactorX (1.2–1.7) stretches the jump sideways and
        // jumpFactorY (0.5–0.8) flattens it.
        this.timeToAttack           = RandomUtils.nextFloat(0.9f, 1.5f);
        this.jumpFactorX            = RandomUtils.nextFloat(1.2f, 1.7f);
        this.jumpFactorY            = RandomUtils.nextFloat(0.5f, 0.8f);
    }

    public String getDyingAnimationAssetsId() {
        return dyingAnimationAssetsId;
    }

    public String getAttackAnimationAssetsId() {
        return attackAnimationAssetsId;
    }

    public float getTimeToAttack() {
        return timeToAttack;
    }

    /**
     * Below 0.2 the SpawnUtils vector is returned unscaled. Otherwise each axis is multiplied by
     * its factor, damped to 0.8 above 1.2 and 0.7 above 0.8. For example, base (10, 5), factors
     * 1.5 and 0.6 and duration 1.0 give (10.5, 2.1).
     */
    public Vector2 getAttackVelocity(float jumpDuration) {
        Vector2 jumpingVelocity = SpawnUtils.getInstance().getEnemyAttackVelocity();
        float x = jumpingVelocity.x;
        float y = jumpingVelocity.y;

        if (jumpDuration < 0.2F) {
            return jumpingVelocity;
        }

        if (jumpDuration > 1.2f) {
            x *= jumpFactorX * 0.8f;
            y *= jumpFactorY * 0.8f;
        } else if (jumpDuration > 0.8f) {
            x *= jumpFactorX * 0.7f;
            y *= jumpFactorY * 0.7f;
        } else if (jumpDuration > 0.4f) {
            x *= jumpFactorX * 1.0f;
            y *= jumpFactorY * 1.0f;
        } else {
            x *= jumpFactorX;
            y *= jumpFactorY;
        }

        return new Vector2(x, y);
    }

    public boolean isAttacking() {
        return isAttacking;
    }

    public void setIsAttacking(boolean isAttacking) {
        this.isAttacking = isAttacking;
    }
}
