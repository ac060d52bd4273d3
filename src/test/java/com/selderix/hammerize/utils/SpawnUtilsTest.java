/*
 * Checks that each SpawnUtils level raises enemy speeds and shortens spawn times, and that reset
 * restores the start values without changing the constants.
 */
package com.selderix.hammerize.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpawnUtilsTest {

    private final SpawnUtils spawn = SpawnUtils.getInstance();

    @Test
    public void eachLevelSpeedsEnemiesUpAndSpawnsThemSooner() {
        spawn.resetVelocities();
        spawn.nextLevel();
        spawn.nextLevel();

        // Two levels give 1.035 squared, so -120 × 1.071225 ≈ -128.55. The attack speed must be
        // 0.75 of that, ≈ -96.41.
        float linear = Constants.ENEMY_LINEAR_VELOCITY.x * 1.035f * 1.035f;
        assertEquals(linear, spawn.getEnemyLinearVelocity().x, 1e-3f);
        assertEquals(linear * 0.75f, spawn.getEnemyAttackVelocity().x, 1e-3f);
        for (int i = 0; i < 200; i++) {
            // Across 200 draws, each spawn time must stay within 0.55 to 1.55 s scaled by 0.95 per
            // level. After two levels that is about 0.496 to 1.399 s.
            float time = spawn.getEnemySpawnTime();
            assertTrue(time >= 0.55f * 0.95f * 0.95f - 1e-4f && time <= 1.55f * 0.95f * 0.95f + 1e-4f);
        }
    }

    @Test
    public void resetRestoresTheStartValuesAndLeavesTheConstantsAlone() {
        spawn.nextLevel();
        spawn.resetVelocities();

        assertEquals(Constants.ENEMY_LINEAR_VELOCITY, spawn.getEnemyLinearVelocity());
        assertEquals(Constants.ENEMY_ATTACK_VELOCITY, spawn.getEnemyAttackVelocity());
        // A level after the reset must scale only SpawnUtils' copy; the shared constant stays at
        // -120.
        spawn.nextLevel();
        assertEquals(-120f, Constants.ENEMY_LINEAR_VELOCITY.x, 0f);
    }
}
