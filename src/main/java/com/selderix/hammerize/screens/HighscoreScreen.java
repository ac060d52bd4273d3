/*
 * Shows the high score list under a title row, with music and exit buttons, over the menu
 * background stage. The constructor builds the layout at once, from the given map if loaded is
 * true and from null if not. render counts time while loaded is false. At seven seconds it sets
 * loaded and rebuilds the layout once with the same map, so scores that reach the map in the
 * meantime appear. The exit button hands control to a new MenuScreen.
 */
package com.selderix.hammerize.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.actors.HighScoreTable;
import com.selderix.hammerize.stages.MenuBackgroundStage;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.AudioUtils;

import java.util.HashMap;

public class HighscoreScreen implements Screen
{
private final MenuBackgroundStage	stage;

private HighScoreTable		highScoreTable;
private Table				table;
private float				timer	= 0f;

/**
 * The same map object is read on each rebuild, so entries written into it after construction show
 * on the rebuild.
 */
private final HashMap<String, String> scoreData;

/**
 * False until the table has been built with the map. The render timer stops once it is true.
 */
private boolean loaded = false;

public HighscoreScreen(HashMap<String, String> scoreData, boolean loaded)
{
    this.loaded = loaded;
    this.stage = new MenuBackgroundStage();
    // The stage takes input from here on, so the two buttons receive touches.
    Gdx.input.setInputProcessor(this.stage);

    if (!AudioUtils.getInstance().isMusicPlaying())
	AudioUtils.getInstance().playMusic();

    this.scoreData = scoreData;
    setupTable();
}

/**
 * Creates a fresh Table each call and adds it to the stage. The layout has three columns: audio,
 * title and exit; then the Rank, Player and Score headers; then the score pane across all three.
 */
private void setupTable()
{
	this.table = new Table();
	stage.addActor(table);
	table.setFillParent(true);
	table.pad(12);
	
	Label title = new Label("High Scores", new Label.LabelStyle(AssetsManager.getInstance().getBigFont(), null));
	
	final ImageButton audioButton = createAudioButton();
	final ImageButton exitButton = createExitButton();
	
	// Initialize HighScore table
	if (loaded)
	{
		// Only here does HighScoreTable get the map. On the first build with loaded false it gets
		// null instead.
		highScoreTable = new HighScoreTable(scoreData);
	}		
	else
	{
		highScoreTable = new HighScoreTable(null);
	}
	
	table.add(audioButton).left().top().size(80, 80);
	table.add(title).expandX().center();
	table.add(exitButton).right().top().size(80, 80);
	table.row();
	Label.LabelStyle ls = new Label.LabelStyle(AssetsManager.getInstance().getBigFont(), Color.LIGHT_GRAY);
	
	table.add(new Label("Rank", ls)).expandX().colspan(1);
	table.add(new Label("Player", ls)).expandX().colspan(1);
	table.add(new Label("Score", ls)).expandX().colspan(1);
	table.row();
	// Width is 800 less both pads, so 800 − 12 − 12 = 776. The pane keeps a fixed height of 312.
	table.add(highScoreTable.getPane())
	.center().colspan(3).size(800-table.getPadLeft()-table.getPadRight(), 312f);
}

private ImageButton createAudioButton(){
final ImageButton button;
if (AudioUtils.getInstance().isMusicToggled())
{
	button = new ImageButton(new ImageButton.ImageButtonStyle(
			new TextureRegionDrawable(AssetsManager.getInstance().getTextureRegion("button_volume_on")),
			null, null, null, null, null));
}
else
{
	button = new ImageButton(new ImageButton.ImageButtonStyle(
			new TextureRegionDrawable(AssetsManager.getInstance().getTextureRegion("button_volume_off")),
			null, null, null, null, null));
}

// Pauses the music if it is playing, flips the toggle, calls play, then swaps the icon to match
// the new toggle state.
button.addListener(new InputListener()
{

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int b)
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
			// The new style sets only imageUp, so the button shows a single image in every state.
			ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
			ibs.imageUp = new Image(AssetsManager.getInstance().getTextureRegion("button_volume_on")).getDrawable();
			button.setStyle(ibs);
		}
		else
		{
			ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
			ibs.imageUp = new Image(AssetsManager.getInstance().getTextureRegion("button_volume_off")).getDrawable();
			button.setStyle(ibs);
		}

		// The InputListener default returns false, so this listener receives no later touchUp or
		// drag events for the touch.
		return super.touchDown(event, x, y, pointer, b);
	}
});

return button;
}

private ImageButton createExitButton(){
ImageButton exitButton = new ImageButton(new ImageButton.ImageButtonStyle(
	new TextureRegionDrawable(AssetsManager.getInstance().getTextureRegion("button_quit")),
	null, null, null, null, null));
	
exitButton.addListener(new InputListener()
{

	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		
	MainGame.getInstance().setScreen(new MenuScreen());
		return super.touchDown(event, x, y, pointer, button);
	}
});

return exitButton;
}

@Override
public void show()
{}

@Override
public void render(float delta)
{
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    // The viewport is applied before drawing so the stage's projection fits the current screen
    // size.
    this.stage.getViewport().apply();
    this.stage.draw();
    this.stage.act(delta);

    // After 7 seconds, rebuild the table once with the scores that have arrived, if any
	if (timer >= 7.0f && !loaded)
	{
		loaded = true;
		
		// The old table is only emptied and stays on the stage. setupTable then adds a second, new
		// table over it.
		this.table.clear();
		
		// Reinitialize table
		setupTable();
	}
	else
		timer += delta;
    
    
}

@Override
public void resize(int width, int height)
{
    // Unlike MenuScreen, the camera is not re-centred on resize.
    this.stage.getViewport().update(width, height);

}

@Override
public void pause()
{}

@Override
public void resume()
{}

@Override
public void hide()
{}

@Override
public void dispose()
{
    this.stage.dispose();
}

}
