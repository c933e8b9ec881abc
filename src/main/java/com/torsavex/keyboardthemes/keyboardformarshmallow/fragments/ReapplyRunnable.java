package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

class ReapplyRunnable implements Runnable {

    final ApplyFragment applyFragment;

    ReapplyRunnable(ApplyFragment applyFragment) {
        this.applyFragment = applyFragment;
    }

    @Override
    public void run() {
        // Runs 200 ms after the enable request returns and retries the apply, unless the fragment
        // was detached meanwhile.
        if (applyFragment.getActivity() != null) {
            applyFragment.applyGoKeyboard();
        }
    }
}
