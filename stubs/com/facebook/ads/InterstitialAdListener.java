/*
 * Stand-in for Facebook's ad SDK: the listener of an interstitial, which also hears its closing.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDismissed(Ad ad);
}
