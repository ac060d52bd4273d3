/*
 * Holds enemy difficulty in one shared, eagerly created instance: horizontal speeds and a
 * spawn-interval range. nextLevel scales these and resetVelocities restores the start values with
 * new vectors, so vectors fetched before a reset keep their old values.
 */
package com.selderix.hammerize.utils;

import com.badlogic.gdx.math.Vector2;

public class SpawnUtils {

    private static SpawnUtils ourInstance = new SpawnUtils();

    private Vector2 enemyLinearVelocity;
    private Vector2 enemyAttackVelocity;
    private float enemyMinSpawnTreshold;
    private float enemyMaxSpawnTreshold;

    private SpawnUtils() {
        resetVelocities();
    }

    public static SpawnUtils getInstance() {
        return ourInstance;
    }

    public void nextLevel() {
        // Each level multiplies speed by 1.035 and makes attack speed 75% of it, e.g. 100 becomes
        // 103.5, giving attack 77.625.
        enemyLinearVelocity.x *= 1.035f;
        enemyAttackVelocity.x = enemyLinearVelocity.x * 0.75f;
        // Both bounds shrink 5%, so 0.55–1.55 becomes 0.5225–1.4725.
        enemyMinSpawnTreshold *= 0.95f;
        enemyMaxSpawnTreshold *= 0.95f;
    }

    public float getEnemySpawnTime() {
        return RandomUtils.nextFloat(enemyMinSpawnTreshold, enemyMaxSpawnTreshold);
    }

    public Vector2 getEnemyLinearVelocity() {
        return enemyLinearVelocity;
    }

    public Vector2 getEnemyAttackVelocity() {
        return enemyAttackVelocity;
    }

    public synchronized void resetVelocities() {
        enemyMinSpawnTreshold = 0.55f;
        enemyMaxSpawnTreshold = 1.55f;
        enemyAttackVelocity = new Vector2(Constants.ENEMY_ATTACK_VELOCITY.x, Constants.ENEMY_ATTACK_VELOCITY.y);
        enemyLinearVelocity = new Vector2(Constants.ENEMY_LINEAR_VELOCITY.x, Constants.ENEMY_LINEAR_VELOCITY.y);
    }
}
