// Part of the stand-in for the game's native side (libmain.so): see Libmain.
package libmain;

import java.util.concurrent.CountDownLatch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.talnenix.lib.TalnenixActivity;

@Implements(TalnenixActivity.class)
public class ShadowTalnenixActivity extends ShadowActivity {
    // a test's own call may set it to keep the game's main running until it counts down, as the real one
    // runs as long as the app
    public static volatile CountDownLatch running;

    @Implementation
    protected int nativeRunMain(String library, String function, String[] arguments) throws InterruptedException {
        // The arguments array is not logged.
        Libmain.got("nativeRunMain", library, function);
        CountDownLatch latch = running;
        if (latch != null) latch.await();
        return 0;
    }
}
