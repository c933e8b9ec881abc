/*
 * Writes theme and font choices into a keyboard app's content provider and reads back its current
 * and last theme names. setupAPI must run first. It picks the font-table and theme-table URIs for
 * one of the two keyboard packages registered in the static block and stores them in shared static
 * fields that every other method uses. Each apply method inserts one row of ContentValues, whose
 * type column separates asset fonts from file fonts and phone themes from pad themes, and returns
 * the provider's result URI. Provider exceptions are caught, so callers see only a null return.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

/**
 * Applies themes and fonts through the GO keyboard content providers
 */
public class ApiGoForTheme {

	/**
	 * Both maps are keyed by keyboard package name and hold the same two keys, so setupAPI
	 * resolves either both URIs or neither.
	 */
	private static final HashMap<String, Uri> mapFonturi = new HashMap<String, Uri>();
	private static final HashMap<String, Uri> mapPhonethemeuri = new HashMap<String, Uri>();

	static {
		mapFonturi.put("com.jb.gokeyboard", Uri.parse("content://com.jb.gokeyboard.provider.ProviderForAttach/fonttable"));

		mapFonturi.put("com.jb.emoji.gokeyboard", Uri.parse("content://com.jb.emoji.gokeyboard.provider.ProviderForAttach/fonttable"));

		mapPhonethemeuri
				.put("com.jb.gokeyboard", Uri.parse("content://com.jb.gokeyboard.provider.ProviderForAttach/themetable"));

		mapPhonethemeuri.put("com.jb.emoji.gokeyboard",
				Uri.parse("content://com.jb.emoji.gokeyboard.provider.ProviderForAttach/themetable"));
	}

	/**
	 * Set only by setupAPI and read by every apply and query method; it stays null until setupAPI
	 * runs with a package present in the maps.
	 */
	static Uri fonturi;

	static Uri phonethemeuri;

	public static void setupAPI(String pkgName) {
		// An unknown package leaves both fields null, and the apply and query methods then end in
		// their catch blocks.
		fonturi = mapFonturi.get(pkgName);
		phonethemeuri = mapPhonethemeuri.get(pkgName);
	}

	/**
	 * setting fonts
	 * 
	 * @param pkgname
	 *            --package name of theme apk
	 * @param fontpath
	 *            --asset path to the font
	 * @return the inserted uri, or null on failure
	 */

	public static Uri applyAssetsFonts(Context context, String pkgname, String fontpath) {

		Uri result = null;
		ContentValues cv = new ContentValues();
		cv.put("fontpath", fontpath);
		// Type 1 marks fontpath as an asset path inside the theme package; applyOtherFonts sends 0
		// for an absolute file path.
		cv.put("type", 1);
		cv.put("packagename", pkgname);
		try {
			// Any exception from the provider is swallowed, which leaves result null.
			result = context.getContentResolver().insert(fonturi, cv);
		} catch (Exception e) {
		}
		return result;

	}

	/**
	 * setting fonts
	 * 
	 * @param fontpath
	 *            --absolute path to the font
	 */

	public static Uri applyOtherFonts(Context context, String pkgname, String fontpath) {
		Uri result = null;
		ContentValues cv = new ContentValues();
		cv.put("fontpath", fontpath);
		cv.put("type", 0);
		cv.put("packagename", pkgname);
		try {
			result = context.getContentResolver().insert(fonturi, cv);
		} catch (Exception e) {
		}
		return result;

	}

	public static Uri applyphoneTheme(Context context, String packageName) {
		Uri uri = null;
		ContentValues cv = new ContentValues();
		// Type 0 selects the phone theme; applyPadTheme inserts the same row with type 1.
		cv.put("type", 0);
		cv.put("packagename", packageName);
		try {
			uri = context.getContentResolver().insert(phonethemeuri, cv);
		} catch (Exception e) {
			Log.d("Error", e.getMessage());
		}
		return uri;
	}

	public static Uri applyPadTheme(Context context, String packageName) {
		Uri uri = null;
		ContentValues cv = new ContentValues();
		cv.put("type", 1);
		cv.put("packagename", packageName);
		try {
			uri = context.getContentResolver().insert(phonethemeuri, cv);
		} catch (Exception e) {
		}
		return uri;
	}

	public static String queryCurrentTheme(Context context) {
		String pkgName = null;
		try {
			Cursor cursor = context.getContentResolver().query(phonethemeuri, new String[] { "currentthemename" }, null, null, null);
			// A missing cursor or an empty result gives an empty string, while an exception thrown
			// before this point leaves the initial null. Callers can therefore tell "no row" from
			// "query failed".
			if (cursor != null && cursor.moveToFirst()) {
				pkgName = cursor.getString(cursor.getColumnIndex("currentthemename"));
			} else {
				// Least we can do is return empty string
				pkgName = "";
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return pkgName;
	}

	public static String queryLastTheme(Context context) {
		String pkgName = null;
		try {
			// Same pattern as queryCurrentTheme, but it reads the lastthemename column.
			Cursor cursor = context.getContentResolver().query(phonethemeuri, new String[] { "lastthemename" }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				pkgName = cursor.getString(cursor.getColumnIndex("lastthemename"));
			} else {
				// Least we can do is return empty string
				pkgName = "";
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return pkgName;
	}
}
