package com.torsavex.keyboardthemes.keyboardformarshmallow.advertising;

/**
 * Hears the interstitials of TMEAdvertising: a provider ready or shown, an ad closed, a load
 * failed.
 */
public interface TMEAdvertisingCallback {

	void oneReady(String provider);

	void onShow(String provider);

	void oneClosed();

	void oneFailed();
}
