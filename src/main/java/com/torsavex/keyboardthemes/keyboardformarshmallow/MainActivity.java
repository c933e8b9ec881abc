/*
 * Hosts the theme app's begin and apply screens as fragments in one fullscreen container and
 * drives the ads around them. On a fresh start it shows the begin fragment, which also sets up
 * Facebook and AdMob interstitials, Mobilecore ads when their init succeeds, and a Facebook native
 * ad. onLoaderReady then swaps to the apply fragment and shows an interstitial, waiting behind a
 * loading dialog for up to five seconds if the Facebook one is not ready. Native-ad outcomes,
 * activity results, input method picks, new intents and destruction are forwarded to the apply
 * fragment found by its tag, when it is attached.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.TMEAdvertising;
import com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.TMEAdvertisingCallback;
import com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore.MobilecoreStickeeListener;
import com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore.TMEMobilecoreInit;
import com.torsavex.keyboardthemes.keyboardformarshmallow.fragments.ApplyFragment;
import com.torsavex.keyboardthemes.keyboardformarshmallow.fragments.BeginFragment;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.ApplyUtils;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Constants;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.InputMethodActivity;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.ironsource.mobilcore.MobileCore;

public class MainActivity extends InputMethodActivity {

    /**
     * nativeLoaded turns true only when the Facebook native ad loads or setNativeLoaded is called;
     * fbNativeLoading starts true before any load begins and turns false on either outcome.
     */
    public boolean nativeLoaded = false;
    public boolean fbNativeLoading = true;

    /**
     * Inner callback listener for tme advertising
     */
    public TMEAdvertisingCallback mTMEAC = new TMEAdvertisingCallback() {

        @Override
        public void oneReady(String provider) {
            handleOneReady(provider);
        }

        @Override
        public void onShow(String provider) {

        }

        @Override
        public void oneClosed() {
            handleOneClosed();
        }


        // Reported with an empty provider, which handleOneReady ignores, so a failure leaves any
        // loading dialog to its five-second timer.
        public void oneFailed() {
            handleOneReady("");
        }
    };

    /**
     * Fragment manager.
     */
    public FragmentManager mFragmentManager;

    /**
     * The begin fragment object.
     */
    public BeginFragment mBeginFragment;

    /**
     * The apply fragment object.
     */
    public ApplyFragment mApplyFragment;

    /**
     * The TME advertising object.
     */
    protected TMEAdvertising mTMEAdvertising;
    private NativeAd nativeAd;
    public CountDownTimer countDownTimer;
    private InputMethodManager imeManager;

    /**
     * Override hook from InputMethodActivity; the apply fragment is told only when ApplyUtils
     * confirms the picked keyboard is the right one.
     */
    @Override
    protected void onInputMethodPicked() {
        if (ApplyUtils.checkCorrectKeyboard(this, imeManager)) {
            ApplyFragment applyFragment = (ApplyFragment) mFragmentManager.findFragmentByTag(
                    Constants.APPLY_FRAGMENT_TAG);
            if (applyFragment != null) {
                applyFragment.customOnInputMethodPicked();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Title removal has to be requested before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main_app);

        // Created before the container check, so onResume can use it even when no fragments are
        // set up.
        mTMEAdvertising = new TMEAdvertising(mTMEAC, this);
        imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without the container there is nowhere to put fragments, so setup stops here;
        // mFragmentManager then stays null until onResume fetches it.
        if (findViewById(R.id.fragment_container) == null) {
            return;
        }

        setupFragmentManager();

        // On recreation the restored fragments are tracked again and no fragment is added here.
        if (savedInstanceState != null) {
            mBeginFragment = (BeginFragment) mFragmentManager.findFragmentByTag(Constants.BEGIN_FRAGMENT_TAG);
            mApplyFragment = (ApplyFragment) mFragmentManager.findFragmentByTag(Constants.APPLY_FRAGMENT_TAG);
            return;
        }

        // Only a fresh start reaches this point, so the begin fragment and the ad setup it
        // triggers run once per new activity.
        swapToFragment(Constants.fragmentType.BEGIN_FRAGMENT);
    }

    public void customInitNativeAd() {
        customInitNativeAdFacebook();
    }


    ProgressDialog loadingKeyboard;

    public void customInitNativeAdFacebook() {

        // Loads at most one native ad: while nativeAd is set, later calls do nothing, so another
        // load needs setNativeAd(null) first.
        if (nativeAd == null) {
            Utils.log("Begin to load facebook native ad");

            nativeAd = new NativeAd(this, Constants.FACEBOOK_NATIVE_AD_ACTIVITY);

            AdListener listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    Utils.log("facebook native ad failed");
                    fbNativeLoading = false;
                    nativeLoaded = false;
                    // On failure the apply fragment falls back to a Mobilecore native ad; if it is
                    // not attached yet, no fallback starts.
                    ApplyFragment applyFragment = (ApplyFragment) mFragmentManager.findFragmentByTag(
                            Constants.APPLY_FRAGMENT_TAG);
                    if (applyFragment != null) {
                        applyFragment.customInitNativeAdMobileCore();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Utils.log("facebook native ad Loaded ok");
                    fbNativeLoading = false;
                    nativeLoaded = true;

                    // If the apply fragment is not attached yet, the ad stays in nativeAd with
                    // nativeLoaded true, readable through the getters.
                    ApplyFragment applyFragment = (ApplyFragment) mFragmentManager.findFragmentByTag(
                            Constants.APPLY_FRAGMENT_TAG);
                    if (applyFragment != null) {
                        applyFragment.renderNativeAdFacebook();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            };

            nativeAd.setAdListener(listener);

            // Set again here, since clearing nativeAd allows a second load after the first one has
            // already finished.
            fbNativeLoading = true;
            // Start loading the native ad
            nativeAd.loadAd();
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public boolean isFbNativeLoading() {
        return fbNativeLoading;
    }

    public boolean isNativeLoaded() {
        return nativeLoaded;
    }

    public void setNativeLoaded() {
        this.nativeLoaded = true;
    }


    private void setupFragmentManager() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
    }

    public void swapToFragment(Constants.fragmentType type) {
        swapToFragment(type, null);
    }

    /**
     * Hides both tracked fragments, then adds the chosen one on first use or shows it again, and
     * commits once at the end, so only the chosen fragment is visible.
     */
    public void swapToFragment(Constants.fragmentType type, String text) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        hideFragments(fragmentTransaction);

        switch (type) {
            case BEGIN_FRAGMENT: {
                if (mBeginFragment == null) {
                    mBeginFragment = new BeginFragment();

                    fragmentTransaction.add(R.id.fragment_container,
                            mBeginFragment, "begin_fragment_tag");
                } else {
                    fragmentTransaction.show(mBeginFragment);
                }

                // Runs on every swap to the begin fragment, not just the first; the native ad
                // itself is guarded against reloading.
                initAdvertising();
            }
            break;

            case APPLY_FRAGMENT: {
                if (mApplyFragment == null) {
                    mApplyFragment = new ApplyFragment();

                    fragmentTransaction.add(R.id.fragment_container,
                            mApplyFragment, Constants.APPLY_FRAGMENT_TAG);
                } else {
                    fragmentTransaction.show(mApplyFragment);
                }

                // A ready Facebook interstitial is shown at once; otherwise a loading dialog waits
                // for it.
                if (mTMEAdvertising.isProviderReady("facebook")) {
                    displayInterstitial();
                } else {
                    String title = "";
                    // Loading message string resource
                    String message = getResources().getString(R.string.loading);

                    // The dialog closes at the earlier of handleOneReady seeing Facebook ready or
                    // the 5000 ms timer. If Facebook turns ready after 2 s, the dialog is
                    // dismissed then, dismissListener clears loadingKeyboard, and the timer's
                    // check at 5 s finds null and does nothing.
                    loadingKeyboard = ProgressDialog.show(MainActivity.this, title, message, true);
                    timerDelayRemoveDialog(5000L);

                    // Both ways of closing the dialog run dismissListener, so each dialog leads to
                    // one interstitial request.
                    loadingKeyboard.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dismissListener();

                        }
                    });
                }
            }
            break;

            default:
                break;
        }

        fragmentTransaction.commit();
    }

    public void dismissListener() {
        // Clearing loadingKeyboard first stops handleOneReady and the delayed runnable from
        // dismissing it again; the interstitial is requested even when Facebook never became
        // ready, with the empty argument left to TMEAdvertising.
        loadingKeyboard = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        displayInterstitial();
    }

    public void timerDelayRemoveDialog(long time) {
        // Handler() binds to the calling thread's looper, so the dismiss runs on that thread after
        // time milliseconds and skips a dialog already closed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null != loadingKeyboard && loadingKeyboard.isShowing()) {
                    loadingKeyboard.dismiss();
                }

            }
        }, time);
    }

    /**
     * Hiding both before the switch adds or shows one keeps two fragments from being visible
     * together.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {

        if (mBeginFragment != null) {
            fragmentTransaction.hide(mBeginFragment);
        }

        if (mApplyFragment != null) {
            fragmentTransaction.hide(mApplyFragment);
        }
    }


    /**
     * Facebook and AdMob interstitials are always registered, the Mobilecore interstitial and
     * stickee only when Mobilecore init succeeds; the callback is then reattached and the native
     * ad started.
     */
    private void initAdvertising() {

        mTMEAdvertising.addInterstitialFacebook(Constants.FACEBOOK_INTERSTITIAL_ID);
        mTMEAdvertising.addInterstitialAdmob(Constants.ADMOB_INTERSTITIAL_ID);

        boolean setMobilecoreDebugOn = false;
        boolean success = TMEMobilecoreInit.init(this, Constants.MOBILECORE_DEV_HASH);
        if (success) {
            mTMEAdvertising.addInterstitialMobilecore(setMobilecoreDebugOn);
            initStickeeAd();
        }

        mTMEAdvertising.onResume(mTMEAC, this);

        customInitNativeAd();
    }

    /**
     * Shows an interstitial ad.
     */
    public void displayInterstitial() {
        mTMEAdvertising.showInterstitial("");
    }


    public void initStickeeAd() {
        MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.TOP_RIGHT);

        // The listener is set before the load starts so its callback cannot be missed; the stickee
        // appears only once the APP_START load finishes, and failures are ignored.
        TMEMobilecoreInit.getListener().setStickeeListener(new MobilecoreStickeeListener() {

            @Override
            public void onAdLoaded() {
                MobileCore.showStickee(MainActivity.this,
                        MobileCore.AD_UNIT_TRIGGER.APP_START);
            }

            @Override
            public void onAdFailed() {

            }
        });

        MobileCore.loadAdUnit(MobileCore.AD_UNITS.STICKEEZ,
                MobileCore.AD_UNIT_TRIGGER.APP_START);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is passed on; the result code and data are not used here.
        ApplyFragment applyFragment = (ApplyFragment) mFragmentManager.findFragmentByTag(
                Constants.APPLY_FRAGMENT_TAG);
        if (null != applyFragment) {
            applyFragment.customOnActivityResult(requestCode);
        }
    }

    public void handleOneReady(String provider) {
        // Only a ready Facebook interstitial closes the loading dialog; dismissing it runs
        // dismissListener, which shows the ad.
        if ("facebook".equals(provider)) {
            if (loadingKeyboard != null) {
                Log.d("KeyboardDebug", "handleOneReady");
                loadingKeyboard.dismiss();
            }
        }
    }

    /**
     * Empty hook reached from oneClosed, so closing an interstitial changes nothing in this
     * activity.
     */
    protected void handleOneClosed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume.
        mFragmentManager = getSupportFragmentManager();
        // The callback and this activity are handed to the advertising object again on every
        // resume.
        mTMEAdvertising.onResume(mTMEAC, this);
    }

    public void nativeFailedCallback() {
    }

    /**
     * Entry to the apply screen, taking the interstitial-or-loading-dialog path in swapToFragment.
     */
    public void onLoaderReady() {
        swapToFragment(Constants.fragmentType.APPLY_FRAGMENT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An observerApply extra of true asks the attached apply fragment to run its keyboard
        // apply step; a missing extra counts as false.
        boolean isObserverApply = intent.getBooleanExtra("observerApply", false);
        if (isObserverApply) {
            ApplyFragment applyFragment = (ApplyFragment) mFragmentManager.findFragmentByTag(
                    Constants.APPLY_FRAGMENT_TAG);
            if (applyFragment != null) {
                applyFragment.applyGoKeyboard();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The apply fragment gets its cleanup call before super.onDestroy tears the fragments
        // down.
        ApplyFragment applyFragment = (ApplyFragment) mFragmentManager.findFragmentByTag(
                Constants.APPLY_FRAGMENT_TAG);
        if (applyFragment != null) {
            applyFragment.customOnDestroy();
        }
        // A countdown left running would finish on a begin fragment that is no longer attached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }
}
