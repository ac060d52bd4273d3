/*
 * Non-interactive actor that writes "Game Over" in the shared game-over font at its position. It
 * removes itself on the first act that sees the game state ALIVE.
 */
package com.selderix.hammerize.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.GameManager;

/**
 * The "Game Over" title in the game-over font; leaves the stage once play is ALIVE again.
 */
public class GameOverButton extends Actor
{
public GameOverButton(Rectangle bound)
{
    this.setBounds(bound.x, bound.y, bound.width, bound.height);
}

@Override
public void act(float delta)
{
    super.act(delta);
    if (GameManager.getInstance().getGameState() == GameState.ALIVE)
	remove();
}

@Override
public void draw(Batch batch, float parentAlpha)
{
    super.draw(batch, parentAlpha);
    // Only x and y place the text; the width and height from the bounds are not used when drawing.
    AssetsManager.getInstance().getGameOverFont().draw(batch, "Game Over", this.getX(), this.getY());
}
}
