/*
 * Stand-in for Facebook's ad SDK (obfuscated name h): the error a failed load reports.
 */
package com.facebook.ads;

public class h {
}
