/*
 * Shows an error screen whose title and description come from two required navigation arguments.
 * onCreateView inflates the layout and checks that each view the screen needs exists. It then
 * builds the binding, reads and checks both strings from the arguments bundle, fills the two text
 * views and wires the single button to a ClickHandler. The binding exists only between
 * onCreateView and onDestroyView, which clears it.
 */
package com.almetor.c6.cmn.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import bindings.ViewBindingHolder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.almetor.common.ClickHandler;
import com.almetor.common.R;

import java.util.HashMap;

import navigation.ErrorFragmentArgs;

import androidx.viewbinding.ViewBindings;

public class ErrorFragment extends Fragment {

    /**
     * Holds the root, the button and both text views; null before onCreateView and after
     * onDestroyView.
     */
    public ViewBindingHolder binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_error, container, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = R.id.errorButton;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, R.id.errorButton);
        if (button != null) {
            id = R.id.errorSection;
            // The section layout is only checked for presence; it is not passed to the binding.
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.errorSection) != null) {
                id = R.id.errorTitleText;
                MaterialTextView titleView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.errorTitleText);
                if (titleView != null) {
                    id = R.id.errorDescriptionText;
                    MaterialTextView descriptionView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.errorDescriptionText);
                    if (descriptionView != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        // Built before the arguments are checked, so a bad bundle throws after the
                        // binding is already assigned.
                        binding = new ViewBindingHolder(root, button, titleView, descriptionView);

                        // requireArguments throws IllegalStateException if the fragment was
                        // created without any arguments.
                        Bundle bundle = requireArguments();
                        ErrorFragmentArgs args = new ErrorFragmentArgs();
                        bundle.setClassLoader(ErrorFragmentArgs.class.getClassLoader());
                        // Both keys are mandatory and non-null; a missing key or a null value
                        // throws IllegalArgumentException instead of showing an empty screen.
                        if (!bundle.containsKey("errorTitle")) {
                            throw new IllegalArgumentException("Required argument \"errorTitle\" is missing and does not have an android:defaultValue");
                        }
                        String errorTitle = bundle.getString("errorTitle");
                        if (errorTitle == null) {
                            throw new IllegalArgumentException("Argument \"errorTitle\" is marked as non-null but was passed a null value.");
                        }
                        // The checked values are put into the args object's arguments map before
                        // getErrorDescription and getErrorTitle are called below.
                        HashMap arguments = args.arguments;
                        arguments.put("errorTitle", errorTitle);
                        if (!bundle.containsKey("errorDescription")) {
                            throw new IllegalArgumentException("Required argument \"errorDescription\" is missing and does not have an android:defaultValue");
                        }
                        String errorDescription = bundle.getString("errorDescription");
                        if (errorDescription == null) {
                            throw new IllegalArgumentException("Argument \"errorDescription\" is marked as non-null but was passed a null value.");
                        }
                        arguments.put("errorDescription", errorDescription);

                        // The description fills secondaryText and the title fills primaryText.
                        binding.secondaryText.setText(args.getErrorDescription());

                        binding.primaryText.setText(args.getErrorTitle());

                        binding.actionButton.setOnClickListener(new ClickHandler(this, 4));

                        return root;
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds that view's id, e.g. errorSection
        // when the button was found but the section was not.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed views be collected while the fragment instance
        // may live on, for example on the back stack.
        binding = null;
    }
}
