package com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore;

import com.ironsource.mobilcore.MobileCore;

/**
 * Hears whether MobileCore's native ads loaded, with the triggers of the load.
 */
public abstract class MobilecoreNativeListener {

	public abstract void onAdLoaded(MobileCore.AD_UNIT_TRIGGER... trigger);

	public abstract void onAdFailed(MobileCore.AD_UNIT_TRIGGER... trigger);
}
