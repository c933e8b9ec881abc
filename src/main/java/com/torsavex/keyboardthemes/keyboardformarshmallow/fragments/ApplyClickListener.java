/*
 * Forwards each tap on the apply button to the owning fragment, which then runs its keyboard apply
 * flow.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {

    final ApplyFragment applyFragment;

    ApplyClickListener(ApplyFragment applyFragment) {
        this.applyFragment = applyFragment;
    }

    @Override
    public void onClick(View view) {
        applyFragment.applyGoKeyboard();
    }

}
