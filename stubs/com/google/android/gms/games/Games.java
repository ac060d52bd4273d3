// Stand-in for Google Play games services' entry point (not served by any reachable registry): one
// in-memory leaderboard service.
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

    public static final Object API = "games";
    public static final Object SCOPE_GAMES = "games scope";
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }
}
