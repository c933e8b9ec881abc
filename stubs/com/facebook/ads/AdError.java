/*
 * Stand-in for Facebook's ad SDK: the error a failed load reports.
 */
package com.facebook.ads;

public class AdError {
}
