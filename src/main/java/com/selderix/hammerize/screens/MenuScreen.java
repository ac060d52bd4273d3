/*
 * The main menu, built as a three-by-three table on the menu background stage. It holds a music
 * toggle at top left, a play button in the centre, a quit button, and a leaderboard button at
 * bottom right on Android and iOS. Play swaps in a new GameScreen. Quit disposes assets and ends
 * the process. The first show of a menu triggers a one-time login through GameManager.
 */
package com.selderix.hammerize.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.stages.MenuBackgroundStage;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.AudioUtils;
import com.selderix.hammerize.utils.GameManager;

public class MenuScreen implements Screen
{
    private final MenuBackgroundStage stage;
    /**
     * Held as a field so its own listener can restyle it after a toggle.
     */
    private ImageButton volumeButton;
    
    public MenuScreen()
    {
	stage = new MenuBackgroundStage();
	Gdx.input.setInputProcessor(stage);
	
	// Music is started only if it is not already playing, so coming back from another screen does
	// not restart it.
	if (!AudioUtils.getInstance().isMusicPlaying())
	    AudioUtils.getInstance().playMusic();
	
	setupTable();
    }
    
    private void setupTable()
    {
	Table table = new Table();
	stage.addActor(table);
	
	table.setFillParent(true);
	table.pad(12);
	
	// The starting icon matches the current toggle state, so it is correct when the screen is
	// rebuilt.
	Drawable volumeUp;
	if (AudioUtils.getInstance().isMusicToggled())
		volumeUp = new Image(AssetsManager.getInstance().getTextureRegion("button_volume_on")).getDrawable();
	else
		volumeUp = new Image(AssetsManager.getInstance().getTextureRegion("button_volume_off")).getDrawable();
	ImageButton.ImageButtonStyle volumeStyle = new ImageButton.ImageButtonStyle();
	volumeStyle.imageUp = volumeUp;
	
	Drawable playUp = new Image(AssetsManager.getInstance().getTextureRegion("button_play")).getDrawable();
	ImageButton.ImageButtonStyle playStyle = new ImageButton.ImageButtonStyle();
	playStyle.imageUp = playUp;

	Drawable playStoreUp = new Image(AssetsManager.getInstance().getTextureRegion("button_playstore")).getDrawable();
	ImageButton.ImageButtonStyle playStoreStyle = new ImageButton.ImageButtonStyle();
	playStoreStyle.imageUp = playStoreUp;

	Drawable quitButtonUp = new Image(AssetsManager.getInstance().getTextureRegion("button_quit")).getDrawable();
	ImageButton.ImageButtonStyle quitButtonStyle = new ImageButton.ImageButtonStyle();
	quitButtonStyle.imageUp = quitButtonUp;

	
	volumeButton = new ImageButton(volumeStyle);
	ImageButton playButton = new ImageButton(playStyle);
	ImageButton playStoreButton = new ImageButton(playStoreStyle);
	ImageButton quitButton = new ImageButton(quitButtonStyle);
	
	quitButton.addListener(new InputListener()
	{
	    
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    {
	    		// Assets are disposed before exit. System.exit stops the JVM without returning, so
	    		// the return below is never reached.
	    		AssetsManager.getInstance().dispose();
	    	
	        Gdx.app.exit();
	        System.exit(0);
	        
	        return super.touchDown(event, x, y, pointer, button);
	    }
	});
	
	playStoreButton.addListener(new InputListener()
	{
	    
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    {
	    	GameManager.getInstance().callLeaderBoard(); 		
	        return super.touchDown(event, x, y, pointer, button);
	    }
	});
	
	playButton.addListener(new InputListener()
	{
	    
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    {
		
		MainGame.getInstance().setScreen(new GameScreen()); 		
	        return super.touchDown(event, x, y, pointer, button);
	    }
	});
	
	// Same sequence as the high score screen. Pause if playing, flip the toggle, call play, then
	// pick the icon for the new toggle state.
	volumeButton.addListener(new InputListener()
	{
	    
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    {
		
	    		// First pause
	    		if (AudioUtils.getInstance().isMusicPlaying())
	    		{
	    			AudioUtils.getInstance().pauseMusic();
	    		}
	    		
	    		// Toggle music
	    		AudioUtils.getInstance().toggleMusic();
	    		
	    		// Play
	    		AudioUtils.getInstance().playMusic();
	    		
	    		// Draw the correct one
	    		if (AudioUtils.getInstance().isMusicToggled())
	    		{
	    			ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
		    		ibs.imageUp = new Image(AssetsManager.getInstance().getTextureRegion("button_volume_on")).getDrawable();
		    		volumeButton.setStyle(ibs);
	    		}
	    		else
	    		{
	    			ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
		    		ibs.imageUp = new Image(AssetsManager.getInstance().getTextureRegion("button_volume_off")).getDrawable();
		    		volumeButton.setStyle(ibs);
	    		}
	    	    
	        return super.touchDown(event, x, y, pointer, button);
	    }
	});
	
	// Row 1 has the volume button top left, an empty middle cell, and an empty 80×80 cell at
	// right. The empty cells keep three columns so the play button centres in row 2.
	table.add(volumeButton).expand().left().top().size(80, 80);
	table.add();
	
	if (Gdx.app.getType().equals(Application.ApplicationType.iOS))
		table.add().expand().right().top().size(80, 80);
	else
		table.add().expand().right().top().size(80, 80);
	
	table.row();
	
	table.add();
	
	// Stretch scaling makes the play image fill its 240×240 cell instead of keeping its own size.
	playButton.getImage().setScaling(Scaling.stretch);
	playButton.setSize(240.00002f, 240.00002f);
	
	table.add(playButton).expand().center().size(240.00002f, 240.00002f);
	
	table.add();
	table.row();
	table.add();
	table.add();
	
	// Leaderboard button only on mobile
	if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS)
		table.add(playStoreButton).expand().right().bottom().size(80, 80);
	else
	table.add().expand().right().bottom().size(80, 80);
    
    }
    
    public MenuBackgroundStage getStage()
    {
	return stage;
    }
    
    @Override
    public void show()
    {
    	
    	// Log in on the first app start
	if (!GameManager.getInstance().isFirstAppStart())
	{		
		GameManager.getInstance().setFirstAppStart(true);
		
		GameManager.getInstance().login();
		
	}
    }
    
    @Override
    public void render(float delta)
    {
	Gdx.gl.glClearColor(0, 0, 0, 1);
	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	// The stage draws before it acts, so actor changes made this frame appear on the next frame.
	stage.draw();
	stage.act(delta);
    }
    
    @Override
    public void resize(int width, int height)
    {
	// The true argument re-centres the camera on the world after each resize.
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
