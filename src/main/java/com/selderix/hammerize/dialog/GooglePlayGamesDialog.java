/*
 * Shows a modal, fixed-size dialog that explains Google Play Games sign-in, with a close button in
 * the title bar and a sign-in button below the text. The constructor lays out three content rows:
 * heading, wrapped notice and sign-in button. It sizes those cells from the constant preferred
 * width and height declared below. The sign-in button asks GameManager to open the leaderboard and
 * then hides the dialog, while the close button only hides it.
 */
package com.selderix.hammerize.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.GameManager;

public class GooglePlayGamesDialog extends Dialog {

    public GooglePlayGamesDialog(String title, Window.WindowStyle windowStyle) {
        super(title, windowStyle);
        setBackground(windowStyle.background);
        setModal(true);
        setMovable(false);
        setResizable(false);
        pad(12f);
        Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
        titleLabelStyle.font = AssetsManager.getInstance().getBigFont();
        Label titleLabel = new Label("Google Play Games", titleLabelStyle);
        titleLabel.setAlignment(Align.center);
        Label.LabelStyle textLabelStyle = new Label.LabelStyle();
        textLabelStyle.font = AssetsManager.getInstance().getGpgTextFont();
        Label textLabel = new Label("By signing in your game high score will be saved online with Google Play. " +
                "Your score will be associated with your Google account. " +
                "These will be viewable from some Google products.", textLabelStyle);
        textLabel.setAlignment(Align.center);
        // Wrapping relies on the fixed cell width set when this label is added to the content
        // table.
        textLabel.setWrap(true);
        ImageButton disableButton = new ImageButton(new TextureRegionDrawable(AssetsManager.getInstance()
                .getTextureRegion("dialog_close")));
        disableButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
        ImageButton gpgButton = new ImageButton(new TextureRegionDrawable(AssetsManager.getInstance()
                .getTextureRegion("google_signin")));
        gpgButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameManager.getInstance().callLeaderBoard();
                hide();
            }
        });
        // These sizes come from getPrefWidth and getPrefHeight, which return constants, so they do
        // not depend on content: the close button is 560 × 0.125 = 70 square, the text is 560 ×
        // 0.85 = 476 wide, and the sign-in button is 532 × 53.28.
        getTitleTable().add(disableButton)
                .right()
                .size(getPrefWidth() * 0.125f);
        getContentTable().add(titleLabel)
                .expandX()
                .center()
                .top();
        getContentTable().row();
        getContentTable().add(textLabel)
                .width(getPrefWidth() * 0.85f)
                .expand()
                .center();
        getContentTable().row();
        getContentTable().add(gpgButton)
                .size(getPrefWidth() * 0.95f, getPrefHeight() * 0.185f)
                .center();
    }

    /**
     * This constant preferred size also drives the cell sizes computed in the constructor, so
     * changing it rescales the close button, the text width and the sign-in button.
     */
    @Override
    public float getPrefWidth() {
        return 560f;
    }

    @Override
    public float getPrefHeight() {
        return 288f;
    }
}
