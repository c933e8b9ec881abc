package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.torsavex.keyboardthemes.keyboardformarshmallow.MainActivity;
import com.torsavex.keyboardthemes.keyboardformarshmallow.R;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Constants;

/**
 * Start screen. A countdown confirms the session automatically when it ends unless the user moves
 * on first.
 */
public class BeginFragment extends Fragment {

    private Button callToAction;
    protected ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_begin, container, false);

        //Get a reference to the call to action button.
        callToAction = (Button) view.findViewById(R.id.call_to_action);

        // Add listener for the button that loads the next fragment.
        callToAction.setOnClickListener(new StartClickListener(this));

        //Get a reference to the progressbar
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Set progress bar maximum
        progressBar.setMax(Constants.WAIT_FOR_SESSION_ACCEPT);

        // Begin the countdown timer that will automatically confirm the sesion
        ((MainActivity) getActivity()).countDownTimer = new ProgressCountDownTimer(this,
                Constants.WAIT_FOR_SESSION_ACCEPT * 1000, 1000).start();

        return view;
    }

    // Stop the countdown timer whenever the fragment's visibility changes.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ((MainActivity) getActivity()).countDownTimer.cancel();
    }

}
