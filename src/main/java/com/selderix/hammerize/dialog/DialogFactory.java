/*
 * Builds the Google Play Games sign-in dialog, giving it a window style whose background is the
 * "dialog_window" region and whose title font is AssetsManager's small font.
 */
package com.selderix.hammerize.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selderix.hammerize.utils.AssetsManager;

public class DialogFactory {

    public Dialog getGPGDialog() {
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(AssetsManager.getInstance()
                .getTextureRegion("dialog_window"));
        windowStyle.titleFont = AssetsManager.getInstance().getSmallFont();
        return new GooglePlayGamesDialog("", windowStyle);
    }

}
