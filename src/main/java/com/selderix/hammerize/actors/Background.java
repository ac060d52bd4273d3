/*
 * Scene2d actor that paints one texture, given at construction, as a full-screen backdrop each
 * time the stage draws it.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws one texture over the whole 800x480 stage.
 */
public class Background extends Actor {

    private final Texture texture;

    public Background(Texture texture) {
        this.texture = texture;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The origin and size are fixed, so the actor's own position and bounds have no effect on
        // where the texture lands.
        batch.draw(texture, 0, 0, 800, 480);
    }
}
