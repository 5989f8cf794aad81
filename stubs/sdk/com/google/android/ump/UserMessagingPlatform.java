// Stand-in for Google's User Messaging Platform (not served here). Consent info updates always succeed and
// a form is always available; the status is REQUIRED until the form has been shown and answered, then
// OBTAINED, kept in the app's shared preferences. The form answers at once; this device is no test device.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new Consent(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
            OnConsentFormLoadFailureListener failureListener) {
        // This calls back at once, before the method returns.
        successListener.onConsentFormLoadSuccess(new Consent(context));
    }

    private static final class Consent implements ConsentInformation, ConsentForm {
        private final SharedPreferences preferences;

        Consent(Context context) {
            preferences = context.getSharedPreferences("ump", Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
            // The params are ignored: the debug geography and the under-age tag change nothing
            // here.
            successListener.onConsentInfoUpdateSuccess();
        }

        @Override
        public boolean isConsentFormAvailable() {
            return true;
        }

        @Override
        public int getConsentStatus() {
            return preferences.getBoolean("obtained", false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        }

        @Override
        public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
            preferences.edit().putBoolean("obtained", true).apply();
            dismissedListener.onConsentFormDismissed(null);
        }
    }
}
