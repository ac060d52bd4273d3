/*
 * Tests GameManager's best-score record and its forwarding of scores to a platform. Only the
 * headless backend and preferences are set up, with no screens. As the tests show, submitScore
 * keeps the higher of the stored and new scores and saves it in hammer_prefs under best_score.
 * Only scores submitted with the flag false are passed to the platform listener.
 */
package com.selderix.hammerize.utils;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.selderix.hammerize.HeadlessGame;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameManagerTest {

    private final GameManager manager = GameManager.getInstance();

    @BeforeClass
    public static void backend() {
        HeadlessGame.backend();
        GameManager.getInstance().initPreferences();
    }

    @Test
    public void theBestScoreIsKeptAcrossRunsUntilReset() {
        manager.resetLocalScore();
        manager.submitScore(5, false);
        manager.submitScore(3, false);
        assertEquals(5, manager.getScore());
        // The best score is saved at once, as a new preferences object reading the same file
        // shows.
        assertEquals(5, new HeadlessPreferences("hammer_prefs", ".prefs/").getLong("best_score"));

        manager.resetLocalScore();
        assertEquals(0, manager.getScore());
    }

    @Test
    public void onlyScoresNotFromTheLeaderboardGoToThePlatform() {
        GameManager.PlatformListener platform = mock(GameManager.PlatformListener.class);
        manager.setPlatformListener(platform);
        manager.resetLocalScore();

        // With the flag true the score is kept locally as the new best of 9 but is not sent to the
        // platform.
        manager.submitScore(9, true);
        verify(platform, never()).submitScore(anyLong());
        assertEquals(9, manager.getScore());

        // A lower score with the flag false is still sent to the platform, but the stored best
        // stays 9.
        manager.submitScore(4, false);
        verify(platform).submitScore(4);
        assertEquals(9, manager.getScore());
        // Clears the listener so that other tests see no platform.
        manager.setPlatformListener(null);
    }
}
