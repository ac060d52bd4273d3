/*
 * Backdrop stage for menu screens: it draws the blurred background and switches to a new
 * MenuScreen when the BACK or DEL key is pressed.
 */
package com.selderix.hammerize.stages;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.actors.Background;
import com.selderix.hammerize.screens.MenuScreen;
import com.selderix.hammerize.utils.AssetsManager;

public class MenuBackgroundStage extends AbstractStage {

	public MenuBackgroundStage() {
		addActor(new Background(AssetsManager.getInstance().getManager().get("background_blur.png", Texture.class)));
	}

	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Keys.BACK || keyCode == Keys.DEL) {
			MainGame.getInstance().setScreen(new MenuScreen());
		}
		// The key is still passed to the stage, so its actors also receive it.
		return super.keyDown(keyCode);
	}
}
