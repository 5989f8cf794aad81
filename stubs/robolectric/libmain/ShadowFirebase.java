// Part of the stand-in for the game's native side (libmain.so): see Libmain.
package libmain;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import selrevan.firebase.Firebase;

@Implements(Firebase.class)
public class ShadowFirebase {
    @Implementation
    protected void Firebase_init() {
        Libmain.got("Firebase_init");
    }

    @Implementation
    protected void Firebase_bannerSize(int h1, int h2) {
        Libmain.got("Firebase_bannerSize", h1, h2);
    }

    @Implementation
    protected void Firebase_OnPaidEvent(long value, String currencyCode, int precision, String adunitid) {
        Libmain.got("Firebase_OnPaidEvent", value, currencyCode, precision, adunitid);
    }
}
