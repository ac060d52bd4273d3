/*
 * Keeps one shared GoogleApiClient for Google Play Games and drives sign-in, sign-out, score
 * submission and the leaderboard screen. A caller must first pass a Context through setContext and
 * then call startApiClient to build the client; until then, login does nothing. The result of
 * connect() comes back through the inner PlayServiceListener. On success it submits GameManager's
 * score and loads the high score; on failure it either launches a resolution activity or resets
 * the local score. Logout and unresolved failures also cancel the stored leaderboard
 * PendingResult.
 */
package com.selderix.hammerize.login;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.selderix.hammerize.R;
import com.selderix.hammerize.actors.Score;
import com.selderix.hammerize.utils.GameManager;

public class LoginHandler {

    /**
     * This is an eager singleton, and the private constructor keeps it the only instance.
     */
    private final static LoginHandler INSTANCE = new LoginHandler();
    private static final String TAG = "LoginHandler";

    public static final int REQUEST_RESOLVE_ERROR = 1001;
    public static final int REQUEST_LEADERBOARD = 1002;

    private static int RC_SIGN_IN = 9001;
    // Client used to interact with Google APIs.
    private GoogleApiClient mGoogleApiClient;
    /**
     * This is set from outside and held so that logout and login failure can cancel it.
     */
    private PendingResult<Leaderboards.LoadPlayerScoreResult> pendingResult = null;

    // Are we currently resolving a connection failure?
    private boolean mResolvingError = false;

    /**
     * The context is used for toasts and the client builder, and it is cast to Activity when a
     * connection failure needs resolving, so it must be an Activity on that path.
     */
    private Context context;

    private LoginHandler() { }

    public PendingResult<Leaderboards.LoadPlayerScoreResult> getPendingResult() {
        return pendingResult;
    }

    public void setPendingResult(PendingResult<Leaderboards.LoadPlayerScoreResult> pendingResult) {
        this.pendingResult = pendingResult;
    }

    public void cancelPendingResult() {
        if (pendingResult != null) {
            pendingResult.cancel();
        }
    }

    public GoogleApiClient getmGoogleApiClient() {
        return mGoogleApiClient;
    }

    public static  LoginHandler getInstance() {
        return INSTANCE;
    }

    public void setmResolvingError(boolean mResolvingError) {
        this.mResolvingError = mResolvingError;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The client is built once, and later calls keep the existing one. The builder reads context,
     * so setContext must come first. Building does not connect; login does.
     */
    public void startApiClient() {
        if (mGoogleApiClient == null) {
            PlayServiceListener playServiceListener = new PlayServiceListener();
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(playServiceListener)
                    .addOnConnectionFailedListener(playServiceListener)
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .build();
        }
    }

    /**
     * This overload sends the score held by Score, whereas onConnected sends GameManager's score
     * through the overload below.
     */
    public void submitScore() {
        Log.d(TAG, "submitScore(): " + Score.getScore());
        Games.Leaderboards.submitScore(mGoogleApiClient, "YOUR_LEADERBOARD_ID", Score.getScore());
    }

    public void submitScore(long score) {
        Games.Leaderboards.submitScore(mGoogleApiClient, "YOUR_LEADERBOARD_ID", score);
    }

    /**
     * Nothing happens if startApiClient was never called or the client is already connected.
     */
    public void login() {
        if (mGoogleApiClient != null &&  !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    public void logout() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            Toast.makeText(context, R.string.logout_succeed, Toast.LENGTH_SHORT).show();
            cancelPendingResult();
            GameManager.getInstance().resetLocalScore();
        }
    }

    /**
     * connect() returns before the connection is made, so on a client that is not yet connected
     * the check below usually fails and the leaderboard opens only on a later call.
     */
    public void callLeaderBoard(Activity targetActivity) {
        login();
        if (isConnected()) {
            targetActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                    "YOUR_LEADERBOARD_ID"), REQUEST_LEADERBOARD);
        }
    }

    public boolean isConnected() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    private class PlayServiceListener implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            Log.d(TAG, "onConnected");
            LoginHandler.this.submitScore(GameManager.getInstance().getScore());
            Toast.makeText(context, R.string.login_succeed, Toast.LENGTH_SHORT).show();
            GameManager.getInstance().asyncLoadHighScore();
        }

        @Override
        public void onConnectionSuspended(int i) {
            Log.d(TAG, "onConnectionSuspended");
            // The listener reconnects right away after a suspension.
            mGoogleApiClient.connect();
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            Log.d(TAG, "onConnectionFailed");
            // Once set here, the flag stays true and is only cleared through setmResolvingError,
            // so later failures are ignored and no second resolution activity starts until then.
            if (!mResolvingError) {  // If not already resolving...
                // If the error has a resolution, start a Google Play services activity to resolve it.
                if (connectionResult.hasResolution()) {
                    try {
                        mResolvingError = true;
                        connectionResult.startResolutionForResult((Activity) context, REQUEST_RESOLVE_ERROR);
                    } catch (IntentSender.SendIntentException e) {
                        // There was an error with the resolution intent. Try again.
                        mGoogleApiClient.connect();
                    }
                } else {
                    Toast.makeText(context, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    mResolvingError = true;
                    cancelPendingResult();
                    GameManager.getInstance().resetLocalScore();
                }
            }
        }
    }
}
