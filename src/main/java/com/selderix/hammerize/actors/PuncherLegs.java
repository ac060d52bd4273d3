/*
 * Draws the puncher's legs as their own actor on the puncher's physics body, using a single
 * texture region. It is placed and sized with the same formula as Puncher.draw, so the legs line
 * up under the puncher frames.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.selderix.hammerize.box2d.PuncherUserData;
import com.selderix.hammerize.utils.AssetsManager;

public class PuncherLegs extends GameActor {

    private final TextureRegion legTexture;

    public PuncherLegs(Body body) {
        super(body);
        legTexture = AssetsManager.getInstance().getTextureRegion("puncher_legs");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Must stay identical to Puncher.draw; changing only one misaligns legs and body.
        float x      = (body.getPosition().x - getUserData().getWidth()) * 1.55f;
        float y      = body.getPosition().y - getUserData().getHeight();
        float width  = screenRect.width * 0.7f;
        float height = screenRect.height * 0.6f;

        batch.draw(legTexture, x, y, width, height);
    }

    public PuncherUserData getUserData() {
        // Assumes the body carries PuncherUserData; any other user data type throws
        // ClassCastException here.
        return (PuncherUserData) userData;
    }
}
