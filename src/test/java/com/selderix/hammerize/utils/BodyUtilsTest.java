/*
 * Tests BodyUtils against real Box2D bodies made by WorldUtils. It checks when a hit counts as
 * from above, where the left bound lies, and where dead creatures are parked. setUp gives each
 * test a fresh world with a zombie and a hammer, and registers that world with the BodyUtils
 * singleton before any test uses it.
 */
package com.selderix.hammerize.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.selderix.hammerize.box2d.CreatureUserData;
import com.selderix.hammerize.enums.CreatureType;
import org.junit.Before;
import org.junit.Test;

public class BodyUtilsTest {

    private World world;
    private Body zombie;
    private Body hammer;

    @Before
    public void setUp() {
        world = WorldUtils.createWorld();
        BodyUtils.getInstance().setWorld(world);
        zombie = WorldUtils.createEnemy(world, CreatureType.CREATURE_ENEMY_ZOMBIE);
        hammer = WorldUtils.createHammer(world);
    }

    @Test
    public void onlyALiveCreatureHitFromAboveCounts() {
        zombie.setTransform(300, 70, 0);
        hammer.setTransform(300, 130, 0);
        // The check ignores argument order: a hammer 60 above the zombie counts whichever body
        // comes first.
        assertTrue(BodyUtils.bodyHitEnemyFromAbove(hammer, zombie));
        assertTrue(BodyUtils.bodyHitEnemyFromAbove(zombie, hammer));

        // Only 10 above is not high enough, in either order.
        hammer.setTransform(300, 80, 0);
        assertFalse(BodyUtils.bodyHitEnemyFromAbove(hammer, zombie));
        assertFalse(BodyUtils.bodyHitEnemyFromAbove(zombie, hammer));

        hammer.setTransform(300, 130, 0);
        // Once killed, the zombie is marked dead or escaped, and the same hammer position no
        // longer counts as a hit.
        BodyUtils.killEnemy(zombie);
        assertFalse(BodyUtils.bodyHitEnemyFromAbove(hammer, zombie));
        assertTrue(((CreatureUserData) zombie.getUserData()).isDeadOrEscaped());
    }

    @Test
    public void aBodyLeavesTheBoundsOnlyWhenWhollyLeftOfTheScreen() {
        // The zombie's centre is in bounds at x -11 and out at x -12, so the limit lies between
        // them.
        zombie.setTransform(-11, 58, 0);
        assertTrue(BodyUtils.bodyIsInBounds(zombie));
        zombie.setTransform(-12, 58, 0);
        assertFalse(BodyUtils.bodyIsInBounds(zombie));
        // The ground body counts as in bounds as well.
        assertTrue(BodyUtils.bodyIsInBounds(WorldUtils.createGround(world)));
    }

    @Test
    public void deadCreaturesAreParkedOffScreenOnAFreeSpotThatStaysInBounds() {
        Vector2 first = BodyUtils.getInstance().getFreeDeadPosition();
        // The first free spot is FRIENDLY_DEAD_POSITION. A body placed there lies right of x 800
        // or above y 480, yet still passes bodyIsInBounds.
        assertEquals(Constants.FRIENDLY_DEAD_POSITION, first);
        zombie.setTransform(first, 0);
        assertTrue(BodyUtils.bodyIsInBounds(zombie));
        assertTrue(first.x > 800 || first.y > 480);

        // A second call gives a new spot at least 28.8 further right on the same y, so successive
        // calls never return the same spot.
        Vector2 second = BodyUtils.getInstance().getFreeDeadPosition();
        assertTrue(second.x >= first.x + 28.800001f);
        assertEquals(first.y, second.y, 0f);
    }
}
