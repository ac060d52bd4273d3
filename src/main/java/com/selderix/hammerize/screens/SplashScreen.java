/*
 * Shows a splash image and loads everything the game needs. The constructor reads audio and game
 * preferences, then loads the splash texture and blocks until it is ready. It then queues and
 * blocks on the full asset set, so construction returns only when all assets are loaded. render
 * draws the splash and, after six seconds of completed loading, swaps in the MenuScreen.
 */
package com.selderix.hammerize.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.stages.AbstractStage;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.AudioUtils;
import com.selderix.hammerize.utils.GameManager;

public class SplashScreen implements Screen
{
private SplashStage stage;
private float		time	= 0f;

public SplashScreen()
{
    stage = new SplashStage();
    
    // Init preferences
    AudioUtils.getInstance().initPreferences();
    GameManager.getInstance().initPreferences();
    
    // Splash
    AssetsManager.getInstance().loadSplashScreen();
    // Blocks until the splash assets are loaded, so the get calls below find the texture.
    AssetsManager.getInstance().getManager().finishLoading();
    
    // Separate splash texture on iOS
    if (Gdx.app.getType() == Application.ApplicationType.iOS)
    	stage.setSplashTexture(AssetsManager.getInstance().getManager().get("loading.png", Texture.class));
    else
    	stage.setSplashTexture(AssetsManager.getInstance().getManager().get("splash_screen.png", Texture.class));

    
    // And assets
    AssetsManager.getInstance().loadAssets();
    // A second blocking load, so getAssets and AudioUtils.init below run with every asset ready.
    AssetsManager.getInstance().getManager().finishLoading();
    
    // Fetch the loaded assets
    AssetsManager.getInstance().getAssets();
    
    // Init audio utils
    AudioUtils.getInstance().init();
}

@Override
public void show()
{
}

@Override
public void render(float delta)
{
    Gdx.gl.glClearColor(1, 1, 1, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    stage.draw();
    stage.act(delta);
    
    // Show at least 6 seconds once loading is done
    if (AssetsManager.getInstance().getManager().update())
	time += delta;
    
    // setScreen replaces this screen, so render here stops running after the switch.
    if (this.time > 6.0f)
		MainGame.getInstance().setScreen(new MenuScreen());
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

private class SplashStage extends AbstractStage
{
    private final SplashActor actor;
    
    public SplashStage()
    {
	this.actor = new SplashActor();
    }
    
    /**
     * The actor joins the stage only once it has a texture. The stage is empty until then.
     */
    public void setSplashTexture(Texture splashTexture)
    {
	this.actor.setSplashTexture(splashTexture);
	this.addActor(this.actor);
    }
    
    private class SplashActor extends Actor
    {
	private Texture	splashTexture;
	
	public void setSplashTexture(Texture splashTexture)
	{
	    this.splashTexture = splashTexture;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
	    super.draw(batch, parentAlpha);
	    
	    // Drawn at a fixed 800×480 from the origin, so it fills a world of that size. Nothing is
	    // drawn while the texture is null.
	    if (this.splashTexture != null) batch.draw(this.splashTexture, 0, 0, 800, 480);
	}
    }
}

}
