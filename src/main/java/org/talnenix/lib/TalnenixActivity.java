package org.talnenix.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

// SDL-style base activity: loads the game's libraries and runs its native main on a thread of its own,
// one at a time: an activity recreated while it runs does not start another
public abstract class TalnenixActivity extends Activity implements Runnable {
    protected RelativeLayout mLayout;
    private static Thread mSDLThread;

    protected abstract String getMainSharedObject();

    protected abstract String[] getLibraries();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded on each onCreate, before the game thread's first native call. A library this
        // class loader already loaded is not loaded again.
        for (String library : getLibraries()) {
            System.loadLibrary(library);
        }
        mLayout = new RelativeLayout(this);
        setContentView(mLayout);
        // The field is static, so a recreated activity sees the earlier activity's thread.
        if (mSDLThread == null || !mSDLThread.isAlive()) {
            mSDLThread = new Thread(this, "SDLThread");
            mSDLThread.start();
        }
    }

    @Override
    public void run() {
        try {
            nativeRunMain(getMainSharedObject(), "SDL_main", new String[0]);
        } catch (Throwable throwable) {
            onJNIException(throwable);
        }
    }

    public void onJNIException(Throwable throwable) {
    }

    public native int nativeRunMain(String library, String function, String[] arguments);
}
