/*
 * Watches secure settings after an apply attempt and, once the required keyboard is enabled, asks
 * the fragment to bring the setup activity back.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import android.database.ContentObserver;

import com.torsavex.keyboardthemes.keyboardformarshmallow.util.ApplyUtils;

class KeyboardEnabledObserver extends ContentObserver {

    final ApplyFragment applyFragment;

    public KeyboardEnabledObserver(ApplyFragment applyFragment) {
        // With a null handler, onChange is called directly on the notifying thread rather than
        // being posted to a looper.
        super(null);
        this.applyFragment = applyFragment;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public void onChange(boolean selfChange) {

        //The keyboard has been enabled, relaunch the setup activity
        if (ApplyUtils.requiredAppIsEnabled(applyFragment.imeManager)) {
            applyFragment.relaunchSetupActivity();
        }
    }
}
