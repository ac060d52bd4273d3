/*
 * Checks that the score drives enemy speed. The test raises the shared score one point at a time
 * and divides the current enemy velocity by the base constant, expecting a step of 3.5 percent
 * every fifth point.
 */
package com.selderix.hammerize.actors;

import static org.junit.Assert.assertEquals;

import com.selderix.hammerize.utils.Constants;
import com.selderix.hammerize.utils.SpawnUtils;
import org.junit.Test;

public class ScoreTest {

    private static float speedAfter(int points) {
        while (Score.getScore() < points) {
            Score.incrementScore();
        }
        return SpawnUtils.getInstance().getEnemyLinearVelocity().x / Constants.ENEMY_LINEAR_VELOCITY.x;
    }

    @Test
    public void everyFifthPointUpTo110IsALevel() {
        // Only the velocities are reset, not the score, so each speedAfter call can only climb
        // from where the last one stopped.
        SpawnUtils.getInstance().resetVelocities();

        assertEquals(1f, speedAfter(4), 1e-4f);
        assertEquals(1.035f, speedAfter(5), 1e-4f);
        assertEquals(1.035f, speedAfter(9), 1e-4f);
        // At 110 points there are 22 steps, about 2.13 times the base speed; 130 must give the
        // same value.
        assertEquals((float) Math.pow(1.035, 22), speedAfter(110), 1e-3f);
        assertEquals((float) Math.pow(1.035, 22), speedAfter(130), 1e-3f);
    }
}
