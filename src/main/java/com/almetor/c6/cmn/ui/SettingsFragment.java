/*
 * Shows the signed-in user's username and full name, the app name with its version, and a button
 * with id logoutButton. onCreate reads the version name once from the PackageManager and keeps it
 * in versionName. onCreateView inflates the layout and checks in turn that each view in it exists.
 * It then builds the binding from the button and three text views and fills them from
 * SessionManager's user and versionName. The button's clicks go to a ClickHandler built with this
 * fragment and code 5. The binding exists only between onCreateView and onDestroyView.
 */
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

public class SettingsFragment extends Fragment {

    /**
     * Holds the root, the button and the username and full-name text views used below; null
     * outside the view's lifetime.
     */
    public ViewBindingHolder binding;
    /**
     * Read once in onCreate and reused by every onCreateView; null when the package lookup fails.
     */
    public String versionName;
    public Context context;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so requireContext and requireActivity both
        // return here instead of throwing.
        context = requireContext();
        Context activity = requireActivity();
        String version = null;
        try {
            // Looks up this app's own package with flags 0; versionName is the version string
            // declared for the app.
            version = activity.getPackageManager()
                    .getPackageInfo(
                            activity.getPackageName(),
                            0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays null
        }
        versionName = version;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = R.id.logoutButton;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, R.id.logoutButton);
        if (button != null) {
            id = R.id.positionHeaderSection;
            // The layouts, guideline, images and caption views below are only checked for
            // presence; none of them is kept in the binding.
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.positionHeaderSection) != null) {
                id = R.id.profileSection;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.profileSection) != null) {
                    id = R.id.profileFooterSection;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.profileFooterSection) != null) {
                        id = R.id.profileGuideline;
                        if ((Guideline) ViewBindings.findChildViewById(view, R.id.profileGuideline) != null) {
                            id = R.id.profileImage;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.profileImage) != null) {
                                id = R.id.companyLogo;
                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.companyLogo) != null) {
                                    id = R.id.profileFooterImage;
                                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.profileFooterImage) != null) {
                                        id = R.id.profileTitle;
                                        if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.profileTitle) != null) {
                                            id = R.id.profileUsernameCaption;
                                            if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.profileUsernameCaption) != null) {
                                                id = R.id.profileNameCaption;
                                                if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.profileNameCaption) != null) {
                                                    id = R.id.profileAppCaption;
                                                    if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.profileAppCaption) != null) {
                                                        id = R.id.profileVersionCaption;
                                                        if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.profileVersionCaption) != null) {
                                                            id = R.id.usernameText;
                                                            // Only these three text views are kept and filled;
                                                            // each still goes through the same missing-view
                                                            // check.
                                                            MaterialTextView usernameText = (MaterialTextView) ViewBindings.findChildViewById(view,
                                                                    R.id.usernameText);
                                                            if (usernameText != null) {
                                                                id = R.id.fullNameText;
                                                                MaterialTextView fullNameText = (MaterialTextView) ViewBindings.findChildViewById(view,
                                                                        R.id.fullNameText);
                                                                if (fullNameText != null) {
                                                                    id = R.id.versionText;
                                                                    MaterialTextView versionText = (MaterialTextView) ViewBindings.findChildViewById(view,
                                                                            R.id.versionText);
                                                                    if (versionText != null) {
                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                        binding = new ViewBindingHolder(root, button, usernameText, fullNameText, versionText);

                                                                        // The app name and version are joined by one space,
                                                                        // e.g. app name A and version 1.2 give "A 1.2"; this
                                                                        // view is set directly, not through the binding.
                                                                        versionText.setText(getString(R.string.app_name).concat(" ").concat(versionName));

                                                                        // SessionManager's user must be set before this view
                                                                        // is built, as its getters are called without a null
                                                                        // check; name X and surname Y give "X Y".
                                                                        binding.secondaryText.setText(SessionManager.getInstance().user.getName().concat(" ".concat(SessionManager.getInstance().user.getSurname())));
                                                                        // The username goes to primaryText and the full name
                                                                        // to secondaryText.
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
        // Any failed lookup ends here with the id of the first missing view. For example, if every
        // view through profileImage exists but companyLogo does not, the message names
        // companyLogo.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed views are not held; the next onCreateView builds a new binding.
        binding = null;
    }


}
