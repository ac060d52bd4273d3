/*
 * Builds a three-column score list inside its own vertically scrolling pane, so callers add
 * getPane() to the stage rather than the table. A null map shows a loading message and an empty
 * one shows a no-data message. Otherwise each entry becomes a row of rank, key and value.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selderix.hammerize.utils.AssetsManager;

import java.util.Map;

public class HighScoreTable extends Table {
    private final ScrollPane pane;

    public HighScoreTable(Map<String, String> highScores) {
        ScrollPaneStyle style = new ScrollPaneStyle();
        style.background = new TextureRegionDrawable(AssetsManager.getInstance().getTextureRegion("table_background"));
        pane = new ScrollPane(this, style);
        // Horizontal scrolling is off and vertical scrolling is on, and the scroll bars stay
        // visible.
        pane.setScrollingDisabled(true, false);
        pane.setFadeScrollBars(false);

        LabelStyle labelStyle = new LabelStyle(AssetsManager.getInstance().getSmallFont(), Color.WHITE);

        if(highScores == null) {
            add(new Label("Loading data...", labelStyle)).expand().colspan(3);
        } else if(highScores.isEmpty()) {
            add(new Label("No data available", labelStyle)).expand().colspan(3);
        } else {
            labelStyle = new LabelStyle(AssetsManager.getInstance().getGpgTextFont(), Color.WHITE);
            int index = 1;
            // Rows follow the map's iteration order and ranks count from 1, so the ranking is only
            // as ordered as the map passed in.
            for(Map.Entry<String, String> entry : highScores.entrySet()) {
                row().padBottom(12);
                add(new Label(""+index, labelStyle)).expand().colspan(1);
                add(new Label(entry.getKey(), labelStyle)).expand().colspan(1);
                add(new Label(entry.getValue(), labelStyle)).expand().colspan(1);
                index++;
            }

            // Six blank rows follow the entries and pad the list below the last score.
            for(int i = 0; i < 6; i++) {
                row().padBottom(12);
                add(new Label("", labelStyle)).expand().colspan(1);
                add(new Label("", labelStyle)).expand().colspan(1);
                add(new Label("", labelStyle)).expand().colspan(1);
            }
        }
    }

    public ScrollPane getPane() {
        return pane;
    }
}
