// Stand-in for Google Play services' GoogleApiClient (not served by any reachable registry): signs
// in in memory and calls back at once. Sign-in fails only when a test has called failNextConnect.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;
    private ConnectionResult nextFailure;

    private GoogleApiClient(Builder builder) {
        this.connectionCallbacks = builder.connectionCallbacks;
        this.failedListeners = builder.failedListeners;
    }

    public void connect() {
        if (connected) {
            return;
        }
        if (nextFailure != null) {
            ConnectionResult failure = nextFailure;
            nextFailure = null;
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(failure);
            }
            return;
        }
        connected = true;
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * For tests: the next connect() fails with this result.
     */
    public void failNextConnect(ConnectionResult failure) {
        nextFailure = failure;
    }

    /**
     * For tests: the connection is lost, as when the service goes away.
     */
    public void suspend(int cause) {
        connected = false;
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnectionSuspended(cause);
        }
    }

    public static class Builder {
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        /**
         * The context is ignored here; the real builder keeps it.
         */
        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /**
         * addApi and addScope record nothing in this stub. The real builder keeps them, and its
         * build() refuses to run without at least one added API.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
