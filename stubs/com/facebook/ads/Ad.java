/*
 * Stand-in for Facebook's ad SDK: an ad. Ad services are not rebuilt here.
 */
package com.facebook.ads;

public interface Ad {
}
