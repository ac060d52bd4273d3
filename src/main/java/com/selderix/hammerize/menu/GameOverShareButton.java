package com.selderix.hammerize.menu;

import com.badlogic.gdx.math.Rectangle;
import com.selderix.hammerize.actors.Score;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.utils.GameManager;

/**
 * Shares the run's score through the platform; leaves the stage once play is ALIVE again.
 */
public class GameOverShareButton extends GameButton
{
public GameOverShareButton(Rectangle rect)
{
    super(rect);
}

@Override
public void act(float delta)
{
    super.act(delta);
    if (GameManager.getInstance().getGameState() == GameState.ALIVE)
	remove();
}

@Override
protected String getRegionName()
{
    return "button_share";
}

@Override
public void touched()
{
    // Shares the static score as it stands at the touch; with no platform set, GameManager does
    // nothing.
    GameManager.getInstance().share(Score.getScore());
}
}
