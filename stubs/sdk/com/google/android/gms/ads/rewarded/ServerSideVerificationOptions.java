// Stand-in for the Google Mobile Ads SDK (not served here): see AdRequest. No server verifies rewards here.
package com.google.android.gms.ads.rewarded;

public final class ServerSideVerificationOptions {
    public static final class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
