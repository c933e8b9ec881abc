/*
 * Opens the store developer page when tapped, building the path from a string resource.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import android.view.View;

import com.torsavex.keyboardthemes.keyboardformarshmallow.R;

class DeveloperClickListener implements View.OnClickListener {

    final ApplyFragment applyFragment;

    DeveloperClickListener(ApplyFragment applyFragment) {
        this.applyFragment = applyFragment;
    }

    @Override
    public void onClick(View view) {
        // The resource id is appended after "developer?id=", and openGooglePlayUrl adds the market
        // or web prefix.
        String developerId = applyFragment.getResources().getString(R.string.developer_id);
        applyFragment.openGooglePlayUrl("developer?id=" + developerId);
    }
}
