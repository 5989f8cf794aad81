// Stand-in for the game's native side (libmain.so on SDL2), which is not part of this project: the shadows
// in this package take the native methods of the Java handlers, and each logs what it gets, with tag
// "libmain", and does nothing else.
package libmain;

import android.util.Log;

import java.util.Arrays;

final class Libmain {
    static void got(String call, Object... args) {
        Log.i("libmain", call + " " + Arrays.toString(args));
    }
}
