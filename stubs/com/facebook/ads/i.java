/*
 * Stand-in for Facebook's ad SDK (obfuscated name i): the listener of an ad's load and clicks.
 */
package com.facebook.ads;

public interface i {

    void onError(a ad, h error);

    void onAdLoaded(a ad);

    void onAdClicked(a ad);
}
