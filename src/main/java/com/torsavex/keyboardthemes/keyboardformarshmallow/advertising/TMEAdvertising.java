/*
 * Builds a Facebook, AdMob or MobileCore interstitial on request and reports each load, failure,
 * display and close to a TMEAdvertisingCallback. Each add method records its provider name once in
 * providers, attaches a listener to that provider's ad and starts a load. showInterstitial then
 * walks providers in insertion order and asks isProviderReady which one to show. The listeners
 * read the callback field when an event arrives, so after onResume swaps the callback, later
 * events from ads already loading go to the new callback.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.advertising;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.MobileCore;
import com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore.TMEMobilecoreInit;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the interstitials of several providers and shows them, in the order they were added.
 */
public class TMEAdvertising {

	/**
	 * These names are keys in providers and are also the strings that isProviderReady,
	 * showInterstitial and the callback's oneReady and onShow use.
	 */
	private static final String FACEBOOK = "facebook";
	private static final String ADMOB = "admob";
	private static final String MOBILECORE = "mobilecore";

	private TMEAdvertisingCallback callback;
	private Activity activity;
	/**
	 * Insertion order decides which ready ad showInterstitial("") picks; each name appears at most
	 * once because the add methods return early on a repeat.
	 */
	private final List<String> providers = new ArrayList<String>();
	private com.facebook.ads.InterstitialAd facebookInterstitial;
	private InterstitialAd admobInterstitial;

	public TMEAdvertising(TMEAdvertisingCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	/**
	 * Ads already added were built with the earlier activity; of the later calls, only the
	 * MobileCore show reads this field.
	 */
	public void onResume(TMEAdvertisingCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	public void addInterstitialFacebook(String placementId) {
		// A second call for the same provider does nothing, so it neither builds a second ad nor
		// starts another load.
		if (providers.contains(FACEBOOK)) {
			return;
		}
		providers.add(FACEBOOK);
		facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, placementId);
		facebookInterstitial.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDismissed(Ad ad) {
				callback.oneClosed();
			}

			@Override
			public void onError(Ad ad, AdError error) {
				callback.oneFailed();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				callback.oneReady(FACEBOOK);
			}

			@Override
			public void onAdClicked(Ad ad) {
			}
		});
		facebookInterstitial.loadAd();
	}

	public void addInterstitialAdmob(String adUnitId) {
		if (providers.contains(ADMOB)) {
			return;
		}
		providers.add(ADMOB);
		admobInterstitial = new InterstitialAd(activity);
		admobInterstitial.setAdUnitId(adUnitId);
		admobInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				callback.oneReady(ADMOB);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				callback.oneFailed();
			}

			@Override
			public void onAdClosed() {
				callback.oneClosed();
			}
		});
		admobInterstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Needs a successful TMEMobilecoreInit.init first; debug only logs MobileCore's events.
	 */
	public void addInterstitialMobilecore(final boolean debug) {
		if (providers.contains(MOBILECORE)) {
			return;
		}
		providers.add(MOBILECORE);
		TMEMobilecoreInit.getListener().setInterstitialListener(new MobileCore.AdUnitEventListener() {
			@Override
			public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, MobileCore.EVENT_TYPE eventType,
					MobileCore.AD_UNIT_TRIGGER... trigger) {
				if (debug) {
					Utils.log("MobileCore interstitial: " + eventType);
				}
				if (eventType == MobileCore.EVENT_TYPE.AD_UNIT_READY) {
					callback.oneReady(MOBILECORE);
				} else if (eventType == MobileCore.EVENT_TYPE.AD_UNIT_LOAD_ERROR) {
					callback.oneFailed();
				} else {
					// Every event other than ready or load error is reported to the callback as a
					// close.
					callback.oneClosed();
				}
			}
		});
		MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNIT_TRIGGER.APP_START);
	}

	/**
	 * A name that was never added gives false; an added name other than facebook or admob is
	 * answered by MobileCore's own readiness check.
	 */
	public boolean isProviderReady(String provider) {
		if (!providers.contains(provider)) {
			return false;
		}
		if (FACEBOOK.equals(provider)) {
			return facebookInterstitial.isAdLoaded();
		}
		if (ADMOB.equals(provider)) {
			return admobInterstitial.isLoaded();
		}
		return MobileCore.isInterstitialReady();
	}

	/**
	 * Shows the provider's interstitial, or with "" the first ready one; shows nothing when none
	 * is ready.
	 */
	public void showInterstitial(String provider) {
		// Example: with facebook added before admob and only admob loaded, "" skips facebook,
		// shows admob and calls onShow("admob"), while "facebook" shows nothing and calls nothing.
		for (String name : providers) {
			if ((provider.isEmpty() || provider.equals(name)) && isProviderReady(name)) {
				if (FACEBOOK.equals(name)) {
					facebookInterstitial.show();
				} else if (ADMOB.equals(name)) {
					admobInterstitial.show();
				} else {
					MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_TRIGGER.APP_START);
				}
				callback.onShow(name);
				return;
			}
		}
	}
}
