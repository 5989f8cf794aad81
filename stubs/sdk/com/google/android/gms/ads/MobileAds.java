// Stand-in for the Google Mobile Ads SDK (not served here): see AdRequest.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    // no network to set up here
    public static void initialize(Context context) {
    }
}
