// Stand-in for the Google Mobile Ads SDK (not served here). No network: an ad unit id that does not start
// with "ca-app-pub-" fails to load (LoadAdError, code 1), any other loads a blank ad. Load results come
// through the main looper. A banner when it loads, and a full-screen ad when shown, each make one paid
// event worth nothing (AdValue).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    // the stand-in's own loading, which each kind of ad hands its request to
    public <T> void load(final String adUnitId, final T ad, final AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("ca-app-pub-")) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id " + adUnitId));
            }
        });
    }
}
