/*
 * Drives a hammer swing from a physics-backed actor and draws the puncher in one of six frames
 * picked from the hammer's current angle. punch() toggles the hammer between TOP and GROUND, but
 * only while no swing is in progress and no hit has happened. hasPunched() ends a swing, while
 * hit() raises the hammer and blocks further punches until reset(). destroyHammer() marks the
 * hammer destroyed and switches the game to OVER. The legs are a separate actor created by
 * createLegs() on the same body and removed together with the puncher.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.selderix.hammerize.box2d.PuncherUserData;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.GameManager;

public class Puncher extends GameActor {

    /**
     * Shared with the game; every move and destroy request is passed straight to it.
     */
    private final Hammer hammer;

    /**
     * Decides which way the next punch sends the hammer, and is kept in step by moveHammerDown and
     * moveHammerUp.
     */
    private POSITION hammerPosition;
    /**
     * True from punch() until hasPunched(), so a second punch cannot start mid-swing.
     */
    private boolean         punching;
    /**
     * Once set by hit(), punches are ignored until reset() clears it.
     */
    private boolean      hit;
    private PuncherLegs     legs;
    /**
     * Six frames, indexed by 15-degree bands of the hammer angle, from 0 down to -90.
     */
    private final Array<TextureRegion> normalTextures;

    public Puncher(Body body, Hammer hammer) {
        super(body);
        this.hammer = hammer;
        hammerPosition = POSITION.TOP;

        normalTextures = new Array<TextureRegion>();
        normalTextures.add(AssetsManager.getInstance().getTextureRegion("1_puncher"));
        normalTextures.add(AssetsManager.getInstance().getTextureRegion("2_puncher"));
        normalTextures.add(AssetsManager.getInstance().getTextureRegion("3_puncher"));
        normalTextures.add(AssetsManager.getInstance().getTextureRegion("4_puncher"));
        normalTextures.add(AssetsManager.getInstance().getTextureRegion("5_puncher"));
        normalTextures.add(AssetsManager.getInstance().getTextureRegion("6_puncher"));
    }

    public PuncherUserData getUserData() {
        return (PuncherUserData) userData;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // PuncherLegs uses the same placement formula, so the two images overlap. For example,
        // position x 4 and width 1 give (4 - 1) * 1.55 = 4.65.
        float x      = (body.getPosition().x - getUserData().getWidth()) * 1.55f;
        float y      = body.getPosition().y - getUserData().getHeight();
        float width  = screenRect.width * 0.7f;
        float height = screenRect.height * 0.6f;
        float angle  = hammer.getAngleDegree();

        // Pick the frame matching the hammer's swing angle
        if (angle <= 0 && angle > -15) {
            batch.draw(normalTextures.get(0), x, y, width, height);
        } else if (angle <= -15 && angle > -30) {
            batch.draw(normalTextures.get(1), x, y, width, height);
        } else if (angle <= -30 && angle > -45) {
            batch.draw(normalTextures.get(2), x, y, width, height);
        } else if (angle <= -45 && angle >= -60) {
            batch.draw(normalTextures.get(3), x, y, width, height);
        } else if (angle <= -60 && angle >= -75) {
            batch.draw(normalTextures.get(4), x, y, width, height);
        } else if (angle <= -75 && angle >= -90) {
            batch.draw(normalTextures.get(5), x, y, width, height);
        } else {
            batch.draw(normalTextures.get(5), x, y, width, height);
        }
    }

    private void moveHammerDown() {
        // Set before moving, so the position already reads GROUND while the hammer travels.
        hammerPosition = POSITION.GROUND;
        hammer.moveHammerDown();
    }

    public void moveHammerUp() {
        hammer.moveHammerUp();
        hammerPosition = POSITION.TOP;
    }

    public void destroyHammer() {
        hammer.setDestroyed(true);
        GameManager.getInstance().setGameState(GameState.OVER);
    }

    /**
     * Raises the hammer, un-destroys it and clears both flags, so the next punch() starts a fresh
     * downward swing.
     */
    public void reset() {
        moveHammerUp();
        if (null != hammer) {
            hammer.setDestroyed(false);
        }

        punching = false;
        hit      = false;
    }

    public void punch() {
        if (!punching && !hit) {
            punching = true;
            // From TOP a punch swings down; from GROUND it lifts the hammer instead.
            if (hammerPosition == POSITION.TOP) {
                moveHammerDown();
            } else {
                moveHammerUp();
            }
        }
    }

    public void hit() {
        hit = true;
        moveHammerUp();
    }

    /**
     * Marks the end of a swing. The hammer goes back to TOP, so the next punch swings down again.
     */
    public void hasPunched() {
        moveHammerUp();
        punching = false;
    }

    public Hammer getHammer() {
        return hammer;
    }

    public void createLegs() {
        legs = new PuncherLegs(body);
    }

    public PuncherLegs getLegs() {
        return legs;
    }

    @Override
    public boolean remove() {
        // Takes the legs actor off the stage too, so both parts disappear together.
        legs.remove();
        return super.remove();
    }

    public enum POSITION {
        TOP,
        GROUND
    }
}
