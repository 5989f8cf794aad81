/*
 * Gives each test a freshly launched MainActivity and helpers to inspect it. The helpers return
 * the activity's root layout and list the messages logged under tag libmain in order. One polls
 * for a call made on another thread, and another runs whatever is queued on the main looper.
 */
package selrevan.cliente;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// MainActivity launched under Robolectric as the start launches it; what the game's stand-in got
@RunWith(RobolectricTestRunner.class)
public abstract class Launched {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() {
        // setup() drives create, start, postCreate, resume and visible, so onCreate has loaded the
        // handlers and started the SDL thread before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    protected ViewGroup layout() {
        // setContentView makes the activity's RelativeLayout the first child of the content frame,
        // so child 0 of android.R.id.content is that layout.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The list is rebuilt from ShadowLog on every call, so a list taken earlier misses later
     * calls; tests call got() again after each step.
     */
    protected static List<String> got() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("libmain")) {
            calls.add(item.msg);
        }
        return calls;
    }

    // waits for a call that starts so, made on another thread
    protected static void await(String call) throws InterruptedException {
        // Polls at most 100 times, 100 ms apart, so the wait is about 10 seconds; if the call
        // never shows up, the assertion below fails and prints the log.
        for (int i = 0; i < 100 && got().stream().noneMatch(c -> c.startsWith(call)); i++) {
            Thread.sleep(100);
        }
        assertThat(got(), hasItem(startsWith(call)));
    }

    /**
     * Runs every task posted to the main looper, such as billing answers and ad load results, so
     * their effects can be asserted right after.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
