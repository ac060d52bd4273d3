/*
 * Game-over button with the replay image that passes its touch to a ReplayListener supplied by
 * whoever builds the menu. It removes itself once the state turns ALIVE.
 */
package com.selderix.hammerize.menu;

import com.badlogic.gdx.math.Rectangle;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.utils.GameManager;

/**
 * Starts a fresh run; leaves the stage once play is ALIVE again.
 */
public class GameOverReplayButton extends GameButton
{
private final ReplayListener listener;

public GameOverReplayButton(Rectangle rect, ReplayListener listener)
{
    super(rect);
    this.listener = listener;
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
    return "button_again";
}

@Override
public void touched()
{
    // The listener is required: it is stored as given and called without a check.
    listener.onClick();
}

public interface ReplayListener
{
    public void onClick();
}
}
