/*
 * Game-over button with the menu image that, when touched, makes a new MenuScreen the game's
 * screen. Like the other game-over actors, it drops off the stage once the state turns ALIVE.
 */
package com.selderix.hammerize.menu;

import com.badlogic.gdx.math.Rectangle;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.screens.MenuScreen;
import com.selderix.hammerize.utils.GameManager;

/**
 * Goes back to the menu; leaves the stage once play is ALIVE again.
 */
public class GameOverQuitMenuButton extends GameButton
{
public GameOverQuitMenuButton(Rectangle rect)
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
    return "button_menu";
}

@Override
public void touched()
{
    MainGame.getInstance().setScreen(new MenuScreen());
}
}
