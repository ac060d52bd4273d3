// Stand-in for Google Play games services' result codes (not served by any reachable registry).
package com.google.android.gms.games;

public final class GamesActivityResultCodes {

    /** The player signed out inside a games activity; the client must connect again. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
