/*
 * Shows the user's residence address in a read-only form as one step of building an absence
 * request, and keeps that request and the session alive across recreation. onCreate checks the
 * "absenceRequest" argument and turns its JSON into a SendAbsenceRequest with Gson, from the
 * arguments on first creation and from saved state afterwards, then calls checkEmptySessionManager
 * to bring back a lost SessionManager. onCreateView binds the layout's views, and initView fills
 * them from the session user and hands clicks and editor actions to DomicileClickListener and
 * EditorActionHandler. onSaveInstanceState writes the request and the whole SessionManager as
 * JSON, which is what onCreate and checkEmptySessionManager read back on recreation.
 */
package com.almetor.c6.cmn.ui.absence;

import bindings.DomicileBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.almetor.common.EditorActionHandler;
import com.almetor.common.InputErrorWatcher;
import com.almetor.c6.cmn.managers.network.request.absence.SendAbsenceRequest;
import com.almetor.common.R;

import absence.DomicileClickListener;
import absence.DomicileFragmentArgs;

import androidx.appcompat.app.AlertDialog;

import androidx.viewbinding.ViewBindings;

import session.SessionManager;

import callbacks.DialogCallback;

import utils.AppUtils;

/**
 * Serves as the dialog callback too, and each dialog action only dismisses the dialog.
 */
