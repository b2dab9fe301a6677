/*
 * Shows the clocking main screen, whose two buttons hand navigation to ClockingNavClickListener: 0
 * for the history button and 1 for the second button. The fragment also acts as a DialogCallback.
 * Primary and secondary actions dismiss the dialog, while the tertiary and value actions do
 * nothing.
 */
package com.almetor.common.ui.clocking;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.almetor.common.R;
import com.google.android.material.button.MaterialButton;

import callbacks.DialogCallback;
import databinding.ClockingMainBinding;

public class ClockingMainFragment extends Fragment implements DialogCallback {

    public ClockingMainBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clocking_main, container, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.historyButton;
        // The history button is looked up first, then the gps button. The first missing one makes
        // the method throw with its resource name, and then no listeners are set.
        MaterialButton history = (MaterialButton) ViewBindings.findChildViewById(root, R.id.historyButton);
        if (history != null) {
            id = R.id.gpsButton;
            MaterialButton settings = (MaterialButton) ViewBindings.findChildViewById(root, R.id.gpsButton);
            if (settings != null) {
                // The root must be a ConstraintLayout for this cast and for the binding.
                ConstraintLayout layout = (ConstraintLayout) root;
                binding = new ClockingMainBinding(layout, history, settings);
                history.setOnClickListener(new ClockingNavClickListener(0));
                binding.settingsButton.setOnClickListener(new ClockingNavClickListener(1));
                return layout;
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Released together with the view; binding is null until the next onCreateView.
        binding = null;
    }

    @Override
    public final void onPrimaryAction(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onSecondaryAction(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onTertiaryAction(AlertDialog dialog) {

    }

    @Override
    public final void onActionWithValue(AlertDialog dialog, String value) {

    }
}
