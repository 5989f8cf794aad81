// Stand-in for the Google Mobile Ads SDK (not served here): see AdRequest.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        request.load(adUnitId, new RewardedAd(adUnitId), callback);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    /**
     * Rewards and dismisses at once here, whereas the real ad waits for the user to watch and
     * close it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showing();
        rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
