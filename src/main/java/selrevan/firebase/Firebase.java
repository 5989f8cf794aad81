/*
 * Bridges a native game layer to the Mobile Ads SDK, the User Messaging Platform consent flow and
 * Crashlytics, all driven from one Activity. The constructor starts the consent request,
 * initializes Mobile Ads and then calls the native init. Public load and show calls post their
 * work to the UI thread, where the shared banner, interstitial and rewarded fields are read and
 * replaced. Banner heights and paid-event revenue flow back through native methods, and a skip
 * flag couples rewarded shows to the next interstitial request.
 */
package selrevan.firebase;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Firebase {
    /**
     * Receives each newly built banner view through presentBanner; every banner this class later
     * removes is detached through its getParent(), so the presenter is expected to place the view
     * in a ViewGroup.
     */
    AdMobPresenter presenter;
    /**
     * Activity used as context for every SDK call and for runOnUiThread, so each UI-bound step
     * below runs on its main thread.
     */
    Activity      spawner;
	/**
	 * Consent is requested before MobileAds.initialize, and Firebase_init runs last, once spawner
	 * and presenter are set.
	 */
	public Firebase(Activity here,AdMobPresenter presenter) {
		spawner = here;		
        this.presenter = presenter;
		initEUConsent();
	    MobileAds.initialize(spawner);
        Firebase_init();
	}

    public native void Firebase_init();
    /**
     * h1 is the landscape banner height and h2 the portrait banner height, both in pixels, with 0
     * for a banner that does not exist.
     */
    public native void Firebase_bannerSize(int h1,int h2);
    /**
     * Value is in micros of the currency, so 1500 means 0.0015 units; precision is the AdValue
     * precision type constant.
     */
    public native void Firebase_OnPaidEvent(long value, String currencyCode, int precision, String adunitid);

    /**
     * Each holds the current banner for one orientation or null when none was requested or its
     * load failed.
     */
    private com.google.android.gms.ads.AdView bannerViewLandscape;
    private com.google.android.gms.ads.AdView bannerViewPortrait;

    /**
     * Adaptive anchored size: the SDK picks a height for the given width in dp and orientation.
     */
    public AdSize getAdSize(boolean fland, int screenWidthDp)
    {
        if(fland)
        {
            return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(spawner,screenWidthDp);
        }

        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(spawner,screenWidthDp);
    }

    /**
     * Entry point usable from any thread; the work must run on the UI thread because it builds and
     * detaches views.
     */
    public void loadBanner(final String fladid, final String fpadid)
    {
        spawner.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                UILoadBanner(fladid, fpadid);
            }
        });
    }

    /**
     * Removes any earlier banners, builds one AdView per non-empty ad unit id, starts their loads
     * and reports heights.
     */
    public void UILoadBanner(String fladid, String fpadid)
    {
        Display display = spawner.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;
        // Converts pixels to dp, e.g. 1080x2340 px at density 2.75 gives 392.7 x 850.9 dp,
        // truncated to 392 and 850.
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;

        int per1 = (int)dpHeight;
        int per2 = (int)dpWidth;
        // After this, per1 is the shorter side and per2 the longer side whatever the current
        // rotation; in the example per1=392, per2=850.
        if(per1 > per2)
        {
            // SWITCH PER1 and PER2
            int tmp = per1;
            per1 = per2;
            per2 = tmp;
        }

        // Old banners are detached and dropped first so repeated calls do not stack views in the
        // parent.
        if(bannerViewLandscape != null)
        {
            ((ViewGroup)bannerViewLandscape.getParent()).removeView(bannerViewLandscape);
            bannerViewLandscape = null;
        }

        if(bannerViewPortrait != null)
        {
            ((ViewGroup)bannerViewPortrait.getParent()).removeView(bannerViewPortrait);
            bannerViewPortrait = null;
        }

        // An empty id means no banner for that orientation, leaving its field null and its
        // reported height 0.
        if (fladid.length() > 0)
        {
            bannerViewLandscape = new com.google.android.gms.ads.AdView(spawner);
            // Starts hidden; only showBanner makes one of the two visible.
            bannerViewLandscape.setVisibility(View.GONE);
            bannerViewLandscape.setBackgroundColor(Color.BLACK);
            bannerViewLandscape.setAdUnitId(fladid);
            bannerViewLandscape.setOnPaidEventListener(new OnPaidListener(this, fladid));
            // Landscape width is the longer screen side, 850 dp in the example.
            bannerViewLandscape.setAdSize(getAdSize(true,per2));

            presenter.presentBanner(bannerViewLandscape);
        }

        if (fpadid.length() > 0)
        {
            bannerViewPortrait = new com.google.android.gms.ads.AdView(spawner);

            bannerViewPortrait.setVisibility(View.GONE);
            bannerViewPortrait.setBackgroundColor(Color.BLACK);
            bannerViewPortrait.setAdUnitId(fpadid);
            bannerViewPortrait.setOnPaidEventListener(new OnPaidListener(this, fpadid));
            // Portrait width is the shorter screen side, 392 dp in the example.
            bannerViewPortrait.setAdSize(getAdSize(false,per1));

            presenter.presentBanner(bannerViewPortrait);
        }

        Log.d("SDL","LOAD BANNER " + fladid + "|" + fpadid);

        if (bannerViewPortrait != null)
        {
            // Captures this view so the failure listener can tell whether the field still refers
            // to it.
            final com.google.android.gms.ads.AdView loading = bannerViewPortrait;
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerViewPortrait.loadAd(adRequest);

            bannerViewPortrait.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error)
                {
                    Log.e("SDL","BANNER ERROR " + error.toString()    );
                    if (bannerViewPortrait != loading) return; // a later loadBanner replaced it
                    ((ViewGroup)bannerViewPortrait.getParent()).removeView(bannerViewPortrait);
                    bannerViewPortrait = null;
                    // Re-reports so the native side sees height 0 for the banner that failed.
                    reportBannerSize();
                }
            });

        }

        if (bannerViewLandscape != null)
        {
            final com.google.android.gms.ads.AdView loading = bannerViewLandscape;
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerViewLandscape.loadAd(adRequest);

            bannerViewLandscape.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error)
                {
                    Log.e("SDL","BANNER ERROR " + error.toString()    );
                    if (bannerViewLandscape != loading) return; // a later loadBanner replaced it
                    ((ViewGroup) bannerViewLandscape.getParent()).removeView(bannerViewLandscape);
                    bannerViewLandscape = null;
                    reportBannerSize();
                }
            });
        }

        // Reported right away from the requested ad sizes, before either load has finished.
        reportBannerSize();
    }

    /**
     * Heights come from each banner's AdSize, not its visibility, so a hidden banner still reports
     * its height.
     */
    public void reportBannerSize()
    {
        int h1 = 0;
        if(bannerViewLandscape != null)
            h1 = bannerViewLandscape.getAdSize().getHeightInPixels(spawner);

        int h2 = 0;
        if(bannerViewPortrait != null)
            h2 = bannerViewPortrait.getAdSize().getHeightInPixels(spawner);

        Firebase_bannerSize(h1,h2);

    }


    public void showAdTest() {
    }

    /**
     * Hides both banners and then shows only the one for the requested orientation, if it exists.
     */
    public void showBanner(final boolean fland) {
        spawner.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                if (bannerViewPortrait != null)
                {
                    bannerViewPortrait.setVisibility(View.GONE);
                }

                if (bannerViewLandscape != null)
                {
                    bannerViewLandscape.setVisibility(View.GONE);
                }

                if(fland) {
                    if (bannerViewLandscape != null)
                        bannerViewLandscape.setVisibility(View.VISIBLE);
                }else{
                    if (bannerViewPortrait != null)
                        bannerViewPortrait.setVisibility(View.VISIBLE);
                }

                // Reports both heights, including the one for the banner just hidden.
                reportBannerSize();
            }
        });
    }


    /**
     * Forwards each paid event with the ad unit id it was created for to the native side.
     */
    public class OnPaidListener implements OnPaidEventListener
    {
        private Firebase owner;
        private String adunitid;

        public OnPaidListener(Firebase owner, String fadid) {
            this.owner = owner;
            this.adunitid = fadid;
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            Log.i("SDL", "onPaidEvent ### "+adValue);
            // getValueMicros is a long in micros; the native call receives it unchanged.
            owner.Firebase_OnPaidEvent(adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), adunitid);
        }
    }

    /**
     * Reports 0,0 regardless of whether banners exist, so the native side can free the space they
     * used.
     */
    public void hideBanner() {

        spawner.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (bannerViewPortrait != null)
                {
                    bannerViewPortrait.setVisibility(View.GONE);
                }

                if (bannerViewLandscape != null)
                {
                    bannerViewLandscape.setVisibility(View.GONE);
                }
                Firebase_bannerSize(0,0);
            }
        });
    }

    private com.google.android.gms.ads.interstitial.InterstitialAd interstitial;
    private String interstitialID;
    /**
     * Set when a rewarded show is requested; the next showInterstitial call consumes it instead of
     * showing.
     */
    private boolean skipInterstitial = false;
    private String rewardedID;
    private String userID;
	/**
	 * The id is stored in a field and the posted runnable reads the field, so a second call made
	 * before the first runnable runs loads with the newer id.
	 */
	public void loadInterstitial(String fadid)
	{
        interstitialID = fadid;
        spawner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest adRequest = new AdRequest.Builder().build();
				
				com.google.android.gms.ads.interstitial.InterstitialAd.load(spawner,interstitialID,adRequest, new InterstitialAdLoadCallback() {
				    @Override
				    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
				        Log.i("SDL", "AD LOADED");
				        // Replaces any earlier loaded interstitial.
				        interstitial = ad;

                        ad.setOnPaidEventListener(new OnPaidListener(Firebase.this, ad.getAdUnitId()));

                        ad.setFullScreenContentCallback(
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.i("SDL", "DISMISSED WILL NOT RELOAD AD");
                                    // None of these callbacks reloads; the caller has to call
                                    // loadInterstitial again before the next show.
                                    interstitial = null;
                                }

                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.i("SDL", "FAILED WILL NOT RELOAD AD");
                                    interstitial = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.i("SDL", "SHOWED WILL NOT RELOAD AD");
                                    // Cleared as soon as the ad is shown, so each loaded
                                    // interstitial can be shown at most once.
                                    interstitial = null;
                                }

                            }
                        );

				    }

				    @Override
				    public void onAdFailedToLoad(LoadAdError loadAdError) {
				        Log.i("SDL", "AD FAILED " + loadAdError.getMessage());
				        // No retry is made after a failed load.
				        interstitial = null;
				    }
				});
			}
		});
	}


	public void showInterstitial(){
		spawner.runOnUiThread(new Runnable() {

			@Override
			public void run() {
                // Example: showRewarded then showInterstitial before the rewarded ad is dismissed
                // makes this call only clear the flag.
                if(skipInterstitial == false) {
                    if (interstitial != null) {
                        interstitial.show(spawner);
                    } else {
                        Log.i("SDL", "NO AD LOADED!!");
                    }
                }else{
                    // The skip lasts for a single call; the following showInterstitial behaves
                    // normally.
                    skipInterstitial = false;
                }
			}

		});
	}

    private com.google.android.gms.ads.rewarded.RewardedAd rewarded;

    /**
     * True only while a loaded rewarded ad has not yet been dismissed or failed to show.
     */
    public boolean isVideoReady() {return (rewarded != null);   }

    /**
     * Stores ids in fields so the dismiss and failure callbacks can reload with the same values.
     */
    public void loadRewarded(String  fadid,String userid) {
        rewardedID = fadid;
        userID = userid;

        spawner.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AdRequest adRequest = new AdRequest.Builder().build();

                com.google.android.gms.ads.rewarded.RewardedAd.load(spawner,rewardedID,adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd ad) {
                        Log.i("SDL", "REWARDED LOADED");
                        rewarded = ad;

                        ad.setOnPaidEventListener(new OnPaidListener(Firebase.this, ad.getAdUnitId()));

                        // Attaches the user id to the reward verification the SDK performs for
                        // this ad.
                        ad.setServerSideVerificationOptions(
                        new ServerSideVerificationOptions.Builder()
                                .setUserId(userID)
                                .build());


                        ad.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.i("SDL", "DISMISSED WILL LOAD REWARDED");
                                        // Clears the skip flag and starts the next rewarded load
                                        // with the stored ids, so a new ad is requested after each
                                        // show attempt.
                                        skipInterstitial = false;
                                        rewarded = null;
                                        loadRewarded(rewardedID, userID);
                                    }

                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.i("SDL", "FAILED WILL LOAD REWARDED");
                                        skipInterstitial = false;
                                        rewarded = null;
                                        loadRewarded(rewardedID, userID);
                                    }

                                }
                        );

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("SDL", "REWARDED FAILED " + loadAdError.getMessage());
                        // Unlike a dismissal, a load failure starts no further load.
                        rewarded = null;
                    }
                });
            }
        });

    }

    public void showRewarded() {

        spawner.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Set even when no rewarded ad is loaded, so the next interstitial request is
                // skipped in that case too.
                skipInterstitial = true;
                if (rewarded != null) {
                    // The earned-reward callback does nothing here.
                    rewarded.show(spawner, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                        }
                    });
                } else {
                    Log.i("SDL", "NO REWARDED LOADED!!");
                }
            }

        });
    }


    /**
     * Throws on the UI thread, where nothing catches it, so the app terminates with this
     * exception.
     */
    protected void TestCrash()
    {
        spawner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                throw new RuntimeException("Forced Test Crash");
            }});
    }

    /**
     * Crashlytics attaches the key and value to crash reports it sends after this call.
     */
    public void setCustomKey(String fkey,String fvalue)
    {
        FirebaseCrashlytics.getInstance().setCustomKey(fkey, fvalue);
    }




    /*
    *  EU consent
    */

    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    /**
     * Called from the constructor; the consent update and any form load run asynchronously after
     * it returns.
     */
    public void initEUConsent()
    {
        ConsentRequestParameters params;

        // Run in test mode in EU
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(spawner)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("FEAD88F3BD643251FDB6E3CC11AE0BAB")
                .build();


        // Set tag for under age of consent. false means users are not under age
        // of consent.
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false);

        // The debug geography and test device id take effect only when the current device matches
        // that id.
        if (debugSettings.isTestDevice())
            // Debug settings apply only on test devices.
            builder.setConsentDebugSettings(debugSettings);

        params = builder.build();

        // Stored so the form callbacks can read the consent status later.
        consentInformation = UserMessagingPlatform.getConsentInformation(spawner);

        // On success a form is loaded only when one is available; on failure the error is just
        // logged.
        consentInformation.requestConsentInfoUpdate(spawner, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadConsentForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                        Log.e("SDL",formError.getMessage());
                    }
                });
    }

    /**
     * Keeps the loaded form in the field and shows it at once only when consent is still required.
     */
    public void loadConsentForm()
    {


        UserMessagingPlatform.loadConsentForm(spawner,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(
                            ConsentForm consentForm) {
                        Firebase.this.consentForm = consentForm;

                        // For any other status the form is kept, so hasConsentForm and
                        // showConsentForm can use it later.
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            showConsentForm();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error
                        Log.e("SDL",formError.getMessage());
                    }
                }
        );
    }

    /**
     * True once any consent form has loaded, whether or not it was shown.
     */
    public boolean hasConsentForm()
    {
        return (consentForm != null);
    }

    /**
     * Requires that a form has loaded; consentForm is used without a null check on the UI thread.
     */
    public void showConsentForm()
    {

        spawner.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                consentForm.show(spawner, new    ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        // Handle dismissal by reloading form.
                        if(formError != null) {
                            Log.e("SDL",formError.getMessage());
                        }
                        // Reloading after every dismissal shows the form again while the status
                        // remains REQUIRED, so it keeps reappearing until consent is no longer
                        // required.
                        loadConsentForm();
                    }
                });
            }
        });

    }



}
