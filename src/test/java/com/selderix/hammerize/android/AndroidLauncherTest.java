/*
 * Robolectric tests that build the real AndroidLauncher and drive it together with the GameManager
 * and LoginHandler singletons. They use a Google API client whose connect, failure and suspend
 * behaviour the tests can steer. Each test starts signed out with the resolving flag cleared.
 * Scores move between the client's leaderboard and the local best through GameManager, and result
 * callbacks arrive only when the main looper is idled.
 */
package com.selderix.hammerize.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.R;
import com.selderix.hammerize.login.LoginHandler;
import com.selderix.hammerize.utils.GameManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * instrumentedPackages makes Robolectric apply shadows inside the libGDX Android backend classes
 * too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    private AndroidLauncher launcher;
    private GoogleApiClient client;
    private final LoginHandler login = LoginHandler.getInstance();
    private final GameManager game = GameManager.getInstance();

    @Before
    public void startTheActivity() {
        // setup() takes the activity through create, start and resume, so onCreate has already
        // started the API client and initialized the game.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        game.initPreferences();
        // LoginHandler is one per process and keeps its first client: start every test signed out
        client = login.getmGoogleApiClient();
        client.disconnect();
        // Clears any resolving flag an earlier test left set.
        login.setmResolvingError(false);
    }

    private void idle() {
        // Runs what is queued on the main looper, which is where pending-result callbacks such as
        // the leaderboard score load are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void theActivityComesUpWithTheGameAndSignInAndIsThePlatform() {
        // initialize() has made the activity the libGDX application.
        assertSame(launcher, Gdx.app);
        assertSame(MainGame.getInstance(), launcher.getApplicationListener());
        assertTrue(client != null);

        // These calls go through GameManager, so they only reach Ads if onCreate registered the
        // launcher. The test runs on the main thread, so runOnUiThread executes them at once and
        // no idling is needed.
        game.displayAd();
        assertTrue(launcher.getAds().isBannerShown());
        game.hideAd();
        assertFalse(launcher.getAds().isBannerShown());
        game.showCoverAd();
        assertEquals(1, launcher.getAds().getCoverAdsShown());
    }

    @Test
    public void signingInSubmitsTheLocalBestAndLoadsTheLeaderboardScore() {
        // Puts 40 on the leaderboard while connected, then disconnects so the login below is a
        // real sign-in.
        client.connect();
        Games.Leaderboards.submitScore(client, "YOUR_LEADERBOARD_ID", 40);
        client.disconnect();
        // The local best becomes exactly 12: it is reset to 0, then 12 is stored as a leaderboard
        // score, so nothing is sent to the platform.
        game.resetLocalScore();
        game.submitScore(12, true);

        launcher.login();
        assertTrue(client.isConnected());
        assertEquals(launcher.getString(R.string.login_succeed), toast());
        // Right after connecting the local best is still 12; it becomes 40 only after idling, when
        // the leaderboard load started by sign-in returns and 40 beats 12.
        assertEquals(12, game.getScore());
        idle();
        assertEquals(40, game.getScore());

        // With fromLeaderboard false and the client connected, 55 is forwarded to the launcher and
        // submitted. Suspending keeps the client connected, and a later load reads 55 back once
        // idled.
        game.submitScore(55, false);
        client.suspend(2);
        assertTrue(client.isConnected());
        long[] loaded = new long[1];
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(client, "YOUR_LEADERBOARD_ID").setResultCallback(
                result -> loaded[0] = result.getRawScore());
        idle();
        assertEquals(55, loaded[0]);
    }

    @Test
    public void aFailedSignInWithoutResolutionResetsTheLocalBest() {
        game.submitScore(30, true);
        // A connection result without a resolution makes login fail with the failed toast, and the
        // local best of 30 drops to 0.
        client.failNextConnect(new ConnectionResult(null));

        launcher.login();
        assertFalse(client.isConnected());
        assertEquals(launcher.getString(R.string.login_failed), toast());
        assertEquals(0, game.getScore());
    }

    @Test
    public void aFailedSignInWithAResolutionStartsItAndItsResultSignsIn() {
        PendingIntent resolution = PendingIntent.getActivity(launcher, 0, new Intent("sign in"), PendingIntent.FLAG_IMMUTABLE);
        // With a resolution, login starts it for a result under REQUEST_RESOLVE_ERROR. Feeding
        // RESULT_OK back through onActivityResult retries the login, which connects because only
        // the next connect was set to fail.
        client.failNextConnect(new ConnectionResult(resolution));

        launcher.login();
        assertFalse(client.isConnected());
        assertEquals(LoginHandler.REQUEST_RESOLVE_ERROR, shadowOf(launcher).getLastIntentSenderRequest().requestCode);

        launcher.onActivityResult(LoginHandler.REQUEST_RESOLVE_ERROR, Activity.RESULT_OK, null);
        assertTrue(client.isConnected());
    }

    @Test
    public void theLeaderboardOpensOnceSignedInAndAReconnectRequiredResultSignsOut() {
        launcher.callLeaderBoard();
        // The leaderboard activity is started for a result under REQUEST_LEADERBOARD with the
        // show-leaderboard action.
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(LoginHandler.REQUEST_LEADERBOARD, started.requestCode);
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, started.intent.getAction());

        // A local best of 25 and a leaderboard load left pending give the sign-out below something
        // to cancel.
        game.submitScore(25, true);
        launcher.loadHighScore();
        // The reconnect-required result signs out: the client disconnects, the sign-out toast
        // shows and the pending load is cancelled. After idling the local best is 0, not 25.
        launcher.onActivityResult(LoginHandler.REQUEST_LEADERBOARD, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        assertFalse(client.isConnected());
        assertEquals(launcher.getString(R.string.logout_succeed), toast());
        assertTrue(login.getPendingResult().isCanceled());
        idle();
        assertEquals(0, game.getScore());
    }

    @Test
    public void shareSendsTheScore() {
        launcher.share(17);

        // The started activity is the chooser; the send intent is read back from its EXTRA_INTENT
        // and must carry 17 in its text.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("17"));
    }
}
