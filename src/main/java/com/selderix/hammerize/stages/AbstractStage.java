/*
 * Base stage for the game's stages: it fixes an 800 by 480 world that is stretched to fill any
 * screen, with the camera centred so world coordinates start at the bottom-left corner.
 */
package com.selderix.hammerize.stages;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public abstract class AbstractStage extends Stage {

	public AbstractStage() {
		// Scaling.stretch ignores the aspect ratio, so subclasses can lay out actors in constant
		// world units on any screen size.
		super(new ScalingViewport(Scaling.stretch, 800, 480, new OrthographicCamera(800, 480)));

		// Configure and initialize the camera
		getCamera().position.set(getCamera().viewportWidth / 2.0f, getCamera().viewportHeight / 2.0f, 0.0f);
		getCamera().update();
	}

}
