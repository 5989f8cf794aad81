/*
 * Sets up an activity that shows a full-screen splash over mLayout, creates the Facebook, socket,
 * Firebase, store, review and Google login handlers, and keeps them in fields for later calls. The
 * splash stays until removeSplash runs. Ad banners arrive through presentBanner, and activity
 * results are forwarded to the two login handlers. Native exceptions go to Crashlytics, and
 * lockLandscape fixes or frees the screen orientation.
 */
package selrevan.cliente;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import selrevan.fb.Facebook;
import selrevan.firebase.AdMobPresenter;
import selrevan.firebase.Firebase;
import selrevan.googlelogin.GoogleLogin;
import selrevan.review.Review;
import selrevan.sio.SocketIO;
import selrevan.store.Store;

import java.util.Locale;

import org.talnenix.lib.TalnenixActivity;

public class MainActivity extends TalnenixActivity implements AdMobPresenter {
    Facebook fbHandler;
    SocketIO sioHandler;
    Firebase firebaseHandler;
    Store store;
    Review review;
    GoogleLogin gauth;

    /**
     * Set by showSplash and set back to null by removeSplash once the view is taken off the
     * layout.
     */
    protected View splash;

    @Override
    protected String getMainSharedObject() {
        return "libmain.so";
    }

    @Override
    protected String[] getLibraries() {
        return new String[] {
                "SDL2",
                "main"
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("SDL", "MainActivity");
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        // showSplash adds to mLayout, so it runs after the superclass onCreate and before the
        // handlers are built.
        showSplash();
        fbHandler = new Facebook(this);
        sioHandler = new SocketIO(this);
        // The activity is passed twice, the second time as the AdMobPresenter, so banner views
        // come back through presentBanner.
        firebaseHandler = new Firebase(this, this);
        store = new Store(this);
        review = new Review(this);
        String googleApi = getResources().getString(R.string.googleapi);
        gauth = new GoogleLogin(this, googleApi);
    }

    @Override
    public void presentBanner(final View fbanner) {
        // The banner may be handed over off the UI thread, and Android view changes must happen on
        // it, so the add is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run(){
                // The banner keeps its own size and is pinned top-centre in the relative layout.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mLayout.addView(fbanner, lp);
            }
        });
    }

    protected void showSplash() {
        splash = getLayoutInflater().inflate(R.layout.main, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout.addView(splash, params);
    }

    public String defaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    // Capture SDL exception to send to Crashlytics
    @Override
    public void onJNIException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    // Remove splash screen on the UI thread
    public void removeSplash() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                mLayout.removeView(splash);
                splash = null;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The socket handler is shut down before the superclass teardown.
        sioHandler.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to both login handlers, each guarded against a null field.
        if (fbHandler != null)
            fbHandler.onActivityResult(requestCode, resultCode, data);
        if (gauth != null)
            gauth.onActivityResult(requestCode, resultCode, data);
   }

    // Locks to the landscape side matching the current rotation, or hands orientation back to the sensor
    public void lockLandscape(boolean lock) {
        if (lock) {
            int rotation = getWindowManager().getDefaultDisplay().getRotation();

            // For example, ROTATION_0 or ROTATION_90 picks LANDSCAPE, while ROTATION_270 picks
            // REVERSE_LANDSCAPE, so the screen stays on the side it is already on.
            if (rotation != Surface.ROTATION_180
                    && rotation != Surface.ROTATION_270) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else {
            // Unlocking uses SENSOR, which allows any rotation, portrait included.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
