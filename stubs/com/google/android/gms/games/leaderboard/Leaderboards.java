// Stand-in for Google Play games services' leaderboards (not served by any reachable registry):
// each leaderboard keeps the best score submitted to it in memory, and that is what a load
// returns. The leaderboard intent opens the stand-in's own action, for which no app is installed.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.stand_in.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    private final Map<String, Long> bestScores = new HashMap<String, Long>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        checkConnected(client);
        Long best = bestScores.get(leaderboardId);
        // Higher always wins; real leaderboards can rank lower scores first.
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        checkConnected(client);
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId) {
        checkConnected(client);
        // No time span or collection argument, unlike Play services.
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult(bestScores.get(leaderboardId)));
    }

    private static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static class LoadPlayerScoreResult {
        private final Long rawScore;

        LoadPlayerScoreResult(Long rawScore) {
            this.rawScore = rawScore;
        }

        /**
         * @return the player's score, or null where the player has none on this leaderboard.
         */
        public Long getRawScore() {
            return rawScore;
        }
    }
}
