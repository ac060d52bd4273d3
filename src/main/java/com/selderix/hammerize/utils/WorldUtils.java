/*
 * Builds the Box2D world and the scene's bodies: a static ground, a static puncher, a dynamic
 * hammer with no gravity, and creatures configured from their CreatureType. Each builder makes a
 * body from a BodyDef, adds one box fixture, tags the body with user data carrying the box size,
 * and disposes the shape once the fixture exists. createJoint hinges two bodies that must already
 * exist in the same world.
 */
package com.selderix.hammerize.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.selderix.hammerize.box2d.EnemyCreatureUserData;
import com.selderix.hammerize.box2d.FlyingEnemyCreatureUserData;
import com.selderix.hammerize.box2d.FriendlyCreatureUserData;
import com.selderix.hammerize.box2d.GroundUserData;
import com.selderix.hammerize.box2d.HammerUserData;
import com.selderix.hammerize.box2d.PuncherUserData;
import com.selderix.hammerize.enums.CreatureType;

public class WorldUtils {

    public static World createWorld() {
        // The second argument lets resting bodies sleep.
        return new World(Constants.WORLD_GRAVITY, true);
    }

    public static Body createGround(World world) {
        float groundW = 1200.0f;
        float groundH = 24.0f;

        // No type is set, so BodyDef's default makes the ground static, and the density below does
        // not affect its mass.
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(new Vector2(400.0f, groundH/2));
        Body body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half-extents, so the ground is 2400 by 48 centred at y = 12, spanning y =
        // -12 to 36.
        shape.setAsBox(groundW, groundH);
        body.createFixture(shape, 0.7f);
        body.setUserData(new GroundUserData(groundW, groundH));
        shape.dispose();
        return body;
    }

    public static Body createPuncher(World world) {
        float puncherW = 60.0f;
        float puncherH = 80.0f;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.StaticBody;
        // With half-height 80, a centre at y = 116 puts the puncher's bottom at y = 36, the
        // ground's top edge.
        bodyDef.position.set(new Vector2(90, 80 + 36));
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(puncherW, puncherH);
        Body body = world.createBody(bodyDef);
        body.setGravityScale(0f);
        body.createFixture(shape, 1500f);
        body.resetMassData();
        body.setUserData(new PuncherUserData(puncherW, puncherH));
        shape.dispose();
        return body;
    }

    public static Body createHammer(World world) {
        float hammerW = 30.0f;
        float hammerH = 80.0f / 3;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DynamicBody;
        bodyDef.position.set(new Vector2(144.0f, 255.20001f));
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(hammerW, hammerH);
        Body body = world.createBody(bodyDef);
        // Zero gravity scale means the hammer moves only through the joint, contacts or applied
        // forces.
        body.setGravityScale(0f);
        body.createFixture(shape, 0.1f);
        body.setUserData(new HammerUserData(hammerW, hammerH));
        // resetMassData derives mass, centre and inertia from the fixture; only the mass is then
        // overridden to 55, keeping the computed centre and rotational inertia.
        body.resetMassData();
        MassData data = body.getMassData();
        data.mass = 55.0f;
        body.setMassData(data);
        shape.dispose();
        return body;
    }

    public static RevoluteJoint createJoint(World world, Body bodyA, Body bodyB) {
        RevoluteJointDef def = new RevoluteJointDef();
        // initialize fixes the anchor at the HAMMER_VECTOR world point in each body's local frame
        // and takes the reference angle from their current angles, so both bodies must be placed
        // first.
        def.initialize(bodyA, bodyB, Constants.HAMMER_VECTOR);
        def.lowerAngle = Constants.HAMMER_UP_LOWER_ANGLE;
        def.upperAngle = Constants.HAMMER_UP_UPPER_ANGLE;
        // With limit and motor disabled, the angle bounds and motor settings are stored but have
        // no effect unless enabled on the returned joint.
        def.enableLimit = false;
        def.enableMotor = false;
        def.maxMotorTorque = 1000000000000f; // 1e12
        def.motorSpeed = 10;
        return (RevoluteJoint) world.createJoint(def);
    }

    public static Body createEnemy(World world, CreatureType enemyType) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DynamicBody;
        // Position, half-extents, gravity scale and density all come from the type.
        bodyDef.position.set(new Vector2(enemyType.getX(), enemyType.getY()));
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(enemyType.getWidth(), enemyType.getHeight());
        Body body = world.createBody(bodyDef);
        body.setGravityScale(enemyType.getGravityScale());
        body.createFixture(shape, enemyType.getDensity());
        // A CreatureType not listed here leaves the body without user data.
        switch (enemyType) {
            case CREATURE_FRIENDLY:
                body.setUserData(new FriendlyCreatureUserData(enemyType.getWidth(), enemyType.getHeight(), enemyType.getRunAnimationAssetsId()));
                break;
            case CREATURE_ENEMY_ZOMBIE:
            case CREATURE_ENEMY_ZOMBIE_2:
            case CREATURE_ENEMY_ZOMBIE_3:
                // The zombie types share enemy user data without an attack animation; the flying
                // type below also receives an attack animation id.
                body.setUserData(createUserDataForEnemyType(enemyType));
                break;
            case CREATURE_ENEMY_FLYING:
                body.setUserData(new FlyingEnemyCreatureUserData(enemyType.getWidth(), enemyType.getHeight(), enemyType.getRunAnimationAssetsId(), enemyType.getDyingAnimationAssetsId(), enemyType.getAttackAnimationAssetsId()));
                break;
        }
        shape.dispose();
        return body;
    }

    /**
     * Builds enemy user data from the type's half-extents and its run and dying animation ids.
     */
    public static EnemyCreatureUserData createUserDataForEnemyType(CreatureType enemyType) {
        return new EnemyCreatureUserData(enemyType.getWidth(), enemyType.getHeight(), enemyType.getRunAnimationAssetsId(), enemyType.getDyingAnimationAssetsId());
    }
}
