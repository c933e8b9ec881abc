/*
 * Robolectric tests of the apply screen, which MainActivity reaches through the start button and
 * the loading wait. openApplyScreen first sets up the keyboard's system state: whether its package
 * is installed, the enabled input methods and the default one. Each test then drives one path: an
 * apply broadcast that the keyboard answers or not, a download dialog, input method settings, the
 * input method picker, or store links. Timed steps are checked on both sides of their deadline.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplyScreenTest {

    /**
     * KEYBOARD carries the package the app looks for; LATIN stands for another input method.
     */
    private static final InputMethodInfo LATIN = new InputMethodInfo("com.android.inputmethod.latin", "LatinIME", "Latin", null);
    private static final InputMethodInfo KEYBOARD = new InputMethodInfo(Constants.KEYBOARD_PACKAGE_NAME, "KeyboardIME", "American", null);

    /**
     * These are built and set up for each test, since JUnit makes a new instance of the class for
     * every test method.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sets the keyboard's state as the system would have it, then opens the apply screen. */
    private void openApplyScreen(boolean installed, List<InputMethodInfo> enabled, InputMethodInfo picked) {
        if (installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = Constants.KEYBOARD_PACKAGE_NAME;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        // The state is set before the screen opens, so every check the screen makes when apply is
        // pressed sees it.
        pick(picked);
        enable(enabled);
        activity.findViewById(R.id.call_to_action).performClick();
        // Five seconds covers the loading dialog's longest wait, so the apply screen is showing
        // when this returns.
        idleFor(5000);
    }

    private void enable(List<InputMethodInfo> enabled) {
        shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(enabled);
    }

    private void pick(InputMethodInfo picked) {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, picked.getId());
    }

    private void clickApply() {
        activity.findViewById(R.id.apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The apply broadcast must be addressed to the keyboard's package and carry this app's package
     * as packageName; a broadcast with the right action but wrong fields fails the assertion
     * rather than counting as not sent.
     */
    private boolean applyBroadcastSent() {
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if ("com.tme.keyboard.theme.apply".equals(intent.getAction())) {
                assertEquals(Constants.KEYBOARD_PACKAGE_NAME, intent.getPackage());
                assertEquals(activity.getPackageName(), intent.getStringExtra("packageName"));
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the answer the keyboard gives after applying; the screen treats it as a confirmation
     * only when packageName is this app's.
     */
    private void reply(String packageName) {
        activity.sendBroadcast(new Intent("com.tme.keyboard.theme.applied").putExtra("packageName", packageName));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void assertSuccessShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.sucessfully_applied_theme), text(dialog, R.id.body_text_view));
    }

    @Test
    public void confirmedApplyShowsSuccessAndSkipsFallback() {
        openApplyScreen(true, Arrays.asList(LATIN, KEYBOARD), KEYBOARD);
        clickApply();
        assertTrue(applyBroadcastSent());
        ProgressDialog applying = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.applying), shadowOf(applying).getMessage().toString());

        // A reply naming this app closes the applying dialog and shows the success dialog at once.
        reply(activity.getPackageName());
        assertFalse(applying.isShowing());
        assertSuccessShown();

        // The unconfirmed fallback would fire at three seconds, so the fact that no activity
        // started shows the reply cancelled it.
        idleFor(3000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unconfirmedApplyStartsKeyboardThemeActivityAfterThreeSeconds() {
        openApplyScreen(true, Arrays.asList(LATIN, KEYBOARD), KEYBOARD);
        clickApply();
        ProgressDialog applying = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A reply naming another package is ignored, so the applying dialog stays open.
        reply("some.other.theme");
        assertTrue(applying.isShowing());

        // Idling 2900 ms and then 100 more checks that the fallback fires at three seconds and not
        // before. It starts KEYBOARD_THEME_STORE_CLASS with this package as template, closes the
        // applying dialog and shows success.
        idleFor(2900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(100);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Constants.KEYBOARD_THEME_STORE_CLASS, started.getComponent().getClassName());
        assertEquals(activity.getPackageName(), started.getStringExtra("template"));
        assertFalse(applying.isShowing());
        assertSuccessShown();
    }

    @Test
    public void missingKeyboardShowsDownloadDialog() {
        // With the keyboard not installed, clicking apply sends no broadcast and asks the user to
        // download the keyboard instead.
        openApplyScreen(false, Arrays.asList(LATIN), LATIN);
        clickApply();
        assertFalse(applyBroadcastSent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Download American Keyboard", text(dialog, R.id.title_text_view));
        assertEquals(activity.getString(R.string.application_required), text(dialog, R.id.body_text_view));

        dialog.findViewById(R.id.positive).performClick();
        // The store is opened for a result, with request code 235 and a market details link for
        // the keyboard's package.
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(235, store.requestCode);
        assertEquals(Uri.parse("market://details?id=" + Constants.KEYBOARD_PACKAGE_NAME), store.intent.getData());

        // This button only dismisses the dialog.
        dialog.findViewById(R.id.keep_background_settings).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disabledKeyboardOpensSettingsAndRetriesOnReturn() {
        openApplyScreen(true, Arrays.asList(LATIN), LATIN);
        clickApply();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.main_bullet_one_title), text(dialog, R.id.title_text_view));
        // With the keyboard installed but not enabled, the positive button opens input method
        // settings for a result with request code 721.
        dialog.findViewById(R.id.positive).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
        assertEquals(721, settings.requestCode);

        // The user enables and picks the keyboard while settings is open; any result code, here
        // RESULT_CANCELED, starts the retry.
        pick(KEYBOARD);
        enable(Arrays.asList(LATIN, KEYBOARD));
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The retry waits 200 ms: there is no broadcast at 199 ms and there is one at 200.
        idleFor(199);
        assertFalse(applyBroadcastSent());
        idleFor(1);
        assertTrue(applyBroadcastSent());
    }

    @Test
    public void settingsResultReachesScreenRestoredFromSavedState() {
        openApplyScreen(true, Arrays.asList(LATIN), LATIN);
        Bundle saved = new Bundle();
        // The screen is torn down with its state saved, the way Android ends a background
        // activity; the result then reaches a new activity built from that bundle, which must
        // still retry.
        controller.pause().saveInstanceState(saved).stop().destroy();
        pick(KEYBOARD);
        enable(Arrays.asList(LATIN, KEYBOARD));
        Robolectric.buildActivity(MainActivity.class).create(saved).start().get()
                .onActivityResult(721, Activity.RESULT_CANCELED, null);
        idleFor(200);
        assertTrue(applyBroadcastSent());
    }

    @Test
    public void recreatingScreenWhileApplyOrRetryWaitsDoesNotCrash() {
        openApplyScreen(true, Arrays.asList(LATIN, KEYBOARD), KEYBOARD);
        clickApply();
        // The screen is recreated once while the three second fallback is pending and again while
        // the 200 ms retry is pending; the test checks only that nothing throws and that the new
        // screen still shows the apply button.
        controller.recreate();
        idleFor(3000);
        controller.get().onActivityResult(721, Activity.RESULT_CANCELED, null);
        controller.recreate();
        idleFor(200);
        assertTrue(controller.get().findViewById(R.id.apply).isShown());
    }

    @Test
    public void enablingKeyboardInSettingsBringsAppBackAndApplies() {
        openApplyScreen(true, Arrays.asList(LATIN), LATIN);
        clickApply();
        pick(KEYBOARD);
        enable(Arrays.asList(LATIN, KEYBOARD));
        // A change notice on the enabled input methods setting makes the screen relaunch itself,
        // reordered to the front, with observerApply set; delivering that intent applies at once.
        activity.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);

        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("observerApply", false));
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, relaunch.getFlags());
        controller.newIntent(relaunch);
        assertTrue(applyBroadcastSent());
    }

    @Test
    public void enabledKeyboardIsPickedThenApplied() {
        openApplyScreen(true, Arrays.asList(LATIN, KEYBOARD), LATIN);
        clickApply();
        // Focus returns with LATIN still the default, which means nothing was picked, so no
        // broadcast is sent.
        activity.onWindowFocusChanged(true);
        assertFalse(applyBroadcastSent());

        // The second click starts a new pick; with KEYBOARD now the default, the next return of
        // focus applies.
        clickApply();
        pick(KEYBOARD);
        activity.onWindowFocusChanged(true);
        assertTrue(applyBroadcastSent());
    }

    @Test
    public void storeButtonsOpenMarketAddresses() {
        openApplyScreen(false, Arrays.asList(LATIN), LATIN);
        // details opens the store page of a fixed keyboard package, and developer opens the store
        // listing for developer_id.
        activity.findViewById(R.id.details).performClick();
        assertEquals(Uri.parse("market://details?id=com.torsavex.keyboardthemes.bluekeyboard"),
                shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.developer).performClick();
        assertEquals(Uri.parse("market://developer?id=" + activity.getString(R.string.developer_id)),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void storeButtonFallsBackToWebWithoutStoreApp() {
        openApplyScreen(false, Arrays.asList(LATIN), LATIN);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.torsavex.keyboardthemes.bluekeyboard");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities on, Robolectric starts only intents that resolve. Only the web
        // details page has a ResolveInfo here, so the market intent fails and the click falls back
        // to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.findViewById(R.id.details).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
