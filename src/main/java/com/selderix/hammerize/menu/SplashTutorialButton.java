/*
 * An actor that draws the tutorial image over its bounds. While it is on the stage, it holds the
 * game paused. After three seconds it resumes play and takes itself off the stage.
 */
package com.selderix.hammerize.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.AudioUtils;
import com.selderix.hammerize.utils.GameManager;

public class SplashTutorialButton extends Actor
{
private final Texture	texture;
private float			timer	= 0;

@Override
public void act(float delta)
{
    super.act(delta);

    this.timer += delta;

    // Checked every frame, so any switch back to ALIVE while the tutorial shows is turned back to
    // PAUSED.
    if (GameManager.getInstance().getGameState() == GameState.ALIVE)
	GameManager.getInstance().setGameState(GameState.PAUSED);

    // Delta sums to 3 seconds, for example about 180 frames at 60 fps. Removal stops further act
    // calls, so this block runs once.
    if (this.timer >= 3.0f)
    {
	GameManager.getInstance().setGameState(GameState.ALIVE);
	// The stage paused the music with the game, so it starts again with play.
	AudioUtils.getInstance().playMusic();
	this.remove();
    }
}

@Override
public void draw(Batch batch, float parentAlpha)
{
    super.draw(batch, parentAlpha);

    batch.draw(this.texture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
}

@Override
public boolean remove()
{
    return super.remove();

}

public SplashTutorialButton(Rectangle bound)
{
    this.texture = AssetsManager.getInstance().getTutorial();
    this.setWidth(bound.width);
    this.setHeight(bound.height);
    this.setBounds(bound.x, bound.y, bound.width, bound.height);

}

}
