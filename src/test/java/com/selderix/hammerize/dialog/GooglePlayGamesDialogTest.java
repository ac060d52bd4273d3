/*
 * Starts the headless game once as a first start, with a mocked sign-in platform, and checks the
 * Google Play Games dialog. The class setup ends on the menu with the dialog showing. dialog()
 * reuses that dialog, or shows a new one from DialogFactory on the current stage. Because of this,
 * the tests need no fixed order. The last test instead marks the first start as done and expects
 * login() to be called with no dialog.
 */
package com.selderix.hammerize.dialog;

import static com.selderix.hammerize.HeadlessGame.find;
import static com.selderix.hammerize.HeadlessGame.frames;
import static com.selderix.hammerize.HeadlessGame.seconds;
import static com.selderix.hammerize.HeadlessGame.stage;
import static com.selderix.hammerize.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Array;
import com.selderix.hammerize.HeadlessGame;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.screens.MenuScreen;
import com.selderix.hammerize.utils.GameManager;
import org.junit.BeforeClass;
import org.junit.Test;

public class GooglePlayGamesDialogTest {

    private static final GameManager.PlatformListener platform = mock(GameManager.PlatformListener.class);

    /** The first start since installation, with a sign-in platform: the menu asks with the dialog. */
    @BeforeClass
    public static void firstStart() {
        HeadlessGame.start();
        GameManager.getInstance().setPlatformListener(platform);
        // 6.1 s of game time carries the game past the splash and into the menu. On a first start
        // the menu shows the dialog rather than calling login().
        seconds(6.1f);
        verify(platform, never()).login();
        assertEquals(1, find(((MenuScreen) MainGame.getInstance().getScreen()).getStage(), GooglePlayGamesDialog.class).size);
        // After the first start, the stored "game" flag must read false even though the lookup
        // default is true.
        assertFalse(new HeadlessPreferences("hammer_prefs", ".prefs/").getBoolean("game", true));
    }

    private static GooglePlayGamesDialog dialog() {
        // Calls left over from earlier tests are cleared, so each verify below sees only this
        // test's taps.
        clearInvocations(platform);
        if (find(stage(), GooglePlayGamesDialog.class).isEmpty()) {
            new DialogFactory().getGPGDialog().show(stage());
        }
        seconds(0.5f);
        return find(stage(), GooglePlayGamesDialog.class).first();
    }

    /** Close first (in the title), then sign-in. */
    private static Array<ImageButton> buttons(GooglePlayGamesDialog dialog) {
        Array<ImageButton> buttons = new Array<ImageButton>();
        // Only buttons inside the dialog are kept, because the menu behind it has ImageButtons of
        // its own. The order found makes first() the close button and peek() the sign-in button.
        for (ImageButton button : find(stage(), ImageButton.class)) {
            if (button.isDescendantOf(dialog)) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    @Test
    public void closeOnlyHidesTheDialog() {
        tap(buttons(dialog()).first());
        // Half a second of game time passes before the checks, so the dialog has time to leave the
        // stage.
        seconds(0.5f);

        assertTrue(find(stage(), GooglePlayGamesDialog.class).isEmpty());
        verify(platform, never()).callLeaderBoard();
    }

    @Test
    public void signInRunsTheLeaderboardFlowAndHidesTheDialog() {
        tap(buttons(dialog()).peek());
        seconds(0.5f);

        verify(platform).callLeaderBoard();
        assertTrue(find(stage(), GooglePlayGamesDialog.class).isEmpty());
    }

    @Test
    public void laterStartsSignInWithoutTheDialog() {
        // With the first start marked done, a fresh MenuScreen must call login() within one frame
        // and never add the dialog.
        GameManager.getInstance().setFirstAppStart(false);
        MainGame.getInstance().setScreen(new MenuScreen());
        frames(1);

        verify(platform).login();
        assertEquals(0, find(stage(), GooglePlayGamesDialog.class).size);
    }
}
