// Stand-in for Google Play services' PendingResult (not served by any reachable registry): the
// result is handed to its callback on the main thread later, unless cancelled before.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * R needn't extend Result, unlike Play services.
 */
public class PendingResult<R> {

    private final R result;
    private boolean canceled;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    callback.onResult(result);
                }
            }
        });
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
