/*
 * Robolectric tests of the begin screen MainActivity shows at launch: a full screen window without
 * a title, a five step progress bar and a start button. The bar gains one step per second, and
 * when it reaches five the apply screen replaces the begin screen; clicking start does the same at
 * once and stops the countdown. Launch also starts the Facebook native ad and the three
 * interstitial loads, which the first test finds ready after a second.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BeginScreenTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The apply button may not exist yet on the begin screen, so a missing view counts as not
     * shown.
     */
    private boolean applyScreenShown() {
        return activity.findViewById(R.id.apply) != null && activity.findViewById(R.id.apply).isShown();
    }

    @Test
    public void launchShowsBeginScreenFullScreenAndStartsAdvertising() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(5, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getMax());
        assertTrue(activity.findViewById(R.id.call_to_action).isShown());
        assertTrue(activity.isFbNativeLoading());
        assertNotNull(activity.getNativeAd());

        idleFor(1000);
        assertTrue(activity.mTMEAdvertising.isProviderReady("facebook"));
        assertTrue(activity.mTMEAdvertising.isProviderReady("admob"));
        assertTrue(activity.mTMEAdvertising.isProviderReady("mobilecore"));
    }

    @Test
    public void countdownFillsTheBarThenShowsApplyScreen() {
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        int start = bar.getProgress();
        idleFor(1000);
        assertEquals(start + 1, bar.getProgress());
        // At four seconds the bar is one step short and the apply screen is not yet shown; the
        // fifth second completes both.
        idleFor(3000);
        assertFalse(applyScreenShown());
        idleFor(1000);
        assertEquals(5, bar.getProgress());
        assertTrue(applyScreenShown());
        assertFalse(activity.findViewById(R.id.call_to_action).isShown());
    }

    @Test
    public void startButtonShowsApplyScreenAtOnceAndStopsCountdown() {
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        activity.findViewById(R.id.call_to_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(applyScreenShown());
        assertFalse(bar.isShown());

        int progress = bar.getProgress();
        // Six seconds is past the full countdown, so an unchanged bar shows the countdown stopped
        // rather than just running behind.
        idleFor(6000);
        assertEquals(progress, bar.getProgress());
    }

    @Test
    public void countdownAfterRecreationReplacesTheRestoredBeginScreen() {
        idleFor(2000);
        // Recreating after two seconds restores the begin screen, and five seconds later the
        // countdown has still swapped in the apply screen.
        controller.recreate();
        idleFor(5000);
        assertTrue(controller.get().findViewById(R.id.apply).isShown());
        assertFalse(controller.get().findViewById(R.id.call_to_action).isShown());
    }
}
