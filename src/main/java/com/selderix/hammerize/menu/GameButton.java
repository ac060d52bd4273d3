/*
 * A touchable scene2d button whose look comes from one named region of the shared texture atlas.
 * The button's bounds match the given rectangle. Each change event runs the subclass's touched()
 * and then reloads the region, so a subclass can switch images by what getRegionName returns.
 */
package com.selderix.hammerize.menu;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.selderix.hammerize.utils.AssetsManager;

public abstract class GameButton extends Button
{
	protected final Rectangle rect;

private final Skin	skin;

public GameButton(Rectangle rect)
{
    this.rect = rect;
    this.setWidth(rect.width);
    this.setHeight(rect.height);
    this.setBounds(rect.x, rect.y, rect.width, rect.height);
    this.skin = new Skin();
    this.skin.addRegions(AssetsManager.getInstance().getTextureAtlas());
    // Runs inside the constructor, before any subclass field initialisers, so getRegionName must
    // not rely on subclass fields.
    loadTextureRegion();
    this.addListener(new ChangeListener()
    {
	@Override
	public void changed(final ChangeEvent event, final Actor actor)
	{
	    // touched() comes first so that the reload after it picks up any region name changed by
	    // the touch.
	    touched();
	    loadTextureRegion();
	}
    });
}

protected void loadTextureRegion()
{
    final ButtonStyle style = new ButtonStyle();
    style.up = this.skin.getDrawable(getRegionName());
    this.setStyle(style);
}

public Rectangle getBounds()
{
    return this.rect;
}

protected abstract String getRegionName();

public abstract void touched();
}
