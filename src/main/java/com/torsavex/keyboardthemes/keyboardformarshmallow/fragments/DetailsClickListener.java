/*
 * Opens the store details page for one fixed app id, using the fragment's Play Store link helper
 * with its browser fallback.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import android.view.View;

class DetailsClickListener implements  View.OnClickListener {

    final ApplyFragment applyFragment;

    DetailsClickListener(ApplyFragment applyFragment) {
        this.applyFragment = applyFragment;
    }

    @Override
    public void onClick(View v) {
        applyFragment.openGooglePlayUrl("details?id=com.torsavex.keyboardthemes.bluekeyboard");
    }
}
