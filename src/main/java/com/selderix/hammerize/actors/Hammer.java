/*
 * Draws a hammer that rotates about a revolute joint and drives that joint's motor to swing it
 * between two angle ranges. The drawn angle is read from the joint on each frame. Once the hammer
 * is marked destroyed, a destroy animation replaces the still texture, and marking it destroyed
 * tells the listener that the game is over.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.selderix.hammerize.box2d.HammerUserData;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.Constants;

public class Hammer extends GameActor {
    private final RevoluteJoint joint;
    private final HammerListener hammerListener;
    private final TextureRegion hammerTexture;
    private final Animation destroyAnimation;

    private boolean destroyed;
    private float destroyTime;

    private float width, height, x, y, originX, originY;

    public Hammer(Body body, RevoluteJoint joint, HammerListener hammerListener) {
        super(body);
        
        this.hammerListener = hammerListener;
        this.joint = joint;
        this.hammerTexture = AssetsManager.getInstance().getTextureRegion("hammer");
        this.destroyAnimation = AssetsManager.getInstance().getAnimation("hammer_destroy_anim");
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setDestroyed(boolean destroyed) {
        // The listener fires on every call with true, even when the hammer is already destroyed,
        // and it fires before the flag is stored.
        if(destroyed) {
            hammerListener.onGameover();
        }
        this.destroyed = destroyed;
    }

    @Override
    public HammerUserData getUserData() {
        return (HammerUserData) userData;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The sprite is half the rectangle's width and twice its height. The origin at 86% of the
        // height is the rotation pivot, and subtracting the same offsets from the body position
        // puts that pivot on the body: height 8 gives a pivot 6.88 above the sprite's bottom.
        width = screenRect.width * 0.5f;
        height = screenRect.height * 2;
        x = body.getPosition().x - (width * 0.5f);
        y = body.getPosition().y - (height * 0.86f);
        originX = width * 0.5f;
        originY = height * 0.86f;

        if(destroyed) {
            // destroyTime only grows, so the non-looping animation plays at half speed and then
            // holds on its last frame.
            destroyTime += Gdx.graphics.getDeltaTime();
            batch.draw((AtlasRegion) destroyAnimation.getKeyFrame(destroyTime * 0.5f, false),
                x, y, originX, originY, width, height, 1, 1, getAngleDegree(), false);
        } else {
            batch.draw(hammerTexture, x, y, originX, originY, width, height, 1, 1, getAngleDegree(), false);
        }
    }

    /**
     * The joint angle is in radians, and batch.draw takes degrees.
     */
    public float getAngleDegree() {
        return (float) Math.toDegrees(joint.getJointAngle());
    }

    /**
     * Uses the same motor speed and very large torque as moveHammerUp; only the limits differ, and
     * they decide the angle range the hammer ends up in.
     */
    public void moveHammerDown() {
        joint.setMotorSpeed(10f);
        joint.setMaxMotorTorque(1E12f);
        joint.setLimits(Constants.HAMMER_DOWN_LOWER_ANGLE, Constants.HAMMER_DOWN_UPPER_ANGLE);
        joint.enableLimit(true);
        joint.enableMotor(true);
    }

    public void moveHammerUp() {
        joint.setMotorSpeed(10f);
        joint.setMaxMotorTorque(1E12f);
        joint.setLimits(Constants.HAMMER_UP_LOWER_ANGLE, Constants.HAMMER_UP_UPPER_ANGLE);
        joint.enableLimit(true);
        joint.enableMotor(true);
    }

    public static interface HammerListener {
        public void onGameover();
    }
}