public class DomicileFragment extends Fragment implements DialogCallback {
    /**
     * Set at the end of onCreateView and set back to null in onDestroyView, so it is null whenever
     * the fragment has no view.
     */
    public DomicileBinding binding;
    /**
     * Filled in onCreate from JSON and turned back into JSON in onSaveInstanceState, so it is the
     * value that survives recreation.
     */
    public SendAbsenceRequest absenceRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle, so a bundle is present from here on.
        Bundle args = requireArguments();
        DomicileFragmentArgs fragmentArgs = new DomicileFragmentArgs();
        // Setting the class loader before any read lets the bundle unparcel its values with this
        // module's classes.
        args.setClassLoader(DomicileFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null fail with different messages. The argument is
        // checked on every creation, even when saved state is used below.
        if (!args.containsKey("absenceRequest")) {
            throw new IllegalArgumentException("Required argument \"absenceRequest\" is missing and does not have an android:defaultValue");
        }
        String absenceRequestArgument = args.getString("absenceRequest");
        if (absenceRequestArgument == null) {
            throw new IllegalArgumentException("Argument \"absenceRequest\" is marked as non-null but was passed a null value.");
        }
        // Keeps the checked string in the args object so getAbsenceRequest can return it below.
        fragmentArgs.values.put("absenceRequest", absenceRequestArgument);
        // First creation reads the navigation argument. Recreation reads the copy saved by
        // onSaveInstanceState, which reflects the request as it was when saved, not as it was
        // first passed in.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                absenceRequest = AppUtils.getGson().fromJson(fragmentArgs.getAbsenceRequest(), SendAbsenceRequest.class);
            }
        } else {
            // Read under the same key that onSaveInstanceState writes.
            String absenceRequestString = savedInstanceState.getString("absenceRequest");
            absenceRequest = AppUtils.getGson().fromJson(absenceRequestString, SendAbsenceRequest.class);
        }
        // Runs after the request is parsed. It must finish before onCreateView, because initView
        // reads the SessionManager user directly.
        checkEmptySessionManager(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_domicile, container, false);
        // i always holds the ID of the view being looked up, so the exception at the end names the
        // first one missing. For example, if streetInput is absent, i is R.id.streetInput and the
        // message ends with that view's resource name.
        int i = R.id.secondaryButton;
        MaterialButton action = (MaterialButton) ViewBindings.findChildViewById(view, R.id.secondaryButton);
        if (action != null) {
            i = R.id.domicileCheckbox;
            MaterialCheckBox domicileCheckbox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.domicileCheckbox);
            if (domicileCheckbox != null) {
                i = R.id.formSection;
                // formSection, formScrollView and extraAddressLayout are only checked for
                // presence. They are not stored in the binding.
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.formSection) != null) {
                    i = R.id.streetInput;
                    TextInputEditText inputAddress = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.streetInput);
                    if (inputAddress != null) {
                        i = R.id.cityInput;
                        TextInputEditText inputCity = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.cityInput);
                        if (inputCity != null) {
                            i = R.id.provinceInput;
                            TextInputEditText inputProvince = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.provinceInput);
                            if (inputProvince != null) {
                                i = R.id.extraAddressInput;
                                // The view with ID extraAddressInput is stored as inputCountry.
                                TextInputEditText inputCountry = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.extraAddressInput);
                                if (inputCountry != null) {
                                    i = R.id.postalCodeInput;
                                    TextInputEditText inputCap = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.postalCodeInput);
                                    if (inputCap != null) {
                                        i = R.id.formScrollView;
                                        if ((ScrollView) ViewBindings.findChildViewById(view, R.id.formScrollView) != null) {
                                            i = R.id.streetLayout;
                                            TextInputLayout tilAddress = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.streetLayout);
                                            if (tilAddress != null) {
                                                i = R.id.cityLayout;
                                                TextInputLayout tilCity = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.cityLayout);
                                                if (tilCity != null) {
                                                    i = R.id.provinceLayout;
                                                    TextInputLayout tilProvince = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.provinceLayout);
                                                    if (tilProvince != null) {
                                                        i = R.id.extraAddressLayout;
                                                        if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.extraAddressLayout) != null) {
                                                            i = R.id.postalCodeLayout;
                                                            TextInputLayout tilCap = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.postalCodeLayout);
                                                            if (tilCap != null) {
                                                                // The layout's root must be a ConstraintLayout, or
                                                                // this cast throws ClassCastException.
                                                                ConstraintLayout rootFrag = (ConstraintLayout) view;
                                                                DomicileBinding domicileBinding = new DomicileBinding(0);
                                                                domicileBinding.root = rootFrag;
                                                                domicileBinding.action = action;
                                                                domicileBinding.domicileCheckbox = domicileCheckbox;
                                                                domicileBinding.inputAddress = inputAddress;
                                                                domicileBinding.inputCity = inputCity;
                                                                domicileBinding.inputProvince = inputProvince;
                                                                domicileBinding.inputCountry = inputCountry;
                                                                domicileBinding.inputCap = inputCap;
                                                                domicileBinding.tilAddress = tilAddress;
                                                                domicileBinding.tilCity = tilCity;
                                                                domicileBinding.tilProvince = tilProvince;
                                                                domicileBinding.tilCap = tilCap;
                                                                binding = domicileBinding;
                                                                // Runs only after binding is assigned, because
                                                                // initView reads every field through it.
                                                                initView();
                                                                return rootFrag;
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
        String missingId = "Missing required view with ID: ";
        // Reached only when a lookup returned null. getResourceName turns i into the
        // "package:type/name" form for the message.
        throw new NullPointerException(missingId.concat(view.getResources().getResourceName(i)));
    }

    /**
     * Acts only when the user is null and the saved state carries a "globals" entry. In that case
     * the whole SessionManager.instance is replaced by the deserialized copy. If the user is null
     * and there is no "globals" entry, nothing is restored and initView still requires the user.
     */
    private void checkEmptySessionManager(Bundle savedInstanceState) {
        // A null user means the session's data is gone, for example after the process was
        // recreated.
        if (SessionManager.getInstance().user == null) {
            if (savedInstanceState != null && savedInstanceState.containsKey("globals")) {
                String globalsString = savedInstanceState.getString("globals");
                // Gson builds a new SessionManager, user included, from the JSON that
                // onSaveInstanceState stored under "globals".
                SessionManager.instance = AppUtils.getGson().fromJson(globalsString, SessionManager.class);
            }
        }
    }

    /**
     * Disables all five inputs and clears the checkbox, fills four of them from the session user,
     * then attaches watchers and listeners.
     */
    private void initView() {
        binding.inputAddress.setEnabled(false);
        binding.inputCity.setEnabled(false);
        binding.inputProvince.setEnabled(false);
        binding.inputCap.setEnabled(false);
        binding.inputCountry.setEnabled(false);
        binding.domicileCheckbox.setChecked(false);
        // Only street, city, province and postal code get user values. The inputCountry field is
        // left as the layout defines it.
        binding.inputAddress.setText(SessionManager.getInstance().user.getIndirizzoResidenza());
        binding.inputCity.setText(SessionManager.getInstance().user.getComuneResidenza());
        binding.inputProvince.setText(SessionManager.getInstance().user.getProvinciaResidenza());
        binding.inputCap.setText(SessionManager.getInstance().user.getCapResidenza());
        TextView inputAddress = binding.inputAddress;
        // The watchers are added after the setText calls above, so filling the fields from the
        // user does not trigger them.
        inputAddress.addTextChangedListener(new InputErrorWatcher(this, inputAddress, 4));
        TextView inputCity = binding.inputCity;
        inputCity.addTextChangedListener(new InputErrorWatcher(this, inputCity, 4));
        TextView inputProvince = binding.inputProvince;
        inputProvince.addTextChangedListener(new InputErrorWatcher(this, inputProvince, 4));
        TextView inputCap = binding.inputCap;
        inputCap.addTextChangedListener(new InputErrorWatcher(this, inputCap, 4));
        TextView inputCountry = binding.inputCountry;
        inputCountry.addTextChangedListener(new InputErrorWatcher(this, inputCountry, 4));
        // Only the last field, inputCountry, handles the keyboard's editor action.
        binding.inputCountry.setOnEditorActionListener(new EditorActionHandler(this, 1));
        // One listener class serves both the checkbox and the action button, and the int argument
        // tells the two apart.
        binding.domicileCheckbox.setOnClickListener(new DomicileClickListener(this, 0));
        binding.action.setOnClickListener(new DomicileClickListener(this, 1));
    }

    /** The request is kept as JSON under "absenceRequest", which onCreate reads back. */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("absenceRequest", AppUtils.getGson().toJson(absenceRequest));
        // The whole session is saved so checkEmptySessionManager can restore it if the user is
        // null after recreation.
        outState.putString("globals", AppUtils.getGson().toJson(SessionManager.getInstance()));
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The views are gone after onDestroyView, but the fragment can outlive them. Clearing
        // binding stops it from holding them.
        binding = null;
    }

    @Override
    public final void onActionWithValue(AlertDialog dialog, String byPass) {
        dialog.dismiss();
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
        dialog.dismiss();
    }
}
