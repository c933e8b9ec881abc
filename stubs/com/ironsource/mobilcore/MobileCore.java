/*
 * Stand-in for the MobileCore ad SDK. Ad services are not rebuilt here: init fails for an empty
 * dev hash; a load answers a second later on the main looper through the ad unit event listener,
 * failing without a successful init; the interstitial shows as a plain dialog, the stickee as a
 * small view at its corner.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.EnumSet;

/**
 * Keeps all state in static fields, so every call shares one session. init must succeed first: a
 * failed init leaves devHash null before throwing, so later loads fail. loadAdUnit checks devHash
 * only when its delayed task runs, marks the unit ready and reports to whichever listener is set
 * then. showInterstitial uses up the ready mark, while showStickee keeps it, so each further call
 * adds another view.
 */
public class MobileCore {

    public enum AD_UNITS { INTERSTITIAL, STICKEEZ, NATIVE_ADS }

    public enum AD_UNIT_TRIGGER { APP_START }

    public enum EVENT_TYPE { AD_UNIT_READY, AD_UNIT_LOAD_ERROR, AD_UNIT_DISMISSED }

    public enum LOG_TYPE { DEBUG, PRODUCTION }

    public enum EStickeezPosition {
        TOP_RIGHT(Gravity.TOP | Gravity.RIGHT);

        final int gravity;

        EStickeezPosition(int gravity) {
            this.gravity = gravity;
        }
    }

    public interface AdUnitEventListener {
        void onAdUnitEvent(AD_UNITS adUnit, EVENT_TYPE eventType, AD_UNIT_TRIGGER... trigger);
    }

    private static String devHash;
    private static AdUnitEventListener listener;
    private static final EnumSet<AD_UNITS> ready = EnumSet.noneOf(AD_UNITS.class);
    private static EStickeezPosition stickeezPosition = EStickeezPosition.TOP_RIGHT;

    public static void init(Activity activity, String hash, LOG_TYPE logType, AD_UNITS... adUnits) {
        devHash = hash.isEmpty() ? null : hash;
        ready.clear();
        if (devHash == null) {
            throw new IllegalArgumentException("MobileCore needs a dev hash");
        }
    }

    public static void setAdUnitEventListener(AdUnitEventListener adUnitEventListener) {
        listener = adUnitEventListener;
    }

    public static void loadAdUnit(AD_UNITS adUnit, AD_UNIT_TRIGGER trigger) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (devHash != null) {
                ready.add(adUnit);
            }
            report(adUnit, devHash != null ? EVENT_TYPE.AD_UNIT_READY : EVENT_TYPE.AD_UNIT_LOAD_ERROR, trigger);
        }, 1000);
    }

    private static void report(AD_UNITS adUnit, EVENT_TYPE eventType, AD_UNIT_TRIGGER trigger) {
        if (listener != null) {
            listener.onAdUnitEvent(adUnit, eventType, trigger);
        }
    }

    public static boolean isInterstitialReady() {
        return ready.contains(AD_UNITS.INTERSTITIAL);
    }

    public static void showInterstitial(Activity activity, AD_UNIT_TRIGGER trigger) {
        if (ready.remove(AD_UNITS.INTERSTITIAL)) {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("MobileCore ad")
                    .setMessage(devHash).create();
            dialog.setOnDismissListener(d -> report(AD_UNITS.INTERSTITIAL, EVENT_TYPE.AD_UNIT_DISMISSED, trigger));
            dialog.show();
        }
    }

    public static void setStickeezPosition(EStickeezPosition position) {
        stickeezPosition = position;
    }

    public static void showStickee(Activity activity, AD_UNIT_TRIGGER trigger) {
        if (ready.contains(AD_UNITS.STICKEEZ)) {
            TextView stickee = new TextView(activity);
            stickee.setText("Stickee");
            stickee.setBackgroundColor(Color.rgb(255, 193, 7));
            stickee.setTextColor(Color.BLACK);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(stickee, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, stickeezPosition.gravity));
        }
    }

    public static NativeAdsAdapter buildNativeAdsAdapter(Activity activity, BaseAdapter adapter, int adLayoutId,
            AD_UNIT_TRIGGER... trigger) {
        return new NativeAdsAdapter(activity, adapter, adLayoutId);
    }
}
