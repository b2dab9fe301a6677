package com.almetor.c6.cmn.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import bindings.ViewBindingHolder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.almetor.common.ClickHandler;
import com.almetor.common.R;

import session.SessionManager;

import androidx.viewbinding.ViewBindings;

/**
 * Shows the session user's username and full name plus the app version. SessionManager's user must
 * be set before the view is created.
 */
public class SettingsFragment extends Fragment {

    public ViewBindingHolder binding;
    public String versionName;
    public Context context;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured once here and kept for the fragment's lifetime.
        context = requireContext();
        Context activity = requireActivity();
        String version = null;
        // Flags 0 request only the basic package info, which is enough for versionName.
        try {
            version = activity.getPackageManager()
                    .getPackageInfo(
                            activity.getPackageName(),
                            0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays null
        }
        // Stays null when the package lookup threw NameNotFoundException.
        versionName = version;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(2131558469, container, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = 2131361933;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, 2131361933);
        if (button != null) {
            // Every view up to versionText must exist, checked in this order. Only the button and
            // the three text views are kept in the binding.
            id = 2131361969;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361969) != null) {
                id = 2131361988;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361988) != null) {
                    id = 2131361997;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361997) != null) {
                        id = 2131362118;
                        if ((Guideline) ViewBindings.findChildViewById(view, 2131362118) != null) {
                            id = 2131362157;
                            if ((ImageView) ViewBindings.findChildViewById(view, 2131362157) != null) {
                                id = 2131362164;
                                if ((ImageView) ViewBindings.findChildViewById(view, 2131362164) != null) {
                                    id = 2131362168;
                                    if ((ImageView) ViewBindings.findChildViewById(view, 2131362168) != null) {
                                        id = 2131362260;
                                        if ((MaterialTextView) ViewBindings.findChildViewById(view, 2131362260) != null) {
                                            id = 2131362281;
                                            if ((MaterialTextView) ViewBindings.findChildViewById(view, 2131362281) != null) {
                                                id = 2131362282;
                                                if ((MaterialTextView) ViewBindings.findChildViewById(view, 2131362282) != null) {
                                                    id = 2131362286;
                                                    if ((MaterialTextView) ViewBindings.findChildViewById(view, 2131362286) != null) {
                                                        id = 2131362287;
                                                        if ((MaterialTextView) ViewBindings.findChildViewById(view, 2131362287) != null) {
                                                            id = 2131362298;
                                                            MaterialTextView usernameText = (MaterialTextView) ViewBindings.findChildViewById(view,
                                                                    2131362298);
                                                            if (usernameText != null) {
                                                                id = 2131362300;
                                                                MaterialTextView fullNameText = (MaterialTextView) ViewBindings.findChildViewById(view,
                                                                        2131362300);
                                                                if (fullNameText != null) {
                                                                    id = 2131362301;
                                                                    MaterialTextView versionText = (MaterialTextView) ViewBindings.findChildViewById(view,
                                                                            2131362301);
                                                                    if (versionText != null) {
                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                        // The binding takes the button and the username,
                                                                        // full-name and version text views after the root.
                                                                        binding = new ViewBindingHolder(root, button, usernameText, fullNameText, versionText);

                                                                        // The app name, a space, then the version: version
                                                                        // "1.4" gives "<app name> 1.4".
                                                                        versionText.setText(getString(R.string.app_name).concat(" ").concat(versionName));

                                                                        // The full name is name, a space, then surname: name
                                                                        // "A" and surname "B" give "A B".
                                                                        binding.secondaryText.setText(SessionManager.getInstance().user.getName().concat(" ".concat(SessionManager.getInstance().user.getSurname())));
                                                                        // primaryText shows the username, secondaryText
                                                                        // above shows the full name.
                                                                        binding.primaryText.setText(SessionManager.getInstance().user.getUsername());

                                                                        binding.actionButton.setOnClickListener(new ClickHandler(this, 5));

                                                                        return root;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; id still names the view that failed.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not keep the destroyed view hierarchy.
        binding = null;
    }


}
