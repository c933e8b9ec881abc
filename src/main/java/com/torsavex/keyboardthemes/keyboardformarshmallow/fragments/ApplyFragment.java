package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavex.keyboardthemes.keyboardformarshmallow.MainActivity;
import com.torsavex.keyboardthemes.keyboardformarshmallow.R;
import com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore.TMEMobilecoreInit;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.ApplyUtils;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Utils;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.ironsource.mobilcore.MobileCore;

/**
 * Keyboard Setup Fragment.
 */
public class ApplyFragment extends Fragment {

    private ImageView adIcon;
    /**
     * Fields without "private" are read or written by the listener, receiver, runnable and
     * observer classes in this package.
     */
    LinearLayout adLayout;
    private TextView adTitle;
    /**
     * Cleared when an apply starts and set by KeyboardAppliedReceiver; ApplyTimeoutRunnable reads
     * it to decide whether the fallback apply runs.
     */
    boolean appliedOk = false;
    InputMethodManager imeManager;
    private IntentFilter myfilter;
    /**
     * Non-null only while an apply waits for confirmation; showApplySuccessfully clears it so the
     * pending timeout skips its fallback.
     */
    ProgressDialog mProgressDialog;
    private ProgressDialog loadingKeyboard;
    private BroadcastReceiver mMyBroadcastReceiver;
    /**
     * Once set, onResume never starts another MobileCore load, even if this load fails.
     */
    private boolean mobileCoreNativeAdStartedToLoad = false;
    /**
     * Ensures the Facebook ad view is added to adLayout at most once across repeated onResume
     * calls.
     */
    private boolean isNativeAdRendered = false;
    private Button applyButton;
    private KeyboardEnabledObserver keyboardEnabledObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply, container, false);

        // Registered in applyGoKeyboard and unregistered in relaunchSetupActivity or
        // customOnDestroy.
        keyboardEnabledObserver = new KeyboardEnabledObserver(this);

        //Get a reference to the details and developer button.
        Button detailsButton = (Button) view.findViewById(R.id.details);
        Button developerButton = (Button) view.findViewById(R.id.developer);

        //Get a reference to the ad layout.
        adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);

        //Set a click listener for the developer button
        developerButton.setOnClickListener(new DeveloperClickListener(this));

        //Set a click listener for the details button
        detailsButton.setOnClickListener(new DetailsClickListener(this));

        //Get a reference to the apply button.
        applyButton = (Button) view.findViewById(R.id.apply);

        //Set a click listener for the apply button.
        applyButton.setOnClickListener(new ApplyClickListener(this));

        Utils.log("Registering broadcast");

        //******** BROADCAST RECEIVER
        //Set up the broadcast receiver for detecting when the keyboard has been applied (registered in onResume)
        myfilter = new IntentFilter();
        // Only broadcasts with this exact action reach the receiver; the receiver also checks the
        // packageName extra.
        myfilter.addAction("com.tme.keyboard.theme.applied");

        mMyBroadcastReceiver = new KeyboardAppliedReceiver(this);
        //******** END BROADCAST RECEIVER

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.log("unregisterReceiver");
        // Must stay paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mMyBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = (MainActivity) getActivity();

        Utils.log("registerReceiver");
        // The receiver is registered only while resumed. A confirmation sent while paused is
        // missed, and the 3 second timeout handles that case.
        mainActivity.registerReceiver(mMyBroadcastReceiver, myfilter);

        Utils.log("ApplyFragment onResume called");

        //Check if FB ad is finished loading
        if(mainActivity.isNativeLoaded()) {
            renderNativeAdFacebook();
        }
        // Fall back to MobileCore when the Facebook ad is neither loading nor loaded
        if(!mobileCoreNativeAdStartedToLoad && !mainActivity.isFbNativeLoading() && !mainActivity.isNativeLoaded()) {
            customInitNativeAdMobileCore();
        }
    }



    public void openGooglePlayUrl(String destinationUrl) {

        MainActivity mainActivity = (MainActivity) getActivity();

        try {
            //Try to open link using the Play Store
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + destinationUrl)));
        } catch (ActivityNotFoundException e) {
            //Open link using browser in case one does not exist
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + destinationUrl)));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // imeManager stays null until the view is created; applyGoKeyboard and
        // KeyboardEnabledObserver both depend on it.
        imeManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Called by the apply button, by the retry after ENABLE_GO_REQUEST, and after a matching input
     * method is picked.
     */
    public void applyGoKeyboard() {

        //Watch the secure settings so the setup activity is relaunched once the required keyboard is enabled.
        if(keyboardEnabledObserver != null) {
            // notifyForDescendants is true, so a change to any secure setting triggers onChange,
            // including the enabled input methods.
            getContext().getContentResolver().registerContentObserver(Settings.Secure.CONTENT_URI, true, keyboardEnabledObserver);
        }

        boolean requirementsAreFulfilled = true;

        //Check if the keyboard has been enabled in the language & input settings
        if(!ApplyUtils.checkIfRequiredApp(getActivity(), imeManager, true)) {
            requirementsAreFulfilled = false;
        }

        // Only apply the theme once the keyboard requirements are fulfilled.
        if(requirementsAreFulfilled) {
            appliedOk = false;
            // The dialog and timeout start only when apply reports success; on failure nothing is
            // shown.
            if (ApplyUtils.apply(getActivity(), getActivity().getPackageName())) {
                mProgressDialog = ProgressDialog.show(getActivity(), "",
                        getString(R.string.applying), true);

                //Begin the 3 seconds timeout after which, if no apply broadcast confirmation was received,
                //the theme is applied the old way and shown as applied
                Handler handler = new Handler();
                // Handler() binds to the calling thread's looper, so this must run on the main
                // thread.
                handler.postDelayed(new ApplyTimeoutRunnable(this), 3000);
            }
        }
    }

    /**
     * Clearing mProgressDialog here signals the pending ApplyTimeoutRunnable that confirmation
     * arrived.
     */
    final void showApplySuccessfully() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        ApplyUtils.showAppliedSuccessfully(getActivity());
    }

    public void customOnActivityResult(int requestCode) {
        // Other request codes are ignored; the retry runs 200 ms later through ReapplyRunnable.
        if (requestCode == ApplyUtils.ENABLE_GO_REQUEST) {
            Handler handler = new Handler();
            handler.postDelayed(new ReapplyRunnable(this), 200);
        }
    }

    /**
     * Expects MainActivity to already hold a loaded ad; onResume calls this only when
     * isNativeLoaded() is true.
     */
    public void renderNativeAdFacebook() {
        Utils.log("renderNativeAdFacebook");

        if (!isNativeAdRendered) {
            isNativeAdRendered = true;
            MainActivity mainActivity = (MainActivity) getActivity();

            //Get the loaded native ad from the MainActivity.
            NativeAd nativeAd = mainActivity.getNativeAd();

            //Inflate the ad layout
            View adheaderView = LayoutInflater.from(getContext()).inflate(R.layout.native_ad_item, null, false);

            //Add ad layout to the ad container
            adLayout.addView(adheaderView);

            //Get reference to the ad views.
            ImageView adIcon = (ImageView) adLayout.findViewById(R.id.native_ad_icon);
            MediaView nativeAdMedia = (MediaView) adLayout.findViewById(R.id.native_ad_media);
            TextView nativeAdTitle = (TextView) adLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) adLayout.findViewById(R.id.native_ad_body);

            // Download and load the ad icon.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);

            //Set ad views to corresponding ad contents.
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdMedia.setNativeAd(nativeAd);

            //Bind ad contents to the ad view
            nativeAd.registerViewForInteraction(adLayout);
        }
    }

    public void customInitNativeAdMobileCore() {
        Utils.log("Begin to init MobileCore Native Ad");
        // The flag is set before loading starts so that onResume cannot start a second load.
        mobileCoreNativeAdStartedToLoad = true;
        // The listener is attached before loadAdUnit so that the load callback reaches
        // MobileCoreNativeAdListener.
        TMEMobilecoreInit.getListener().setNativeListener(new MobileCoreNativeAdListener(this));
        MobileCore.loadAdUnit(MobileCore.AD_UNITS.NATIVE_ADS, MobileCore.AD_UNIT_TRIGGER.APP_START);
    }

    public void customOnInputMethodPicked() {
        // When the keyboard check fails, the pick is ignored.
        if (ApplyUtils.checkCorrectKeyboard(getContext(), imeManager)) {
            applyGoKeyboard();
        }
    }

    /**
     * Not a Fragment lifecycle override, so the observer is removed here only when this is called
     * explicitly.
     */
    public void customOnDestroy() {
        if(keyboardEnabledObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(keyboardEnabledObserver);
        }
    }

    final void relaunchSetupActivity () {
        Intent intent = new Intent(getContext(), MainActivity.class);

        //Bring the existing setup activity to the front instead of creating a new instance
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("observerApply", true);
        startActivity(intent);

        //Unregister the content observer
        if(keyboardEnabledObserver != null) {
            // Unregistered so that later settings changes cannot relaunch the activity again.
            getContext().getContentResolver().unregisterContentObserver(keyboardEnabledObserver);
        }
    }

}
