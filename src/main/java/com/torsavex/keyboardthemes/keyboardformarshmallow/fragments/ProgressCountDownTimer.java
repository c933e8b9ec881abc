package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import android.os.CountDownTimer;
import android.util.Log;

import com.torsavex.keyboardthemes.keyboardformarshmallow.MainActivity;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Constants;

/**
 * Drives BeginFragment's progress bar and notifies MainActivity when the wait ends.
 */
class ProgressCountDownTimer extends CountDownTimer {

    final BeginFragment beginFragment;

    ProgressCountDownTimer(BeginFragment beginFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.beginFragment = beginFragment;
    }

    // Update the progress bar on every tick of the countdown timer.
    @Override
    public void onTick(long millisUntilFinished) {
        int progressValue = beginFragment.progressBar.getProgress();
        // Progress grows by 1 per tick rather than following millisUntilFinished; onFinish then
        // sets it full regardless of ticks missed.
        beginFragment.progressBar.setProgress(progressValue + 1);
    }

    @Override
    public void onFinish() {
        Log.d("DEVTAG", "Countdown finished!");
        beginFragment.progressBar.setProgress(Constants.WAIT_FOR_SESSION_ACCEPT);

        // After the timer finishes it notifies the MainActivity that the loader is ready.
        ((MainActivity) beginFragment.getActivity()).onLoaderReady();
    }
}
