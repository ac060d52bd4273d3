package com.selderix.hammerize.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.dialog.DialogFactory;
import com.selderix.hammerize.enums.GameState;
import com.selderix.hammerize.screens.HighscoreScreen;
import com.selderix.hammerize.screens.MenuScreen;

import java.util.HashMap;

/**
 * Singleton holding the game state and this device's best score (in the preferences
 * "hammer_prefs"), and handing sign-in, leaderboard, share and ads to the platform, where one is set.
 */
public class GameManager {

    /**
     * initPreferences must run before any score method; until then preferences is null and those
     * calls throw.
     */
    private static GameManager ourInstance = new GameManager();

    private Preferences preferences;
    /**
     * Null until setGameState is first called.
     */
    private GameState gameState;
    private boolean firstAppStart;
    private PlatformListener platformListener;

    private GameManager() {
    }

    public static GameManager getInstance() {
        return ourInstance;
    }

    public void initPreferences() {
        // Needs Gdx.app, so it can run only after a backend exists.
        preferences = Gdx.app.getPreferences("hammer_prefs");
    }

    public void setPlatformListener(PlatformListener platformListener) {
        this.platformListener = platformListener;
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * This device's best score.
     */
    public long getScore() {
        // 0 while nothing has been stored yet.
        return preferences.getLong("best_score", 0);
    }

    /**
     * Keeps the higher score; a score that did not come from the leaderboard goes to the platform.
     */
    public void submitScore(long score, boolean fromLeaderboard) {
        // An equal or lower score leaves the best unchanged; with a best of 40, submitting 12
        // keeps 40.
        if (score > getScore()) {
            preferences.putLong("best_score", score);
            // Flushed at once so the new best survives the app being killed.
            preferences.flush();
        }
        // Leaderboard scores are not sent back to where they came from; every local score goes to
        // the platform, even one below the best.
        if (!fromLeaderboard && platformListener != null) {
            platformListener.submitScore(score);
        }
    }

    public void resetLocalScore() {
        // Writes 0 rather than removing the key; getScore reads 0 either way.
        preferences.putLong("best_score", 0);
        preferences.flush();
    }

    /**
     * The signed-in player's leaderboard score comes back through submitScore(score, true).
     */
    public void asyncLoadHighScore() {
        if (platformListener != null) {
            platformListener.loadHighScore();
        }
    }

    /**
     * Without a platform leaderboard, the high-score screen shows this device's best score.
     */
    public void callLeaderBoard() {
        if (platformListener != null) {
            platformListener.callLeaderBoard();
        } else {
            HashMap<String, String> scores = new HashMap<String, String>();
            // A single entry holding the device best as text, for example "0" before any run.
            scores.put("This device", String.valueOf(getScore()));
            MainGame.getInstance().setScreen(new HighscoreScreen(scores, true));
        }
    }

    /**
     * The first start since installation asks with the Google Play Games dialog, shown on the
     * menu's stage (the menu calls this as it opens); later starts sign in silently.
     */
    public void login() {
        if (platformListener == null) {
            return;
        }
        // The first-start check reads AudioUtils, not the firstAppStart field of this class.
        if (AudioUtils.getInstance().isFirstStartSinceInstallation()) {
            // Casts the current screen to MenuScreen; called while any other screen is shown, this
            // throws ClassCastException.
            new DialogFactory().getGPGDialog().show(((MenuScreen) MainGame.getInstance().getScreen()).getStage());
        } else {
            platformListener.login();
        }
    }

    public boolean isFirstAppStart() {
        return firstAppStart;
    }

    public void setFirstAppStart(boolean firstAppStart) {
        this.firstAppStart = firstAppStart;
    }

    public void share(long score) {
        if (platformListener != null) {
            platformListener.share(score);
        }
    }

    /**
     * Share and ad calls do nothing without a platform, as on the desktop.
     */
    public void displayAd() {
        if (platformListener != null) {
            platformListener.displayAd();
        }
    }

    public void hideAd() {
        if (platformListener != null) {
            platformListener.hideAd();
        }
    }

    public void showCoverAd() {
        if (platformListener != null) {
            platformListener.showCoverAd();
        }
    }

    /**
     * What the platform the game runs on does for it; the Android launcher is one.
     */
    public static interface PlatformListener {
        /**
         * Calls arrive on the render thread; an implementation moves UI work to its own UI thread.
         */
        public void login();

        public void callLeaderBoard();

        public void submitScore(long score);

        public void loadHighScore();

        public void share(long score);

        public void displayAd();

        public void hideAd();

        public void showCoverAd();
    }
}
