/*
 * Stand-in for Facebook's ad SDK: the listener of an ad's load and clicks.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
