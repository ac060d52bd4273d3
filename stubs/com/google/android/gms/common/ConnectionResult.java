// Stand-in for Google Play services' ConnectionResult (not served by any reachable registry): a
// failed sign-in, with or without a resolution that an activity can start.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {

    private final PendingIntent resolution;

    /**
     * @param resolution what the user can do to sign in, or null where nothing can be done.
     */
    public ConnectionResult(PendingIntent resolution) {
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // A null resolution throws here; the real class then does nothing.
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
