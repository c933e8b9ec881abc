/*
 * Stand-in for Facebook's ad SDK (obfuscated name a): an ad. Ad services are not rebuilt here.
 */
package com.facebook.ads;

public interface a {
}
