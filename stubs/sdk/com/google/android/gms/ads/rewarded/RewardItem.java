// Stand-in for the Google Mobile Ads SDK (not served here): see AdRequest.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    final int amount;
    final String type;

    RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }
}
