// Stand-in for the support library's DrawableCompat (not served here): the call the rating dialog makes.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {
    public static void setTint(Drawable drawable, int tint) {
        // Drawable.setTint needs API 21; the support library's call also runs on older levels.
        drawable.setTint(tint);
    }
}
