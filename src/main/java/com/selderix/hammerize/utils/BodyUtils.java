/*
 * Classifies Box2D bodies by the type stored in their UserData, and checks creature state, stomps
 * and the left screen edge. The static checks need no setup. getFreeDeadPosition and
 * isBodyOnPosition search the bodies of a World, which must be passed to setWorld on the shared
 * instance first. Several checks cast user data to CreatureUserData, so they expect creature
 * bodies.
 */
package com.selderix.hammerize.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.selderix.hammerize.box2d.CreatureUserData;
import com.selderix.hammerize.box2d.UserData;
import com.selderix.hammerize.enums.UserDataType;

/**
 * Utility class for working with box2d bodies in a bit more convenient way.
 */
public class BodyUtils {

    private static final String TAG = "BodyUtils";

    private static BodyUtils INSTANCE = new BodyUtils();
    /**
     * Only the position search reads this; it stays null until setWorld is called.
     */
    private World world;

    private BodyUtils() {
    }

    public static BodyUtils getInstance() {
        return INSTANCE;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public static boolean bodyIsPuncher(Body body) {
        UserData data = (UserData) body.getUserData();

        if (data != null) {
            if (data.getUserDataType() == UserDataType.PUNCHER) {
                return true;
            }
        }
        return false;
    }

    public static boolean bodyIsGround(Body body) {
        UserData data = (UserData) body.getUserData();

        if (data != null) {
            if (data.getUserDataType() == UserDataType.GROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean bodyIsFriendly(Body body) {
        UserData userData = ((UserData) body.getUserData());
        return userData != null && userData.getUserDataType().equals(UserDataType.FRIENDLY);
    }

    /**
     * True for CREATURE, ENEMY, ENEMY_FLYING and FRIENDLY bodies.
     */
    public static boolean bodyIsCreature(Body body) {
        UserData userData = (UserData) body.getUserData();
        return userData != null && (userData.getUserDataType().equals(UserDataType.CREATURE) ||
                bodyIsEnemy(body) || bodyIsFriendly(body));
    }

    public static boolean bodyIsEnemy(Body body) {
        UserData userData = ((UserData) body.getUserData());
        return userData != null && (userData.getUserDataType().equals(UserDataType.ENEMY) ||
                userData.getUserDataType().equals(UserDataType.ENEMY_FLYING));
    }

    public static boolean bodyIsHammer(Body body) {
        UserData userData = (UserData) body.getUserData();
        return userData != null && userData.getUserDataType() == UserDataType.HAMMER;
    }

    /**
     * Decides which body is on top by comparing y against a scaled y, not a fixed offset. With B
     * at y = 4, a hammer A needs y > 5.
     */
    public static boolean bodyHitEnemyFromAbove(Body bodyA, Body bodyB) {
        float bodyAY = bodyA.getPosition().y;
        float bodyBY = bodyB.getPosition().y;

        UserData userDataA = (UserData) bodyA.getUserData();

        if (userDataA != null && userDataA.getUserDataType().equals(UserDataType.HAMMER)) {
            // Assumes B carries CreatureUserData; other user data makes this cast throw, and null
            // data makes the next line throw.
            CreatureUserData userDataB = (CreatureUserData) bodyB.getUserData();
            if (!userDataB.isDeadOrEscaped() &&
                    bodyAY > bodyBY * 1.25f) {
                return true;
            }
        } else {
            CreatureUserData creatureDataA = (CreatureUserData) bodyA.getUserData();
            // When A is not the hammer, A must be the live creature and sit below B. For A at y =
            // 4, B needs y > 5.
            if (!creatureDataA.isDeadOrEscaped() &&
                    bodyAY * 1.25f < bodyBY) {
                return true;
            }
        }
        return false;
    }

    public static boolean bodyIsInBounds(Body b) {
        boolean inBounds = true;
        UserData userData = (UserData) b.getUserData();

        // Bodies without user data always count as in bounds.
        if (userData == null) {
            return true;
        }

        // Only the listed types are checked; any other type, such as GROUND, keeps the default
        // true.
        switch (userData.getUserDataType()) {
            case ENEMY:
            case ENEMY_FLYING:
            case HAMMER:
            case CREATURE:
            case FRIENDLY:
            case PUNCHER:
                // Tests only the left side: the body is out once its right half passes x = 0. For
                // example x = -1 with width 4 gives -1 + 2 = 1 > 0, so it is still in bounds.
                if (b.getPosition().x + userData.getWidth() / 2 > 0) {
                    inBounds = true;
                } else {
                    inBounds = false;
                }
                break;
        }
        return inBounds;
    }

    public static boolean bodyIsDeadOrEscaped(Body body) {
        // Checks the creature type before casting, so bodies that are not creatures return false
        // instead of throwing.
        return bodyIsCreature(body) && body.getUserData() != null && ((CreatureUserData) body.getUserData()).isDeadOrEscaped();
    }

    public static void killEnemy(Body b) {
        // Bodies already dead or escaped are left alone, so repeated calls make no further
        // changes; the cast expects creature data.
        if (!BodyUtils.bodyIsDeadOrEscaped(b)) {
            CreatureUserData userData = (CreatureUserData) b.getUserData();
            if (userData != null) {
                userData.setDeadOrEscaped(true);
                b.setUserData(userData);
            }
        }
    }

    public Vector2 getFreeDeadPosition() {
        // Copies the constant so the loop below does not move the shared FRIENDLY_DEAD_POSITION.
        Vector2 pos = Constants.FRIENDLY_DEAD_POSITION.cpy();
        // Shift right until no body occupies the spot
        while(isBodyOnPosition(pos)) {
            // The step equals the clearance radius in isBodyOnPosition, so each try moves a full
            // radius. If a body sits at the start point, the next try is 28.800001 further right,
            // and so on until no body is within range.
            pos.x += 28.800001f;
        }
        return pos;
    }

    /**
     * Checks for given position if there are any bodies.
     * @param position the position to check.
     * @return true if a body lies within the minimum distance of the position.
     */
    private boolean isBodyOnPosition(Vector2 position) {
        // Sized to the current body count so getBodies fills it in one pass; a new array is made
        // on every call.
        Array<Body> bodies = new Array<Body>(world.getBodyCount());
        world.getBodies(bodies);

        float minimumDistance = 28.800001f;

        for (Body b : bodies) {
            float distance = b.getPosition().dst(position.x, position.y);
            // Inclusive test against each body's origin position, so a body exactly 28.800001 away
            // still counts as occupying the spot.
            if (distance <= minimumDistance) {

                return true;
            }
        }

        return false;
    }
}
