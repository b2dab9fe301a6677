/*
 * Writes a confirmed filter date into the from-date field (mode 0) or the to-date field (any other
 * mode). The text is formatted with the shared date format.
 */
package absence;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.almetor.c6.cmn.ui.absence.AbsenceFilterFragment;

import java.util.Date;

import utils.AppUtils;

public final class FilterDateSelectionListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final AbsenceFilterFragment fragment;
    public final int mode;

    public FilterDateSelectionListener(AbsenceFilterFragment absenceFilterFragment, int mode) {
        this.mode = mode;
        this.fragment = absenceFilterFragment;
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        switch(this.mode) {
            case 0:
                // The selection is epoch milliseconds; the formatted text is what the filter
                // button later parses back with the same format.
                this.fragment.binding.dateFromText.setText(AppUtils.getDateFormat().format(new Date(selection.longValue())));
                break;
            default:
                this.fragment.binding.dateToText.setText(AppUtils.getDateFormat().format(new Date(selection.longValue())));
                break;
        }
    }
}
