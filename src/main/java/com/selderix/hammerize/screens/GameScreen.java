/*
 * Screen that owns one GameStage, created with the screen itself. Each frame it clears to black,
 * advances the stage by the frame delta and then draws it. On resize it updates the stage
 * viewport, centring the camera, and dispose releases the stage.
 */
package com.selderix.hammerize.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.selderix.hammerize.stages.GameStage;

/**
 * Holds the stage a run is played on.
 */
public class GameScreen implements Screen
{
    private final GameStage stage;

    public GameScreen()
    {
	stage = new GameStage();
    }

    @Override
    public void show()
    {
    }

    @Override
    public void render(float delta)
    {
	Gdx.gl.glClearColor(0, 0, 0, 1);
	// Clearing before drawing keeps the previous frame from showing through.
	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	stage.act(delta);
	stage.draw();
    }

    @Override
    public void resize(int width, int height)
    {
	stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void hide()
    {
    }

    @Override
    public void dispose()
    {
	stage.dispose();
    }
}
