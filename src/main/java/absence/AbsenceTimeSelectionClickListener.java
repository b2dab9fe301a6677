package absence;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeModel;
import com.almetor.c6.cmn.ui.absence.AbsenceFragment;

import util.AppUtils;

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
                TimeModel time = this.picker.U;
                // The first value is taken modulo 24 before formatting. So 24 becomes 0, and a
                // non-negative value stays within 0 to 23.
                String formatted = AppUtils.formatTime(time.n % 24, time.o);
                this.fragment.binding.editStartTime.setText(formatted);
                break;
            }
            default: {
                TimeModel time = this.picker.U;
                String formatted = AppUtils.formatTime(time.n % 24, time.o);
                this.fragment.binding.editEndTime.setText(formatted);
                // Only the end-time path clears the error on endTimeLayout; picking a start time
                // leaves it as is.
                this.fragment.binding.endTimeLayout.setErrorEnabled(false);
                break;
            }
        }
    }
}
