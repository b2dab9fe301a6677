package absence;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.internal.measurement.U1_2;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.almetor.common.R;
import com.almetor.c6.cmn.managers.network.request.absence.SendAbsenceRequest;
import com.almetor.c6.cmn.ui.absence.DomicileFragment;
import dialogs.AlertDialogs;
import enums.DialogType;

/**
 * One listener class serves two views: mode 0 toggles the address inputs, and every other mode
 * value confirms the address.
 */
public final class DomicileClickListener implements View.OnClickListener {

    public final int mode;
    public final DomicileFragment fragment;

    public DomicileClickListener(DomicileFragment fragment1, int mode) {
        this.mode = mode;
        this.fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched, so any non-zero mode, including negative values, runs the confirm
        // path.
        switch (this.mode) {

            case 0:
                this.toggleAddressInputs(view);
                break;

            default:
                this.confirmAddress(view);
                break;
        }
    }

    // Enables the address inputs only while the clicked check box is checked.
    private final void toggleAddressInputs(View view) {
        DomicileFragment fragment1 = this.fragment;
        // In mode 0 the listener must be attached to a CheckBox, or this cast throws
        // ClassCastException.
        boolean isChecked = ((CheckBox) view).isChecked();
        if (isChecked) {
            ((TextInputEditText) fragment1.binding.inputAddress).setEnabled(true);
            ((TextInputEditText) fragment1.binding.inputCity).setEnabled(true);
            ((TextInputEditText) fragment1.binding.inputProvince).setEnabled(true);
            ((TextInputEditText) fragment1.binding.inputCap).setEnabled(true);
            ((TextInputEditText) fragment1.binding.inputCountry).setEnabled(true);
        } else {
            ((TextInputEditText) fragment1.binding.inputAddress).setEnabled(false);
            ((TextInputEditText) fragment1.binding.inputCity).setEnabled(false);
            ((TextInputEditText) fragment1.binding.inputProvince).setEnabled(false);
            ((TextInputEditText) fragment1.binding.inputCap).setEnabled(false);
            ((TextInputEditText) fragment1.binding.inputCountry).setEnabled(false);
        }
    }

    /**
     * With the new-address box checked, the four required parts are validated before the request
     * is touched. Otherwise the default address is used and no validation runs.
     */
    private final void confirmAddress(View view) {
        String CAP1 = null, CAP2 = null, CAP3 = null, CAP4 = null, numberHome = null;
        DomicileFragment fragment1 = this.fragment;
        // Errors are cleared before validating, so a field that has since been filled loses its
        // old error message.
        if (((MaterialCheckBox) fragment1.binding.domicileCheckbox).isChecked()) {
            ((TextInputLayout) fragment1.binding.tilAddress).setErrorEnabled(false);
            ((TextInputLayout) fragment1.binding.tilCity).setErrorEnabled(false);
            ((TextInputLayout) fragment1.binding.tilProvince).setErrorEnabled(false);
            ((TextInputLayout) fragment1.binding.tilCap).setErrorEnabled(false);
            Editable text = ((TextInputEditText) fragment1.binding.inputAddress).getText();
            Editable text2 = ((TextInputEditText) fragment1.binding.inputCity).getText();
            Editable text3 = ((TextInputEditText) fragment1.binding.inputProvince).getText();
            Editable text4 = ((TextInputEditText) fragment1.binding.inputCap).getText();
            Editable text5 = ((TextInputEditText) fragment1.binding.inputCountry).getText();
            // Empty text is turned into null, so one null check per part decides both validation
            // and joining. Text made only of spaces is not empty and counts as filled.
            if (text == null || text.toString().isEmpty()) {
                CAP1 = null;
            } else {
                CAP1 = text.toString();
            }
            if (text2 == null || text2.toString().isEmpty()) {
                CAP2 = null;
            } else {
                CAP2 = text2.toString();
            }
            if (text3 == null || text3.toString().isEmpty()) {
                CAP3 = null;
            } else {
                CAP3 = text3.toString();
            }
            if (text4 == null || text4.toString().isEmpty()) {
                CAP4 = null;
            } else {
                CAP4 = text4.toString();
            }
            if (text5 == null || text5.toString().isEmpty()) {
                numberHome = null;
            } else {
                numberHome = text5.toString();
            }
            // All four checks run without returning early, so every empty part shows its own error
            // on a single click.
            boolean executeAction = true;
            if (CAP1 == null || TextUtils.isEmpty(CAP1)) {
                ((TextInputLayout) fragment1.binding.tilAddress).setError(fragment1.getString(R.string.error_value_required));
                executeAction = false;
            }
            if (CAP2 == null || TextUtils.isEmpty(CAP2)) {
                ((TextInputLayout) fragment1.binding.tilCity).setError(fragment1.getString(R.string.error_value_required));
                executeAction = false;
            }
            if (CAP3 == null || TextUtils.isEmpty(CAP3)) {
                ((TextInputLayout) fragment1.binding.tilProvince).setError(fragment1.getString(R.string.error_value_required));
                executeAction = false;
            }
            if (CAP4 == null || TextUtils.isEmpty(CAP4)) {
                ((TextInputLayout) fragment1.binding.tilCap).setError(fragment1.getString(R.string.error_value_required));
                executeAction = false;
            }
            if (executeAction) {
                // The variables are not in input order: CAP1 comes from the first input, CAP4 from
                // the second, CAP2 from the third and CAP3 from the fourth. The join below
                // restores input order. For example, "A", "B", "C", "D" plus extra "5" gives
                // "A~~B~~C~~D~~5".
                fragment1.absenceRequest.setDefaultAddress(0);
                // Address parts are joined with "~~"; the last part is optional.
                if (numberHome != null && !numberHome.isEmpty()) {
                    fragment1.absenceRequest.setNewAddress(CAP1 + "~~" + CAP4 + "~~" + CAP2 + "~~" + CAP3 + "~~" + numberHome);
                } else {
                    fragment1.absenceRequest.setNewAddress(CAP1 + "~~" + CAP4 + "~~" + CAP2 + "~~" + CAP3);
                }
                SendAbsenceRequest sendAbsenceRequest = fragment1.absenceRequest;
                // The dialog appears only after the request fields are set, and only when all four
                // parts passed.
                AlertDialogs.createDialog(fragment1.requireContext(), DialogType.YES_NO, fragment1.getString(R.string.process_confirm), fragment1.getString(R.string.absence_domicile_fragment_confirmation), null, new U1_2(29, fragment1, sendAbsenceRequest)).show();
            }
        } else {
            // The new address is reset to "" so a value joined on an earlier confirm is not
            // carried into a default-address request.
            fragment1.absenceRequest.setDefaultAddress(1);
            fragment1.absenceRequest.setNewAddress("");
            SendAbsenceRequest sendAbsenceRequest2 = fragment1.absenceRequest;
            AlertDialogs.createDialog(fragment1.requireContext(), DialogType.YES_NO, fragment1.getString(R.string.process_confirm), fragment1.getString(R.string.absence_domicile_fragment_confirmation), null, new U1_2(29, fragment1, sendAbsenceRequest2)).show();
        }
    }

}
