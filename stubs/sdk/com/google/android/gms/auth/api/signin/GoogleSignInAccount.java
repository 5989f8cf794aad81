// Stand-in for Google Sign-In's account (a sign-in service, not served here).
package com.google.android.gms.auth.api.signin;

public abstract class GoogleSignInAccount {
    public abstract String getId();
}
