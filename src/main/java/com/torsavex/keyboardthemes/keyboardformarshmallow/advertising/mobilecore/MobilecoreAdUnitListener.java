/*
 * Routes MobileCore ad unit events by unit. The stickee and native units get only ready and load
 * error, mapped to onAdLoaded and onAdFailed, while the interstitial unit gets every event
 * unchanged. An event for a unit whose listener is unset, or for any other unit, is dropped. The
 * setters can be called at any time, because each event reads the current field.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore;

import com.ironsource.mobilcore.MobileCore;

/**
 * MobileCore's one ad unit event listener: hands each unit's events to the listener set for it.
 */
public class MobilecoreAdUnitListener implements MobileCore.AdUnitEventListener {

	private MobilecoreStickeeListener stickeeListener;
	private MobilecoreNativeListener nativeListener;
	private MobileCore.AdUnitEventListener interstitialListener;

	public void setStickeeListener(MobilecoreStickeeListener stickeeListener) {
		this.stickeeListener = stickeeListener;
	}

	public void setNativeListener(MobilecoreNativeListener nativeListener) {
		this.nativeListener = nativeListener;
	}

	public void setInterstitialListener(MobileCore.AdUnitEventListener interstitialListener) {
		this.interstitialListener = interstitialListener;
	}

	@Override
	public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, MobileCore.EVENT_TYPE eventType,
			MobileCore.AD_UNIT_TRIGGER... trigger) {
		// For the stickee and native units, an event that is neither ready nor load error sets
		// neither flag and reaches no listener.
		boolean loaded = eventType == MobileCore.EVENT_TYPE.AD_UNIT_READY;
		boolean failed = eventType == MobileCore.EVENT_TYPE.AD_UNIT_LOAD_ERROR;
		if (adUnit == MobileCore.AD_UNITS.STICKEEZ && stickeeListener != null) {
			if (loaded) {
				stickeeListener.onAdLoaded();
			} else if (failed) {
				stickeeListener.onAdFailed();
			}
		} else if (adUnit == MobileCore.AD_UNITS.NATIVE_ADS && nativeListener != null) {
			if (loaded) {
				nativeListener.onAdLoaded(trigger);
			} else if (failed) {
				nativeListener.onAdFailed(trigger);
			}
		} else if (adUnit == MobileCore.AD_UNITS.INTERSTITIAL && interstitialListener != null) {
			interstitialListener.onAdUnitEvent(adUnit, eventType, trigger);
		}
	}
}
