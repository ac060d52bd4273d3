/*
 * Starts the headless game once, checks the splash-to-menu handover, then exercises the menu
 * buttons, the back keys and the high-score screen. menu() installs a new MenuScreen and steps one
 * frame, so each test starts from a known menu whatever the last test left up. Platform-dependent
 * paths use a Mockito mock of Gdx.app. The mock passes every call to the real headless app but
 * reports Android as its type. A finally block restores the real app and clears the listener, so
 * later tests again see desktop behaviour. Button indexes follow find()'s order: volume at 0, play
 * at 1, and the leaderboard button at 2 where it exists.
 */
package com.selderix.hammerize.screens;

import static com.selderix.hammerize.HeadlessGame.find;
import static com.selderix.hammerize.HeadlessGame.frames;
import static com.selderix.hammerize.HeadlessGame.screen;
import static com.selderix.hammerize.HeadlessGame.seconds;
import static com.selderix.hammerize.HeadlessGame.shows;
import static com.selderix.hammerize.HeadlessGame.stage;
import static com.selderix.hammerize.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.selderix.hammerize.HeadlessGame;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.utils.AssetsManager;
import com.selderix.hammerize.utils.AudioUtils;
import com.selderix.hammerize.utils.GameManager;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;

public class MenuFlowTest {

    @BeforeClass
    public static void startAndReachTheMenu() {
        HeadlessGame.start();
        assertTrue(screen() instanceof SplashScreen);
        // Assets must already be fully loaded when start() returns. After that, only the splash
        // timer holds the menu back.
        assertTrue(AssetsManager.getInstance().getManager().isFinished());
        // The splash is still up at 5.9 s and gives way by 6.1 s, which pins its timer between
        // those two times.
        seconds(5.9f);
        assertTrue(screen() instanceof SplashScreen);
        seconds(0.2f);
        assertTrue(screen() instanceof MenuScreen);
    }

    private static MenuScreen menu() {
        MainGame.getInstance().setScreen(new MenuScreen());
        frames(1);
        // Checks that stage() now yields this menu's stage, so the taps below reach the new screen
        // and not an earlier one.
        assertSame(((MenuScreen) screen()).getStage(), stage());
        return (MenuScreen) screen();
    }

    @Test
    public void theVolumeButtonTogglesTheSoundAndTheChoiceIsKept() {
        ImageButton volume = find(menu().getStage(), ImageButton.class).get(0);
        // The starting state is read rather than assumed, because the choice is kept in
        // preferences across runs.
        boolean on = AudioUtils.getInstance().isMusicToggled();

        tap(volume);
        assertEquals(!on, AudioUtils.getInstance().isMusicToggled());
        // After the tap the button's image must match the new state: the off region when music was
        // on, and the on region otherwise.
        assertSame(AssetsManager.getInstance().getTextureRegion(on ? "button_volume_off" : "button_volume_on"),
                ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) volume.getStyle().imageUp).getRegion());
        // The choice is written to hammer_prefs under music_on at once, and read back through a
        // separate preferences object.
        assertEquals(!on, new HeadlessPreferences("hammer_prefs", ".prefs/").getBoolean("music_on", true));
        // A second tap restores the starting state, so later tests and runs begin with sound as
        // before.
        tap(volume);
        assertEquals(on, AudioUtils.getInstance().isMusicToggled());
    }

    @Test
    public void playOpensTheGameAndBackOrDeleteOnAMenuStageReopensTheMenu() {
        MenuScreen menu = menu();
        tap(find(menu.getStage(), ImageButton.class).get(1));
        assertTrue(screen() instanceof GameScreen);

        menu = menu();
        // BACK and DEL each replace the menu with a new MenuScreen instance. assertNotSame shows
        // the screen was rebuilt, not just kept.
        menu.getStage().keyDown(Keys.BACK);
        assertNotSame(menu, screen());
        assertTrue(screen() instanceof MenuScreen);
        menu = (MenuScreen) screen();
        menu.getStage().keyDown(Keys.DEL);
        assertNotSame(menu, screen());
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void theLeaderboardButtonShowsOnMobileOnly() {
        // On the headless desktop type the menu has only the volume and play buttons.
        assertFalse(find(menu().getStage(), ImageButton.class).size > 2);

        Application headless = Gdx.app;
        Gdx.app = mock(Application.class, delegatesTo(headless));
        // Only getType is overridden, so the menu builds its third, leaderboard button.
        doReturn(Application.ApplicationType.Android).when(Gdx.app).getType();
        GameManager.PlatformListener platform = mock(GameManager.PlatformListener.class);
        GameManager.getInstance().setPlatformListener(platform);
        try {
            tap(find(menu().getStage(), ImageButton.class).get(2));
            verify(platform).callLeaderBoard();
        } finally {
            Gdx.app = headless;
            GameManager.getInstance().setPlatformListener(null);
        }
    }

    @Test
    public void withoutAPlatformTheHighScoresAreThisDevicesBest() {
        // Submits 7 with the leaderboard flag false. With no platform listener, callLeaderBoard
        // opens HighscoreScreen locally, and one frame lays it out under "This device".
        GameManager.getInstance().submitScore(7, false);
        GameManager.getInstance().callLeaderBoard();
        assertTrue(screen() instanceof HighscoreScreen);
        frames(1);
        assertTrue(shows(stage(), "This device"));
        assertTrue(shows(stage(), "7"));
    }

    @Test
    public void highScoresNotLoadedShowNoDataAfterSevenSeconds() {
        // An empty map with false makes the screen wait for entries. At 6.9 s it still shows
        // "Loading data...". At 7.1 s it has switched to "No data available" but still shows the
        // Rank, Player and Score headings.
        MainGame.getInstance().setScreen(new HighscoreScreen(new HashMap<String, String>(), false));
        seconds(6.9f);
        assertTrue(shows(stage(), "Loading data..."));
        seconds(0.2f);
        assertTrue(shows(stage(), "No data available"));
        assertTrue(shows(stage(), "Rank") && shows(stage(), "Player") && shows(stage(), "Score"));
        assertEquals(2, find(stage(), ImageButton.class).size);

        // Of the two buttons on this screen, index 1 returns to the menu.
        tap(find(stage(), ImageButton.class).get(1));
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void highScoresThatArriveLateShowAfterSevenSeconds() {
        HashMap<String, String> scores = new HashMap<String, String>();
        MainGame.getInstance().setScreen(new HighscoreScreen(scores, false));
        seconds(3);
        // The entry goes into the same map the screen was given, 3 s after it opened. It shows by
        // 7.1 s, so the screen reads that map again rather than a copy taken at construction.
        scores.put("Ada", "12");
        seconds(4.1f);
        assertTrue(shows(stage(), "Ada") && shows(stage(), "12"));
    }
}
