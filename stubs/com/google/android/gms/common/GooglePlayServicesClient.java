package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Plain stand-in for Google Play services, a sign-in service that is not served: the callbacks a
 * client reports its connection to. No client here connects, so none is called.
 */
public interface GooglePlayServicesClient {

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
