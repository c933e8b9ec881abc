/*
 * Holds constants shared across the app: the keyboard package and display name that ApplyUtils
 * targets, the debug and fragment tags, ad placement and unit identifiers, and an enum naming the
 * two fragment kinds.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.util;

/*
 *Statics Throughout the app
 */
public class Constants {
	/**
	 * Tag under which Utils.log writes every debug message.
	 */
	public static final String DEBUG_TAG = "TINY"; 
	public static final String BEGIN_FRAGMENT_TAG = "begin_fragment_tag"; 


	public static final String KEYBOARD_NAME = "American Keyboard"; 
	/**
	 * ApplyUtils uses this as the broadcast target, the id for the installed-package and
	 * default-input-method checks, and the store listing id.
	 */
	public static final String KEYBOARD_PACKAGE_NAME = "com.jb.gokeyboard.theme.twamericankeyboard";
	public static final String GO_KEYBOARD_PACKAGE_NAME = "com.jb.emoji.gokeyboard";
	/**
	 * The same class name that ApplyUtils.applyOld builds inline from KEYBOARD_PACKAGE_NAME.
	 */
	public  static final String KEYBOARD_THEME_STORE_CLASS = KEYBOARD_PACKAGE_NAME + ".setup.MoreThemesActivity";



	//*****************************************************************************************************************
	//Facebook settings	
	public static String FACEBOOK_NATIVE_AD_WALLPAPERS = "null";
	/**
	 * Unlike the keyboard constants above, these ad identifiers are not final and can be
	 * reassigned at runtime.
	 */
	public static String FACEBOOK_NATIVE_AD_ACTIVITY = "YOUR_FACEBOOK_NATIVE_AD_PLACEMENT_ID";
	public static String FACEBOOK_INTERSTITIAL_ID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
	public static String FACEBOOK_BANNER_ID = "null"; 

	//*****************************************************************************************************************
	//Google Admob settings
	public static String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	public static String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

	//*****************************************************************************************************************
	//Mobile Core settings
	public static String MOBILECORE_DEV_HASH = "YOUR_MOBILECORE_DEV_HASH"; 


	//APPLY FRAGMENT
	public static String APPLY_FRAGMENT_TAG = "apply_fragment_tag"; 
	public static int WAIT_FOR_SESSION_ACCEPT = 5;

	public enum fragmentType {
		BEGIN_FRAGMENT,
		APPLY_FRAGMENT
	}

}
