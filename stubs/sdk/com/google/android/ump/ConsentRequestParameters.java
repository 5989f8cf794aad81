// Stand-in for Google's User Messaging Platform (not served here): see UserMessagingPlatform.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        /**
         * The settings given are dropped; the real parameters carry them.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
