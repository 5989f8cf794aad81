// Part of the Google Mobile Ads stand-in (not served here), not of the real SDK: what an interstitial and a
// rewarded ad share. Showing one makes its paid event and tells its callback that it showed.
package com.google.android.gms.ads;

public abstract class FullScreenAd {
    private final String adUnitId;
    private OnPaidEventListener onPaidEventListener;
    protected FullScreenContentCallback fullScreenContentCallback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    protected void showing() {
        // This needs a callback set first; the SDK shows without one.
        fullScreenContentCallback.onAdShowedFullScreenContent();
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue());
    }
}
