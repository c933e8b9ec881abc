package com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore;

import android.app.Activity;

import com.ironsource.mobilcore.MobileCore;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Utils;

/**
 * Initialises MobileCore with the ad units the app uses and one listener for their events.
 */
public class TMEMobilecoreInit {

	private static final MobilecoreAdUnitListener listener = new MobilecoreAdUnitListener();

	/**
	 * Returns whether MobileCore accepted the dev hash. The listener is registered first, so a
	 * later load still reports its failure.
	 */
	public static boolean init(Activity activity, String devHash) {
		MobileCore.setAdUnitEventListener(listener);
		try {
			MobileCore.init(activity, devHash, MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL,
					MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.NATIVE_ADS);
			return true;
		} catch (Exception e) {
			Utils.log("MobileCore init failed: " + e.getMessage());
			return false;
		}
	}

	public static MobilecoreAdUnitListener getListener() {
		return listener;
	}
}
