/*
 * Swaps the host activity from the begin screen to the apply fragment when the call-to-action
 * button is tapped.
 */
package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import android.view.View;

import com.torsavex.keyboardthemes.keyboardformarshmallow.MainActivity;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Constants;

class StartClickListener implements View.OnClickListener {

    final BeginFragment beginFragment;

    StartClickListener(BeginFragment beginFragment) {
        this.beginFragment = beginFragment;
    }

    /**
     * The cast assumes the hosting activity is MainActivity.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) beginFragment.getActivity()).swapToFragment(Constants.fragmentType.APPLY_FRAGMENT);
    }

}
