package com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore;

/**
 * Hears whether MobileCore's stickee loaded.
 */
public interface MobilecoreStickeeListener {

	void onAdLoaded();

	void onAdFailed();
}
