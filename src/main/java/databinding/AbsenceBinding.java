/*
 * Holds direct references to every view of the absence form, so the screens that use it read and
 * write inputs without looking views up. Every field is final and assigned once by the
 * constructor, which does no lookup or checking, so a null passed in stays null for the binding's
 * life. The class has no behaviour of its own: what the inputs, checkboxes and buttons do is
 * decided by the code holding the binding.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The absence form's views. */
public final class AbsenceBinding {
    public final ConstraintLayout root;
    public final MaterialAutoCompleteTextView absenceTypeInput;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialCheckBox sickLeaveCheckBox;
    public final MaterialCheckBox secondaryCheckBox;
    public final ConstraintLayout dateSection;
    public final ConstraintLayout timeSection;
    public final TextInputEditText startDateInput;
    public final TextInputEditText endDateInput;
    public final TextInputEditText descriptionInput;
    public final TextInputEditText untilDateInput;
    public final TextInputEditText startTimeInput;
    public final TextInputEditText endTimeInput;
    public final TextInputLayout typeLayout;
    public final TextInputLayout startDateLayout;
    public final TextInputLayout endDateLayout;
    public final TextInputLayout protocolLayout;
    public final TextInputLayout tempDateLayout;
    public final TextInputLayout startTimeLayout;
    public final TextInputLayout endTimeLayout;

    /**
     * Arguments are stored in the fields of the same position. There are 21 views, with runs of
     * the same type: two buttons, two checkboxes, three layouts, six text inputs and seven text
     * layouts. Swapping two arguments of the same type compiles silently but wires the wrong
     * views, so callers must keep this order.
     */
    public AbsenceBinding(ConstraintLayout root, MaterialAutoCompleteTextView absenceTypeInput, MaterialButton primaryButton,
                          MaterialButton secondaryButton, MaterialCheckBox sickLeaveCheckBox,
                          MaterialCheckBox secondaryCheckBox, ConstraintLayout dateSection, ConstraintLayout timeSection,
                          TextInputEditText startDateInput, TextInputEditText endDateInput,
                          TextInputEditText descriptionInput, TextInputEditText untilDateInput,
                          TextInputEditText startTimeInput, TextInputEditText endTimeInput, TextInputLayout typeLayout,
                          TextInputLayout startDateLayout, TextInputLayout endDateLayout, TextInputLayout protocolLayout,
                          TextInputLayout tempDateLayout, TextInputLayout startTimeLayout, TextInputLayout endTimeLayout) {
        this.root = root;
        this.absenceTypeInput = absenceTypeInput;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.sickLeaveCheckBox = sickLeaveCheckBox;
        this.secondaryCheckBox = secondaryCheckBox;
        this.dateSection = dateSection;
        this.timeSection = timeSection;
        this.startDateInput = startDateInput;
        this.endDateInput = endDateInput;
        this.descriptionInput = descriptionInput;
        this.untilDateInput = untilDateInput;
        this.startTimeInput = startTimeInput;
        this.endTimeInput = endTimeInput;
        this.typeLayout = typeLayout;
        this.startDateLayout = startDateLayout;
        this.endDateLayout = endDateLayout;
        this.protocolLayout = protocolLayout;
        this.tempDateLayout = tempDateLayout;
        this.startTimeLayout = startTimeLayout;
        this.endTimeLayout = endTimeLayout;
    }
}
