package com.torsavex.keyboardthemes.keyboardformarshmallow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BeginScreenTest {

    @Test
    public void launchShowsBeginScreenFullScreenAndStartsAdvertising() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        assertEquals(5, bar.getMax());
        assertTrue(activity.findViewById(R.id.call_to_action).isShown());
        assertTrue(activity.isFbNativeLoading());
    }
}
