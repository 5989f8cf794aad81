// Part of the stand-in for the game's native side (libmain.so): see Libmain.
package libmain;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.talnenix.lib.TalnenixActivity;

@Implements(TalnenixActivity.class)
public class ShadowTalnenixActivity extends ShadowActivity {
    @Implementation
    protected int nativeRunMain(String library, String function, String[] arguments) {
        Libmain.got("nativeRunMain", library, function);
        return 0;
    }
}
