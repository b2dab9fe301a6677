/*
 * Opens a Material date picker on finger-up for the filter screen's date fields. Mode 0 uses the
 * tag "FROM_DATE_PICKER", and any other mode uses "TO_DATE_PICKER". The dialog is shown through
 * the filter fragment's parent fragment manager.
 */
package absence;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.almetor.c6.cmn.ui.absence.AbsenceFilterFragment;

public final class FilterDatePickerTouchListener implements View.OnTouchListener {
    public final AbsenceFilterFragment fragment;
    public final MaterialDatePicker picker;
    public final int mode;

    public FilterDatePickerTouchListener(AbsenceFilterFragment absenceFilterFragment, MaterialDatePicker datePicker, int mode) {
        this.mode = mode;
        this.fragment = absenceFilterFragment;
        this.picker = datePicker;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP returns true, and then only after show() if the picker is not already
        // visible. Any other action returns false so the view still processes it.
        switch(this.mode) {
            case 0: {
                boolean handled = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (!this.picker.isVisible()) {
                        this.picker.show(this.fragment.getParentFragmentManager(), "FROM_DATE_PICKER");
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            default: {
                boolean handled = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (!this.picker.isVisible()) {
                        this.picker.show(this.fragment.getParentFragmentManager(), "TO_DATE_PICKER");
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
