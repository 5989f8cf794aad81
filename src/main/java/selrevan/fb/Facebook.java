/*
 * Wraps a Facebook SDK CallbackManager created at construction and forwards each activity result
 * to it, so the host activity must pass its onActivityResult calls through this object.
 */
package selrevan.fb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;

public class Facebook
{
    Activity spawner;
    CallbackManager callbackManager;

    public Facebook(Activity _spawner) {
        spawner = _spawner;
        callbackManager = CallbackManager.Factory.create();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
