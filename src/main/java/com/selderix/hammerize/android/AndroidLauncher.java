/*
 * Android activity that starts the shared MainGame and acts as the platform GameManager talks to.
 * onCreate wires up LoginHandler and registers this activity as the listener. Sign-in, leaderboard
 * and score requests go to the LoginHandler singleton, and the results of its activities come back
 * through onActivityResult. Calls that open UI or touch ads are posted with runOnUiThread;
 * submitScore and loadHighScore run on the caller's thread.
 */
package com.selderix.hammerize.android;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.selderix.hammerize.MainGame;
import com.selderix.hammerize.ads.Ads;
import com.selderix.hammerize.login.LoginHandler;
import com.selderix.hammerize.utils.GameManager;

/**
 * Starts the game on Android and is its platform: sign-in and leaderboard through LoginHandler,
 * share through a send intent, and ads. The game calls it from its render thread, so what touches
 * the UI runs on the UI thread.
 */
public class AndroidLauncher extends AndroidApplication implements GameManager.PlatformListener {

    private final Ads ads = new Ads();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginHandler gets the activity as its context before its API client starts, and the
        // listener is set before initialize so the game's platform calls reach this activity.
        LoginHandler.getInstance().setContext(this);
        LoginHandler.getInstance().startApiClient();
        GameManager.getInstance().setPlatformListener(this);
        initialize(MainGame.getInstance(), new AndroidApplicationConfiguration());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a sign-in resolution the resolving flag is cleared whatever the outcome, and only
        // RESULT_OK tries to connect again.
        if (requestCode == LoginHandler.REQUEST_RESOLVE_ERROR) {
            LoginHandler.getInstance().setmResolvingError(false);
            if (resultCode == RESULT_OK) {
                LoginHandler.getInstance().login();
            }
        } else if (requestCode == LoginHandler.REQUEST_LEADERBOARD
                && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            // A reconnect-required answer from the leaderboard screen signs the player out rather
            // than reconnecting.
            LoginHandler.getInstance().logout();
        }
    }

    public Ads getAds() {
        return ads;
    }

    @Override
    public void login() {
        // Sign-in can start a resolution activity for a result, so it runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginHandler.getInstance().login();
            }
        });
    }

    @Override
    public void callLeaderBoard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginHandler.getInstance().callLeaderBoard(AndroidLauncher.this);
            }
        });
    }

    @Override
    public void submitScore(long score) {
        // While signed out the score is dropped here; GameManager has already stored it as the
        // local best if it was higher.
        if (LoginHandler.getInstance().isConnected()) {
            LoginHandler.getInstance().submitScore(score);
        }
    }

    @Override
    public void loadHighScore() {
        PendingResult<Leaderboards.LoadPlayerScoreResult> pendingResult = Games.Leaderboards
                .loadCurrentPlayerLeaderboardScore(LoginHandler.getInstance().getmGoogleApiClient(), "YOUR_LEADERBOARD_ID");
        // Handed to LoginHandler so that signing out can cancel the load before its callback
        // fires.
        LoginHandler.getInstance().setPendingResult(pendingResult);
        pendingResult.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                // Only a present raw score is used. It goes back with fromLeaderboard true, so it
                // replaces the local best only if higher and is not submitted again.
                if (result.getRawScore() != null) {
                    GameManager.getInstance().submitScore(result.getRawScore(), true);
                }
            }
        });
    }

    @Override
    public void share(final long score) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, "I scored " + score + " in Hammerize!");
                startActivity(Intent.createChooser(send, null));
            }
        });
    }

    @Override
    public void displayAd() {
        // Each ad call reaches Ads only from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ads.showBanner();
            }
        });
    }

    @Override
    public void hideAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ads.hideBanner();
            }
        });
    }

    @Override
    public void showCoverAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ads.showCoverAd();
            }
        });
    }
}
