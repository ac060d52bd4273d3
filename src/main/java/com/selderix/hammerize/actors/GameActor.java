/*
 * Base for actors that follow a Box2D body. Each act call outside pause recomputes a screen
 * rectangle from the body position and the user-data size, or removes the actor from its stage
 * once the body's user data is null. Subclasses read that rectangle when drawing.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selderix.hammerize.box2d.UserData;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.utils.GameManager;

public abstract class GameActor extends Actor {
    protected Rectangle screenRect;
    protected final Body body;
    protected UserData userData;

    public GameActor(Body body) {
        this.body = body;
        // The body's user data must be a UserData, or the cast throws; subclasses narrow it
        // further in getUserData.
        this.userData = (UserData) body.getUserData();
        screenRect = new Rectangle();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if(GameManager.getInstance().getGameState() != GameState.PAUSED) {
            if(body.getUserData() != null) {
                updateRectangle();
            } else {
                remove();
            }
        }
    }

    private void updateRectangle() {
        // The corner is the body centre minus half the size, scaled by four: body.x 10 with width
        // 2 gives x 36 and width 8.
        screenRect.x = transformToScreen(body.getPosition().x - userData.getWidth() / 2);
        screenRect.y = transformToScreen(body.getPosition().y - userData.getHeight() / 2);

        screenRect.width = transformToScreen(userData.getWidth());
        screenRect.height = transformToScreen(userData.getHeight());
    }

    protected float transformToScreen(float value) {
        return 4f * value;
    }

    public abstract UserData getUserData();
}
