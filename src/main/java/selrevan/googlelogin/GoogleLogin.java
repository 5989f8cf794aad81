/*
 * Keeps the spawning activity and a web client id, and on an activity result reads the Google
 * Sign-In account from the result intent, logging it under tag SDL.
 */
package selrevan.googlelogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class GoogleLogin
{
    Activity spawner;
    String webClientId;

    public GoogleLogin(Activity _spawner, String _webClientId) {
        spawner = _spawner;
        webClientId = _webClientId;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned Task is already complete, so isSuccessful is read at once; request and
        // result codes go unchecked, and a null intent gives a failed task.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            Log.i("SDL", "GOOGLE LOGIN " + task.getResult().getId());
        } else {
            Log.e("SDL", "GOOGLE LOGIN FAILED " + task.getException().getMessage());
        }
    }
}
