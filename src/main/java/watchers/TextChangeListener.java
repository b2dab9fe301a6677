/*
 * Reacts only after an edit is done, choosing its work by mode. Mode 2 treats the target as a
 * ClockingFilterFragment and swaps its default state for its filled state. Every other mode treats
 * the target as an AbsenceFragment. In that case the text is turned into an AbsenceType, stored as
 * the fragment's selected type, and the form's sections are shown or hidden for that type.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.almetor.c6.cmn.ui.absence.AbsenceFragment;
import com.almetor.common.ui.clocking.ClockingFilterFragment;

import types.AbsenceType;

/**
 * Mode 2: a chosen attendance marks the clocking filter as filled. Mode 4: a chosen absence type
 * is the form's selected type, and the form shows the fields that type needs.
 */
public final class TextChangeListener implements TextWatcher {

    /**
     * Its concrete class must match the mode, because afterTextChanged casts it without checking.
     * A mismatch throws ClassCastException.
     */
    public final Object target;
    public final int mode;

    public TextChangeListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text leaves both state views as they were. Focus is still cleared from the root,
        // so the field stops being edited either way.
        if (mode == 2) {
            ClockingFilterFragment fragment = (ClockingFilterFragment) target;
            if (!editable.toString().isEmpty()) {
                fragment.binding.defaultStateView.setVisibility(View.GONE);
                fragment.binding.filledStateView.setVisibility(View.VISIBLE);
            }
            fragment.binding.root.clearFocus();
            return;
        }
        // Any mode other than 2 reaches this point, not only 4.
        AbsenceFragment fragment = (AbsenceFragment) target;
        AbsenceType type = AbsenceType.fromValue(editable.toString());
        // The result is stored before the null check. Text that gives a null type clears the
        // selection but leaves every view unchanged.
        fragment.selectedType = type;
        if (type == null)
            return;
        // These two types return early because the fragment's own methods lay out their fields.
        if (type == AbsenceType.MALATTIA) {
            fragment.showSickLeaveFields();
            return;
        }
        if (type == AbsenceType.POSTRICOVERO) {
            fragment.showPostRicoveroFields();
            return;
        }
        // For example, ASSENZA_TEMPORANEA hides the date section and shows the time section and
        // the secondary check box. TERAPIA_SALVAVITA shows the date section, the end date and the
        // secondary check box. Any other remaining type shows only the date section.
        boolean temporary = type == AbsenceType.ASSENZA_TEMPORANEA;
        boolean withEnd = type == AbsenceType.TERAPIA_SALVAVITA
                || type == AbsenceType.ASSENZA_CAUSA_SERVIZIO_CON_CERTIFICATO
                || type == AbsenceType.INVALIDITA_RICONOSCIUTA;
        fragment.binding.dateSection.setVisibility(temporary ? View.GONE : View.VISIBLE);
        fragment.binding.timeSection.setVisibility(temporary ? View.VISIBLE : View.GONE);
        fragment.binding.endDateLayout.setVisibility(withEnd ? View.VISIBLE : View.GONE);
        // On this path the protocol, the sick-leave check box and the primary button are always
        // hidden, and the secondary button is always shown.
        fragment.binding.protocolLayout.setVisibility(View.GONE);
        fragment.binding.sickLeaveCheckBox.setVisibility(View.GONE);
        fragment.binding.secondaryCheckBox.setVisibility(temporary || withEnd ? View.VISIBLE : View.GONE);
        fragment.binding.primaryButton.setVisibility(View.GONE);
        fragment.binding.secondaryButton.setVisibility(View.VISIBLE);
    }
}
