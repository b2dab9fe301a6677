/*
 * Inflates the report screen, checks that its two buttons exist, wraps them in a
 * ClockingMainBinding and gives each one a ClockingNavClickListener, using the int arguments 2 and
 * 3 to pick the destination. The binding exists only while the fragment has a view and is cleared
 * in onDestroyView.
 */
package com.almetor.c6.cmn.ui.absence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.almetor.common.R;
import com.almetor.common.ui.clocking.ClockingNavClickListener;

import androidx.viewbinding.ViewBindings;

import databinding.ClockingMainBinding;

public class ReportFragment extends Fragment {

    /**
     * Assigned in onCreateView and set to null in onDestroyView.
     */
    public ClockingMainBinding binding;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // i holds the ID currently being looked up, so the exception below names whichever button
        // is missing.
        int i = R.id.reportHistoryButton;
        MaterialButton reportFilter = (MaterialButton) ViewBindings.findChildViewById(view, R.id.reportHistoryButton);
        if (reportFilter != null) {
            i = R.id.reportSendButton;
            MaterialButton sendReport = (MaterialButton) ViewBindings.findChildViewById(view, R.id.reportSendButton);
            if (sendReport != null) {
                // The root of fragment_report must be a ConstraintLayout for this cast to work.
                ConstraintLayout rootFrag = (ConstraintLayout) view;
                binding = new ClockingMainBinding(rootFrag, reportFilter, sendReport);
                // The filter button opens the absence form and sendReport the absence history.
                reportFilter.setOnClickListener(new ClockingNavClickListener(2));
                // The listener is attached through the binding field settingsButton, not through
                // the local sendReport variable.
                binding.settingsButton.setOnClickListener(new ClockingNavClickListener(3));
                return rootFrag;
            }
        }
        // Reached only if one of the two lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the references to views that were destroyed together with the fragment's view.
        binding = null;
    }

}
