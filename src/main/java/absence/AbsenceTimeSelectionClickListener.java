/*
 * Copies the hour and minute confirmed in a Material time picker into the absence form. The text
 * is formatted through the shared time formatter. Mode 0 fills the start-time field, and any other
 * mode fills the end-time field.
 */
package absence;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.almetor.c6.cmn.ui.absence.AbsenceFragment;

import utils.AppUtils;

public final class AbsenceTimeSelectionClickListener implements View.OnClickListener {
    public final AbsenceFragment fragment;
    public final MaterialTimePicker picker;
    public final int mode;

    public AbsenceTimeSelectionClickListener(AbsenceFragment absenceFragment, MaterialTimePicker timePicker, int mode) {
        this.mode = mode;
        this.fragment = absenceFragment;
        this.picker = timePicker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Reads the hour and minute from the picker itself at click time, not from the
                // view that was clicked.
                String formatted = AppUtils.formatTime(this.picker.getHour(), this.picker.getMinute());
                this.fragment.binding.startTimeInput.setText(formatted);
                break;
            }
            default: {
                String formatted = AppUtils.formatTime(this.picker.getHour(), this.picker.getMinute());
                this.fragment.binding.endTimeInput.setText(formatted);
                // Only the end-time branch turns off its layout's error display after a new value
                // is set; the start-time layout is left as it was.
                this.fragment.binding.endTimeLayout.setErrorEnabled(false);
                break;
            }
        }
    }
}
