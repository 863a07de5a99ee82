package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Plain stand-in for the Google+ client of Google Play services, a sign-in service that is not
 * served. It is built as the app builds it and never connects.
 */
public class PlusClient {

    public static class Builder {
        /**
         * The arguments are ignored; the library's builder keeps them for the client.
         */
        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                GooglePlayServicesClient.OnConnectionFailedListener listener) {
        }

        public Builder clearScopes() {
            return this;
        }

        public PlusClient build() {
            return new PlusClient();
        }
    }
}
