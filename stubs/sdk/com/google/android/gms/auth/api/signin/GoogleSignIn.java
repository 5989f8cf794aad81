// Stand-in for Google Sign-In (a sign-in service, not served here): there is no account to give.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return new Task<>(null, new Exception("no Google account on this device"));
    }
}
