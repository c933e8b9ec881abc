/*
 * Stand-in for Facebook's ad SDK: the listener of an interstitial, which also hears its closing.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends i {

    void onInterstitialDismissed(a ad);
}
