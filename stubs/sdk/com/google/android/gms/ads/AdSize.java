// Stand-in for the Google Mobile Ads SDK (not served here): see AdRequest.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

// anchored adaptive: the width asked, the height 15% of the screen's height in that orientation, within 50 to 90 dp
public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return anchored(context, width, true);
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return anchored(context, width, false);
    }

    private static AdSize anchored(Context context, int width, boolean landscape) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float w = metrics.widthPixels / metrics.density;
        float h = metrics.heightPixels / metrics.density;
        float screenHeight = landscape ? Math.min(w, h) : Math.max(w, h);
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(screenHeight * 0.15f))));
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
