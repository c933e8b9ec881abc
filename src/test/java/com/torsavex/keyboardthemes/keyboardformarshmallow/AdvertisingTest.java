/*
 * Robolectric tests of how MainActivity loads and shows interstitials, the Facebook native ad,
 * MobileCore's native list and the stickee. Time moves only when idleFor advances the paused main
 * looper, so a Facebook interstitial load, posted a second ahead, completes only when a test idles
 * that long. Tests that blank an id in Constants to force a failure rely on restoreIds to put the
 * value back before the next test.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest {

    /**
     * These are read once, when the class loads and before any test changes Constants, so
     * restoreIds can undo each change.
     */
    private static final String FACEBOOK_INTERSTITIAL_ID = Constants.FACEBOOK_INTERSTITIAL_ID;
    private static final String FACEBOOK_NATIVE_AD_ACTIVITY = Constants.FACEBOOK_NATIVE_AD_ACTIVITY;
    private static final String MOBILECORE_DEV_HASH = Constants.MOBILECORE_DEV_HASH;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void restoreIds() {
        Constants.FACEBOOK_INTERSTITIAL_ID = FACEBOOK_INTERSTITIAL_ID;
        Constants.FACEBOOK_NATIVE_AD_ACTIVITY = FACEBOOK_NATIVE_AD_ACTIVITY;
        Constants.MOBILECORE_DEV_HASH = MOBILECORE_DEV_HASH;
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void clickStart() {
        activity.findViewById(R.id.call_to_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ProgressDialog is also an AlertDialog, so the check keeps the loading dialog from passing as
     * an interstitial; the Facebook interstitial shows its placement id as the dialog message.
     */
    private String interstitialShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void readyFacebookInterstitialShowsAtOnce() {
        start();
        // Idling a second first lets the Facebook load finish before the click, so the
        // interstitial shows without a loading dialog.
        idleFor(1000);
        clickStart();
        assertEquals(FACEBOOK_INTERSTITIAL_ID, interstitialShown());
    }

    @Test
    public void loadingDialogClosesWhenFacebookIsReadyAndShowsIt() {
        start();
        clickStart();
        ProgressDialog loading = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.isShowing());
        assertEquals(activity.getString(2130968615), shadowOf(loading).getMessage().toString());

        idleFor(1000);
        assertFalse(loading.isShowing());
        assertEquals(FACEBOOK_INTERSTITIAL_ID, interstitialShown());
    }

    @Test
    public void loadingDialogClosesAfterFiveSecondsAndShowsFirstReadyInterstitial() {
        // An empty placement id makes the Facebook load fail, so after the click the screen has to
        // wait for the fallback.
        Constants.FACEBOOK_INTERSTITIAL_ID = "";
        start();
        clickStart();
        ProgressDialog loading = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Idling 4900 ms and then 100 more brackets the five second limit: the dialog is open just
        // before it and closed exactly at it, and then AdMob, the ready provider, is shown.
        idleFor(4900);
        assertTrue(loading.isShowing());
        idleFor(100);
        assertFalse(loading.isShowing());
        assertEquals(Constants.ADMOB_INTERSTITIAL_ID, interstitialShown());
    }

    @Test
    public void loadedFacebookNativeAdShowsOnceOnApplyScreen() {
        start();
        clickStart();
        idleFor(1000);
        LinearLayout adLayout = activity.findViewById(R.id.ad_layout);
        assertEquals(1, adLayout.getChildCount());
        assertEquals(activity.getNativeAd().getAdTitle(), ((TextView) adLayout.findViewById(R.id.native_ad_title)).getText());
        assertEquals(activity.getNativeAd().getAdBody(), ((TextView) adLayout.findViewById(R.id.native_ad_body)).getText());

        // Pausing and resuming must not add the native ad a second time.
        controller.pause().resume();
        assertEquals(1, adLayout.getChildCount());
    }

    @Test
    public void failedFacebookNativeAdShowsMobileCoreNativeList() {
        // Blanking this makes the Facebook native ad fail, and the apply screen shows the
        // MobileCore native list instead.
        Constants.FACEBOOK_NATIVE_AD_ACTIVITY = "";
        start();
        clickStart();
        idleFor(2000);
        assertFalse(activity.isNativeLoaded());
        ListView list = activity.findViewById(R.id.list_view_native_ad);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void stickeeShowsAtTopRightOnceLoaded() {
        start();
        assertTrue(stickees().isEmpty());
        idleFor(1000);
        ArrayList<View> stickees = stickees();
        assertEquals(1, stickees.size());
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) stickees.get(0).getLayoutParams()).gravity);
    }

    @Test
    public void failedMobileCoreInitUsesNoMobileCoreInterstitialOrStickee() {
        // An empty dev hash makes MobileCore's init fail, and the test then expects neither a
        // ready MobileCore interstitial nor a stickee.
        Constants.MOBILECORE_DEV_HASH = "";
        start();
        idleFor(2000);
        assertFalse(activity.mTMEAdvertising.isProviderReady("mobilecore"));
        assertTrue(stickees().isEmpty());
    }

    private ArrayList<View> stickees() {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view in the window whose text contains "Stickee", ignoring
        // case.
        activity.getWindow().getDecorView().findViewsWithText(found, "Stickee", View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
