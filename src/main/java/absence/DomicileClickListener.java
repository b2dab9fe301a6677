/*
 * Handles two kinds of click on the domicile form, chosen by the mode given at construction. Mode
 * 0 belongs on the domicile check box and enables or disables the five address inputs to match it;
 * any other mode confirms the form. When the box is checked, confirming validates four required
 * fields and joins them into one address string. On either path it then writes the default-address
 * flag and the address into the fragment's shared absenceRequest and opens a yes/no dialog that is
 * handed the request.
 */
package absence;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.almetor.common.R;
import com.almetor.c6.cmn.managers.network.request.absence.SendAbsenceRequest;
import com.almetor.c6.cmn.ui.absence.DomicileFragment;
import dialogs.AlertDialogs;
import enums.DialogType;

public final class DomicileClickListener implements View.OnClickListener {

    /**
     * 0 selects the check-box toggle; every other value, not just 1, runs the confirmation.
     */
    public final int mode;
    /**
     * Both its binding and its absenceRequest are read and changed on each click, so they must
     * already be set when the listener fires.
     */
    public final DomicileFragment fragment;

    public DomicileClickListener(DomicileFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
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
        // The click has already flipped the box, so this reads the new state; the view must be a
        // CheckBox or the cast throws.
        boolean isChecked = ((CheckBox) view).isChecked();
        if (isChecked) {
            fragment.binding.inputAddress.setEnabled(true);
            fragment.binding.inputCity.setEnabled(true);
            fragment.binding.inputProvince.setEnabled(true);
            fragment.binding.inputCap.setEnabled(true);
            fragment.binding.inputCountry.setEnabled(true);
        } else {
            fragment.binding.inputAddress.setEnabled(false);
            fragment.binding.inputCity.setEnabled(false);
            fragment.binding.inputProvince.setEnabled(false);
            fragment.binding.inputCap.setEnabled(false);
            fragment.binding.inputCountry.setEnabled(false);
        }
    }

    private final void confirmAddress(View view) {
        // All five stay null on the unchecked path, which ignores whatever is typed in the inputs.
        String address = null, city = null, province = null, cap = null, numberHome = null;
        if (fragment.binding.domicileCheckbox.isChecked()) {
            // Clearing the four error flags first means a field fixed since the last click loses
            // its old error; inputCountry has no such step because it is never validated.
            fragment.binding.tilAddress.setErrorEnabled(false);
            fragment.binding.tilCity.setErrorEnabled(false);
            fragment.binding.tilProvince.setErrorEnabled(false);
            fragment.binding.tilCap.setErrorEnabled(false);
            Editable addressText = fragment.binding.inputAddress.getText();
            Editable cityText = fragment.binding.inputCity.getText();
            Editable provinceText = fragment.binding.inputProvince.getText();
            Editable capText = fragment.binding.inputCap.getText();
            Editable countryText = fragment.binding.inputCountry.getText();
            if (addressText == null || addressText.toString().isEmpty()) {
                address = null;
            } else {
                address = addressText.toString();
            }
            if (cityText == null || cityText.toString().isEmpty()) {
                city = null;
            } else {
                city = cityText.toString();
            }
            if (provinceText == null || provinceText.toString().isEmpty()) {
                province = null;
            } else {
                province = provinceText.toString();
            }
            if (capText == null || capText.toString().isEmpty()) {
                cap = null;
            } else {
                cap = capText.toString();
            }
            if (countryText == null || countryText.toString().isEmpty()) {
                numberHome = null;
            } else {
                // numberHome takes the text of inputCountry and becomes the optional last address
                // part.
                numberHome = countryText.toString();
            }
            // Each check below runs even after an earlier one fails, so every missing field shows
            // its error at once; for example, empty city and cap mark tilCity and tilCap and
            // nothing is written to the request.
            boolean executeAction = true;
            if (address == null || TextUtils.isEmpty(address)) {
                fragment.binding.tilAddress.setError(fragment.getString(R.string.error_value_required));
                executeAction = false;
            }
            if (city == null || TextUtils.isEmpty(city)) {
                fragment.binding.tilCity.setError(fragment.getString(R.string.error_value_required));
                executeAction = false;
            }
            if (province == null || TextUtils.isEmpty(province)) {
                fragment.binding.tilProvince.setError(fragment.getString(R.string.error_value_required));
                executeAction = false;
            }
            if (cap == null || TextUtils.isEmpty(cap)) {
                fragment.binding.tilCap.setError(fragment.getString(R.string.error_value_required));
                executeAction = false;
            }
            // The request changes only when all four required fields are filled; otherwise it
            // keeps its earlier values.
            if (executeAction) {
                // The parts are joined in the form's order: address, postal code, city, province.
                // For example, "A", "B", "C", "D" plus extra "5" gives "A~~B~~C~~D~~5".
                fragment.absenceRequest.setDefaultAddress(0);
                // Address parts are joined with "~~"; the last part is optional.
                if (numberHome != null && !numberHome.isEmpty()) {
                    fragment.absenceRequest.setNewAddress(address + "~~" + cap + "~~" + city + "~~" + province + "~~" + numberHome);
                } else {
                    fragment.absenceRequest.setNewAddress(address + "~~" + cap + "~~" + city + "~~" + province);
                }
                SendAbsenceRequest sendAbsenceRequest = fragment.absenceRequest;
                // The dialog gets the request together with the code 29 and the fragment; this
                // method sends nothing itself.
                AlertDialogs.createDialog(fragment.requireContext(), DialogType.YES_NO, fragment.getString(R.string.process_confirm), fragment.getString(R.string.absence_domicile_fragment_confirmation), null, new AbsenceConfirmCallback(29, fragment, sendAbsenceRequest)).show();
            }
        } else {
            // With the box unchecked no field is validated: flag 1 and an empty address are
            // stored, against flag 0 and the joined address on the checked path, and the same
            // confirmation opens.
            fragment.absenceRequest.setDefaultAddress(1);
            fragment.absenceRequest.setNewAddress("");
            SendAbsenceRequest sendAbsenceRequest = fragment.absenceRequest;
            AlertDialogs.createDialog(fragment.requireContext(), DialogType.YES_NO, fragment.getString(R.string.process_confirm), fragment.getString(R.string.absence_domicile_fragment_confirmation), null, new AbsenceConfirmCallback(29, fragment, sendAbsenceRequest)).show();
        }
    }

}
