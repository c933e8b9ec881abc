/*
 * Guides the user to install, enable and select the required keyboard, and hands a theme package
 * to that keyboard. checkIfRequiredApp is the gate. It tests that the keyboard is installed, then
 * that it is the current default input method. When preview is set, it also opens the download
 * dialog, the enable-keyboard dialog or the activity's input picker for whichever step is missing.
 * apply then sends a broadcast naming the theme package, and launches the keyboard's theme
 * activity instead only if sending throws. Every dialog here is a TestDialog built the same way,
 * and it closes itself whenever its window loses focus.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.torsavex.keyboardthemes.keyboardformarshmallow.MainActivity;
import com.torsavex.keyboardthemes.keyboardformarshmallow.R;

import java.util.List;

public class ApplyUtils {

	/**
	 * This gets called if the Keyboard Theme is available for Apply
	 */

 	public static boolean apply(Activity mContext, String pkgName) {

		// Only an exception here reaches applyOld; a broadcast that is sent but never received
		// still returns true.
		try {
			Intent i = new Intent();
			i.setAction("com.tme.keyboard.theme.apply");
			i.putExtra("packageName", pkgName);
			// setPackage limits delivery to receivers inside the keyboard package.
			i.setPackage(Constants.KEYBOARD_PACKAGE_NAME);

			mContext.sendBroadcast(i);
			return true;
		} catch (Exception e) {
			Utils.log(e.getMessage());
		}

		return applyOld(mContext, pkgName);
	}


	/** 
	 *
	 * Fallback: opens the keyboard's theme activity directly
	 */ 

	public static boolean applyOld(Activity mContext, String pkgName) {
		// Starts the activity by its explicit class name inside the keyboard package and passes
		// the theme package as the template extra. It returns true once startActivity returns.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setClassName(Constants.KEYBOARD_PACKAGE_NAME,
				Constants.KEYBOARD_PACKAGE_NAME + ".setup.MoreThemesActivity");

		intent.putExtra("template", pkgName);
		mContext.startActivity(intent);
		return true;
	}

	/**
	 * Request codes for startActivityForResult, so the calling activity's onActivityResult can
	 * tell a return from the store from a return from input-method settings.
	 */
	public static int DOWNLOAD_GO_REQUEST = 235;
	public static int ENABLE_GO_REQUEST = 721;


	public static void launcherRequired(Activity mContext) {
		showLauncherDownloadPopup(mContext);
	}



	/**
	 * This will go to specified URL
	 */

	public static void openStoreURL(final Activity mContext, String url) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(url));

		// Started for result under DOWNLOAD_GO_REQUEST, so the activity is called back when the
		// user comes back from the store.
		mContext.startActivityForResult(intent, DOWNLOAD_GO_REQUEST);
	}

	/**
	 * This gets the market url for the keyboard package
	 */

	public static String getMarketULR4Pkg() {

		return "market://details?id=" + getPkgWithTracking(); 
	}

	/**
	 * This gets the Play Store web url for the keyboard package
	 */

	public static String getStoreULR4Pkg(String pkgName) {

		// Uses the same id as getMarketULR4Pkg, taken from getPkgWithTracking, with the web store
		// prefix instead of the market scheme.
		return "https://play.google.com/store/apps/details?id=" + getPkgWithTracking(); 
	}

	/**
	 * This gives the keyboard package name
	 */

	public static String getPkgWithTracking() {
		return Constants.KEYBOARD_PACKAGE_NAME;

	}

	/**
	 * Show dialog to download the Launcher.
	 */

	public static void showLauncherDownloadPopup(final Activity mContext) {
		String title = mContext.getString(R.string.download) + " " + Constants.KEYBOARD_NAME;
		String message = mContext.getResources().getString(R.string.application_required);

		final Dialog dialog = new TestDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		// requestWindowFeature must come before setContentView, because Android throws if a
		// feature is requested after content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.shared_full_dialog_2);

		TextView bodyTextView = (TextView) dialog.findViewById(R.id.body_text_view);
		bodyTextView.setText(message);

		TextView titleTextView = (TextView) dialog.findViewById(R.id.title_text_view);

		titleTextView.setText(title);

		// In this layout the keep_background_settings button acts as the cancel action and only
		// dismisses the dialog.
		Button negative = (Button) dialog.findViewById(R.id.keep_background_settings);
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setBackgroundColor(Color.parseColor("#fff5f5f5"));
				dialog.dismiss();
			}
		});

		Button positive = (Button) dialog.findViewById(R.id.positive);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setBackgroundColor(Color.parseColor("#fff5f5f5"));
				// This handler does not dismiss the dialog itself; TestDialog closes it when its
				// window loses focus to the opened store page.
				openStoreURL(mContext, getMarketULR4Pkg());
			}
		});

		dialog.show();
	}

	/**
	 *
	 * This checks if Keyboard Package is installed
	 */

	public static boolean checkIfRequiredApp(Activity mContext, InputMethodManager imm, boolean preview) {

		// Returns true only when the keyboard is installed and is the current default input
		// method. The preview flag decides only whether a missing step also shows UI; the returned
		// value is the same either way.
		if (!isKeyboardInstalled(mContext)) {
			if (preview) {
				launcherRequired(mContext);
			}
			return false;
		} else {
			if (!checkCorrectKeyboard(mContext.getApplicationContext(), imm)) {
				if (preview) {
					// The keyboard is installed but is not the default. If it is not enabled, the
					// user is asked to enable it; if it is enabled, MainActivity's input picker
					// opens so the user can switch. Any other activity gets no picker.
					if (!requiredAppIsEnabled(imm)) {
						String keyboardName = mContext.getResources().getString(R.string.main_bullet_one_title);
						createKeyboardDialog(mContext, imm, mContext.getResources().getString(R.string.main_bullet_one_action), keyboardName);
					} else {
						if (mContext instanceof MainActivity) {
							((MainActivity) mContext).pickInput();
							
						}
					}
				}
				return false;
			}
		}
		return true;
	}

	/**
	 *
	 * This checks if Keyboard Package is installed
	 */

	public static boolean checkIfRequiredApp(Context context) {
	
		if (!isKeyboardInstalled(context)) {
			return false;
		} else {
			// Runs the same two checks as the overload above, without any UI, and fetches the
			// InputMethodManager itself so it works from any Context.
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (!checkCorrectKeyboard(context, imm)) {				
				return false;
			}
		}
		return true;
	}

	/**
	 * is the package installed
	 */

	public static boolean isPackageInstalled(Context mContext, String pkg) {
		boolean rv = false;
		try {
			// createPackageContext throws NameNotFoundException when the package is absent, and
			// that exception is how a missing package is detected.
			mContext.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
			rv = true;
		} catch (PackageManager.NameNotFoundException e) {
			rv = false;
		}
		return rv;
	}

	public static boolean isKeyboardInstalled(Context mContext) {

		return isPackageInstalled(mContext, Constants.KEYBOARD_PACKAGE_NAME); 
	}

	public static boolean checkCorrectKeyboard(Context context, InputMethodManager imm) {
		// Falls back to the first enabled input method if the default one is not found
		List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();

		InputMethodInfo selectedInputMethod = mInputMethodProperties.get(0);
		int numInputMethods = mInputMethodProperties.size();
		for (int i = 0; i < numInputMethods; i++) {
			InputMethodInfo imi = mInputMethodProperties.get(i);
			String id = imi.getId();
			// The default input method id is read from secure settings on each pass; a match ends
			// the search.
			String currentInputMethodId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
			if (id.equals(currentInputMethodId)) {
				selectedInputMethod = imi;
				break;
			}
		}
		// Example: with enabled methods [A, K] and default K, K is selected and the result is true
		// when K's package equals KEYBOARD_PACKAGE_NAME. With default A, the result is false.
		return selectedInputMethod.getPackageName().equals(Constants.KEYBOARD_PACKAGE_NAME);
	}

	public static boolean requiredAppIsEnabled(InputMethodManager imm) {
		boolean isEnabled = false;
		List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();

		for (InputMethodInfo imi : mInputMethodProperties) {
			// Scans every enabled entry; once any entry belongs to the keyboard package the flag
			// stays true. An empty list gives false.
			isEnabled = imi.getPackageName().equals(Constants.KEYBOARD_PACKAGE_NAME) ? true : isEnabled;
		}

		return isEnabled;
	}

	public static void createKeyboardDialog(final Activity mContext, final InputMethodManager imm, String message, String title) {
		final Dialog dialog = new TestDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.shared_full_dialog_2);

		TextView bodyTextView = (TextView) dialog.findViewById(R.id.body_text_view);
		bodyTextView.setText(message);

		TextView titleTextView = (TextView) dialog.findViewById(R.id.title_text_view);

		titleTextView.setText(title);

		Button negative = (Button) dialog.findViewById(R.id.keep_background_settings);
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setBackgroundColor(Color.parseColor("#fff5f5f5"));
				dialog.dismiss();
			}
		});

		Button positive = (Button) dialog.findViewById(R.id.positive);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setBackgroundColor(Color.parseColor("#fff5f5f5"));
				// The enabled state is checked at tap time, not when the dialog was built. An
				// enabled keyboard goes to MainActivity's picker; otherwise the input-method
				// settings screen opens.
				if (requiredAppIsEnabled(imm)) {
					if (mContext instanceof MainActivity) {
						((MainActivity) mContext).pickInput();
					}
				} else {
					goToEnableKeyboard(mContext);
				}
			}
		});

		dialog.show();
	}


	public static void showAppliedSuccessfully(final Activity mContext) {
		String message = mContext.getResources().getString(R.string.sucessfully_applied_theme);

		final Dialog dialog = new TestDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The success dialog uses its own layout, with only a body text and a dismiss button, and
		// sets no title.
		dialog.setContentView(R.layout.successful_animation_full_dialog);

		TextView bodyTextView = (TextView) dialog.findViewById(R.id.body_text_view);
		bodyTextView.setText(message);

		Button positive = (Button) dialog.findViewById(R.id.positive);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setBackgroundColor(Color.parseColor("#fff5f5f5"));
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public static void goToEnableKeyboard(Activity mContext) {
		Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
		// NO_HISTORY keeps the settings screen out of the back stack once the user leaves it; the
		// result comes back under ENABLE_GO_REQUEST.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		mContext.startActivityForResult(intent, ENABLE_GO_REQUEST);
	}

	/**
	 * A Dialog that dismisses itself whenever its window loses focus, so every popup in this class
	 * closes when another window comes to the front.
	 */
	static class TestDialog extends Dialog {

		public TestDialog(Context context) {
			super(context);

		}

		public TestDialog(Context context, int resource) {
			super(context, resource);

		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {

			if (!hasFocus) {
				// Dismiss as soon as the dialog loses focus
				this.dismiss();
			}

		}

	}
}
