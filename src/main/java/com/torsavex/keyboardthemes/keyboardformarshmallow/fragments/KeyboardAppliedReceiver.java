/*
 * Receives the apply-confirmation broadcast and, when it names this app's package, marks the
 * fragment's apply as confirmed and closes its progress dialog.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Utils;

class KeyboardAppliedReceiver extends BroadcastReceiver {

    final ApplyFragment applyFragment;

    KeyboardAppliedReceiver (ApplyFragment applyFragment) {
        this.applyFragment = applyFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.log("BroadcastReceiver onReceive");

        // Broadcasts for other packages are ignored, and a missing extra yields null, which fails
        // the equals check.
        if (applyFragment.getActivity().getPackageName().equals(
                intent.getStringExtra("packageName"))) {
            applyFragment.appliedOk = true;
            applyFragment.showApplySuccessfully();
        }


    }
}
