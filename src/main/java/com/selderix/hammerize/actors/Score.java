/*
 * Holds the current run's score in a static counter that gameplay code bumps through
 * incrementScore(), without needing an instance. Draws that score and the best score with two
 * fonts. On removal the score is submitted to GameManager. A Score built for the game-over screen
 * removes itself once the game state is ALIVE again.
 */
package com.selderix.hammerize.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.GameManager;
import com.selderix.hammerize.utils.SpawnUtils;

public class Score extends Actor {

    /**
     * Static and shared by every Score instance; each constructor call overwrites it with
     * oldScore.
     */
    private static long score;
    /**
     * Read once from GameManager at construction, so it does not change while this actor is shown.
     */
    private static long maxScore;
    private final  Rectangle bound;
    private final BitmapFont font;
    private final Rectangle bestScoreBound;
    private final BitmapFont bestFont;
    private boolean isGameOver;

    public Score(Rectangle bound, Rectangle bestScoreBound, long oldScore, boolean isGameOver) {
        this.bound          = bound;
        this.bestScoreBound = bestScoreBound;
        this.isGameOver     = isGameOver;
        this.setWidth(bound.width);
        this.setHeight(bound.height);
        // Resets the shared counter. Creating any new Score restarts the count from oldScore.
        score               = oldScore;
        maxScore            = GameManager.getInstance().getScore();
        this.font           = AssetsManager.getInstance().getBigFont();
        this.bestFont       = AssetsManager.getInstance().getSmallFont();
    }

    public static void incrementScore() {
        score++;

        // Advances the spawn level at 5, 10, … 110, which is 22 level-ups in total. Past 110, for
        // example at 115, nothing changes.
        if (score > 0 && score <= 110 && score % 5 == 0) {
            SpawnUtils.getInstance().nextLevel();
        }
    }

    public static long getScore() {
        return score;
    }

    public static void submitScore() {
        GameManager.getInstance().submitScore(score, false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Checked while drawing. remove() submits the score, and this frame is still drawn after
        // it.
        if (isGameOver && GameManager.getInstance().getGameState().equals(GameState.ALIVE)) {
            remove();
        }

        font.draw(batch, String.format("Now: %d", score), bound.x, bound.y);
        bestFont.draw(batch, String.format("Best: %d", maxScore), bestScoreBound.x, bestScoreBound.y);
    }

    @Override
    public boolean remove() {
        // Submits before detaching. Every removal path, including the self-removal in draw,
        // records the score.
        submitScore();
        return super.remove();
    }
}
