package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import com.torsavex.keyboardthemes.keyboardformarshmallow.util.ApplyUtils;

class ApplyTimeoutRunnable implements Runnable {

    final ApplyFragment applyFragment;

    ApplyTimeoutRunnable(ApplyFragment applyFragment) {
        this.applyFragment = applyFragment;
    }

    @Override
    public void run() {
        // A null dialog means the receiver already confirmed, and a null activity means the fragment
        // was detached (its dialog went with the old screen), so nothing more is done.
        if (applyFragment.mProgressDialog != null && applyFragment.getActivity() != null) {
            applyFragment.mProgressDialog.dismiss();
            // The fallback applyOld runs only when no confirmation broadcast set appliedOk.
            if (!applyFragment.appliedOk) {
                ApplyUtils.applyOld(applyFragment.getActivity(), applyFragment.getActivity().getPackageName());
                ApplyUtils.showAppliedSuccessfully(applyFragment.getActivity());
            }
        }
    }
}
