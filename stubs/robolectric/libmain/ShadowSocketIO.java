// Part of the stand-in for the game's native side (libmain.so): see Libmain.
package libmain;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import selrevan.sio.SocketIO;

@Implements(SocketIO.class)
public class ShadowSocketIO {
    @Implementation
    protected void SIODROID_init() {
        Libmain.got("SIODROID_init");
    }

    @Implementation
    protected void SIODROID_dispatch(int status, String message) {
        Libmain.got("SIODROID_dispatch", status, message);
    }
}
