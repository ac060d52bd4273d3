/*
 * Image panel drawn behind the game-over menu, stretched to the bounds it is built with. On each
 * act it checks the shared game state and removes itself from its stage as soon as a new run is
 * ALIVE, so a replay clears it with no other call.
 */
package com.selderix.hammerize.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.GameManager;

/**
 * Panel behind the game-over menu; leaves the stage once play is ALIVE again.
 */
public class GameOverBackground extends Actor
{
private final TextureRegion texture;

public GameOverBackground(Rectangle bound)
{
    this.texture = AssetsManager.getInstance().getTextureRegion("gameover_background");
    this.setBounds(bound.x, bound.y, bound.width, bound.height);
}

@Override
public void act(float delta)
{
    super.act(delta);
    // The check runs after the inherited actions, on every frame the actor is on a stage.
    if (GameManager.getInstance().getGameState() == GameState.ALIVE)
	remove();
}

@Override
public void draw(Batch batch, float parentAlpha)
{
    super.draw(batch, parentAlpha);
    batch.draw(this.texture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
}
}
