/*
 * Checks that a flying enemy's attack velocity depends on the time passed to getAttackVelocity. At
 * 0.1 it returns the shared base vector itself. Later times give scaled vectors, and the shared
 * base vector keeps its value.
 */
package com.selderix.hammerize.box2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.math.Vector2;
import com.selderix.hammerize.utils.SpawnUtils;
import org.junit.Test;

public class FlyingEnemyCreatureUserDataTest {

    @Test
    public void theAttackVelocityFollowsItsDurationBands() {
        SpawnUtils.getInstance().resetVelocities();
        Vector2 base = SpawnUtils.getInstance().getEnemyAttackVelocity();
        FlyingEnemyCreatureUserData skull = new FlyingEnemyCreatureUserData(24f, 21f, "run", "dying", "attack");

        // At 0.1 the result must be the very same object as SpawnUtils' attack velocity, not a
        // copy.
        assertSame(base, skull.getAttackVelocity(0.1f));
        Vector2 early = skull.getAttackVelocity(0.3f);
        float factorX = early.x / base.x;
        float factorY = early.y / base.y;
        // The tolerances accept an x factor from about 1.2 to 1.7 and a y factor from about 0.5 to
        // 0.8. Any value in those ranges passes.
        assertEquals(1.45f, factorX, 0.2501f);
        assertEquals(0.65f, factorY, 0.1501f);
        // At 0.6 the result must equal the one at 0.3, so both times fall in one band.
        assertEquals(early, skull.getAttackVelocity(0.6f));
        // At 1.0, x is 0.7 of the early x. At 1.5, y is 0.8 of the early y.
        assertEquals(base.x * factorX * 0.7f, skull.getAttackVelocity(1.0f).x, 1e-3f);
        assertEquals(base.y * factorY * 0.8f, skull.getAttackVelocity(1.5f).y, 1e-3f);
        // Scaling must not write into the shared vector: it stays the same object and keeps its
        // reset x of -90.
        assertSame(base, SpawnUtils.getInstance().getEnemyAttackVelocity());
        assertEquals(-90f, base.x, 0f);
    }
}
