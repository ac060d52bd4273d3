package com.selderix.hammerize.menu;

import com.badlogic.gdx.math.Rectangle;

/**
 * Pause button at the top right; checked means paused, and it then shows the resume icon. Clicks
 * and toggle() both go through the change listener.
 */
public class PlayPauseButton extends GameButton
{
private final PauseButtonListener listener;

public PlayPauseButton(Rectangle rect, PauseButtonListener listener)
{
    super(rect);
    this.listener = listener;
}

@Override
protected String getRegionName()
{
    // Paused shows the resume icon, so the icon names what the next touch does.
    return isChecked() ? "button_resume" : "button_pause";
}

@Override
public void touched()
{
    // Each touch calls exactly one of the two, chosen by the checked state.
    if (isChecked())
	listener.onPause();
    else
	listener.onResume();
}

public interface PauseButtonListener
{
    public void onPause();

    public void onResume();
}
}
