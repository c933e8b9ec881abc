/*
 * Writes debug messages to the platform log under Constants.DEBUG_TAG.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.util;

import android.util.Log;

public class Utils {
	
	public static void log(String message) {
		Log.d(Constants.DEBUG_TAG, message);
	}

}
