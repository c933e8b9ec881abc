package com.torsavex.keyboardthemes.keyboardformarshmallow.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the system input method picker and reports when the user comes back from it.
 */
public abstract class InputMethodActivity extends FragmentActivity {

	/**
	 * True while the picker is open; the picker takes the window's focus.
	 */
	private boolean picking = false;

	public void pickInput() {
		picking = true;
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && picking) {
			picking = false;
			onInputMethodPicked();
		}
	}

	/**
	 * Called once when the window gets its focus back after the picker.
	 */
	protected abstract void onInputMethodPicked();
}
