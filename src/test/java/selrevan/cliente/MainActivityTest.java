/*
 * Checks MainActivity right after launch: the splash is in the layout and removed on request,
 * every handler exists and logged its init call, and the native main runs on its own thread once
 * even across recreation. Further tests cover locking landscape by display rotation, logging of a
 * native crash and custom keys under Crashlytics, and the handling of a failed sign-in result.
 */
package selrevan.cliente;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.View;

import java.util.concurrent.CountDownLatch;

import libmain.ShadowTalnenixActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends Launched {
    @Test
    public void startsWithSplashAndHandlersAndRemovesSplash() throws InterruptedException {
        View splash = activity.splash;
        assertSame(layout(), splash.getParent());
        assertNotNull(activity.fbHandler);
        assertNotNull(activity.sioHandler);
        assertNotNull(activity.firebaseHandler);
        assertNotNull(activity.store);
        assertNotNull(activity.review);
        assertNotNull(activity.gauth);
        // Each handler's init reaches the native side during onCreate; the store's init passes the
        // name GOOGLE.
        assertThat(got(), hasItems("SIODROID_init []", "cppInit [GOOGLE]", "Firebase_init []", "REVIEW_init []"));
        // nativeRunMain runs on the SDLThread rather than the main thread, so it may log only
        // after setup returns and has to be awaited.
        await("nativeRunMain [libmain.so, SDL_main]");

        activity.removeSplash();
        assertNull(activity.splash);
        // An index of -1 means the splash view is no longer a child of the layout.
        assertEquals(-1, layout().indexOfChild(splash));
    }

    @Test
    public void keepsOneGameMainWhenRecreated() throws InterruptedException {
        while (gameMains() > 0) Thread.sleep(10);
        // The loop above waits until earlier SDL threads end, because without a latch the shadowed
        // main returns at once; with this latch set, the thread started by the first recreate
        // stays alive, so the second recreate finds it alive and starts none, leaving one.
        ShadowTalnenixActivity.running = new CountDownLatch(1);
        try {
            controller.recreate();
            controller.recreate();
            assertEquals(1, gameMains());
        } finally {
            // Releasing and clearing the latch in finally lets the blocked thread end and later
            // launches return at once, even if the assertion fails.
            ShadowTalnenixActivity.running.countDown();
            ShadowTalnenixActivity.running = null;
        }
    }

    private static long gameMains() {
        // Counts live threads by the name TalnenixActivity gives its game thread.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("SDLThread")).count();
    }

    @Test
    public void locksLandscapeByRotation() {
        assertEquals("en", activity.defaultLanguage());
        // Each row pairs a display rotation with the orientation the lock should request:
        // rotations 0 and 90 give LANDSCAPE, and 180 and 270 give REVERSE_LANDSCAPE.
        int[][] rotations = {
                {Surface.ROTATION_0, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
                {Surface.ROTATION_90, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
                {Surface.ROTATION_180, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
                {Surface.ROTATION_270, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE}};
        for (int[] rotation : rotations) {
            shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation[0]);
            activity.lockLandscape(true);
            assertEquals(rotation[1], activity.getRequestedOrientation());
        }
        // Unlocking is expected to hand orientation back to the sensor.
        activity.lockLandscape(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void reportsCrashesAndSignInResults() {
        RuntimeException crash = new RuntimeException("native crash");
        // The crash is expected as the first Crashlytics log entry, with its throwable kept, and
        // the custom key as the second, written as "name=value".
        activity.onJNIException(crash);
        activity.firebaseHandler.setCustomKey("table", "7");
        assertSame(crash, ShadowLog.getLogsForTag("Crashlytics").get(0).throwable);
        assertEquals("setCustomKey table=7", ShadowLog.getLogsForTag("Crashlytics").get(1).msg);

        // A null intent is expected to be logged as a failed Google sign-in, whatever the request
        // and result codes are.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertThat(ShadowLog.getLogsForTag("SDL").stream().map(l -> l.msg).collect(java.util.stream.Collectors.toList()),
                hasItem(startsWith("GOOGLE LOGIN FAILED")));
    }
}
