/*
 * Drives the activity's firebaseHandler and checks what it produces in the root layout and in the
 * calls logged under tag libmain. The tests cover where banners are placed, whether they are
 * visible, which sizes are reported and how failed banners are dropped. They also check that a
 * full-screen ad is shown once per load, that a rewarded ad reloads itself, and what consent state
 * the launch leaves behind.
 */
package selrevan.cliente;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;

public class FirebaseTest extends Launched {
    @Test
    public void showsAndHidesBanners() {
        activity.firebaseHandler.loadBanner("ca-app-pub-1/land", "ca-app-pub-1/port");
        // Child 0 is the view already in the layout at launch, so the landscape banner is expected
        // at index 1 and the portrait one at index 2.
        View landscape = layout().getChildAt(1);
        View portrait = layout().getChildAt(2);
        assertTrue(landscape instanceof AdView && portrait instanceof AdView);
        int[] rules = ((RelativeLayout.LayoutParams) landscape.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(View.GONE, landscape.getVisibility());
        assertEquals(View.GONE, portrait.getVisibility());
        assertThat(got(), hasItem("Firebase_bannerSize [50, 71]"));
        // Running the main looper lets the ad loads finish; the portrait unit is then expected to
        // report a paid event with value 0, currency USD and precision 0.
        idle();
        assertThat(got(), hasItem("Firebase_OnPaidEvent [0, USD, 0, ca-app-pub-1/port]"));

        // With true, only the landscape banner is expected to become visible; the portrait one
        // stays gone.
        activity.firebaseHandler.showBanner(true);
        assertEquals(View.VISIBLE, landscape.getVisibility());
        assertEquals(View.GONE, portrait.getVisibility());

        activity.firebaseHandler.hideBanner();
        assertEquals(View.GONE, landscape.getVisibility());
        // Hiding is expected to report both sizes as 0 as the latest logged call.
        assertEquals("Firebase_bannerSize [0, 0]", got().get(got().size() - 1));
    }

    @Test
    public void dropsFailedBannersAndMakesNoneForEmptyIds() {
        activity.firebaseHandler.loadBanner("bad-id", "");
        assertEquals(2, layout().getChildCount());
        // The empty portrait id makes no view and puts 0 in the second size; once the bad id's
        // load fails on idle, its view is removed and both sizes drop to 0.
        assertEquals("Firebase_bannerSize [50, 0]", got().get(got().size() - 1));
        idle();
        assertEquals(1, layout().getChildCount());
        assertEquals("Firebase_bannerSize [0, 0]", got().get(got().size() - 1));

        // Two loads before one idle: failed or empty ids leave only the launch view, while a good
        // landscape id adds exactly one banner, giving 2 children.
        activity.firebaseHandler.loadBanner("bad-id", "");
        activity.firebaseHandler.loadBanner("", "");
        idle();
        assertEquals(1, layout().getChildCount());
        activity.firebaseHandler.loadBanner("bad-id", "");
        activity.firebaseHandler.loadBanner("ca-app-pub-1/land", "");
        idle();
        assertEquals(2, layout().getChildCount());
    }

    @Test
    public void showsFullScreenAdsAndReloadsRewarded() {
        activity.firebaseHandler.loadInterstitial("ca-app-pub-1/inter");
        idle();
        activity.firebaseHandler.showInterstitial();
        // The second show comes without a new load, so exactly one paid event is expected for the
        // interstitial unit.
        activity.firebaseHandler.showInterstitial();
        assertEquals(1, got().stream().filter("Firebase_OnPaidEvent [0, USD, 0, ca-app-pub-1/inter]"::equals).count());

        // A rewarded ad is not ready until its load runs on the looper, is used up by showing it,
        // and is expected to be ready again after the next idle without another loadRewarded call.
        activity.firebaseHandler.loadRewarded("ca-app-pub-1/reward", "player");
        assertFalse(activity.firebaseHandler.isVideoReady());
        idle();
        assertTrue(activity.firebaseHandler.isVideoReady());
        activity.firebaseHandler.showRewarded();
        assertThat(got(), hasItem("Firebase_OnPaidEvent [0, USD, 0, ca-app-pub-1/reward]"));
        assertFalse(activity.firebaseHandler.isVideoReady());
        idle();
        assertTrue(activity.firebaseHandler.isVideoReady());
    }

    @Test
    public void showedTheConsentFormAtStart() {
        // Launch is expected to have fetched a consent form and left the consent status OBTAINED.
        assertTrue(activity.firebaseHandler.hasConsentForm());
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
    }
}
