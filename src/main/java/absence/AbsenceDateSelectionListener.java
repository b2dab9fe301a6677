/*
 * Writes a confirmed date-picker selection into one of the absence form's date fields. The field
 * is chosen by mode: 0 sets the until-date, 1 the start date, and any other value the end date.
 * Each date is formatted with the shared date format.
 */
package absence;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.almetor.c6.cmn.ui.absence.AbsenceFragment;

import java.util.Date;

import utils.AppUtils;

public final class AbsenceDateSelectionListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final int mode;
    public final AbsenceFragment fragment;

    public AbsenceDateSelectionListener(AbsenceFragment absenceFragment, int mode) {
        this.mode = mode;
        this.fragment = absenceFragment;
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        // The selection is an epoch-millisecond value wrapped in a Date before formatting. Only
        // mode 0 also clears focus from the root view.
        switch (this.mode) {
            case 0:
                this.fragment.binding.untilDateInput.setText(AppUtils.getDateFormat().format(new Date(selection.longValue())));
                this.fragment.binding.root.clearFocus();
                break;
            case 1:
                this.fragment.binding.startDateInput.setText(AppUtils.getDateFormat().format(new Date(selection.longValue())));
                break;
            default:
                this.fragment.binding.endDateInput.setText(AppUtils.getDateFormat().format(new Date(selection.longValue())));
                break;
        }
    }
}
