/*
 * Opens a Material date picker when a touched view receives the finger-up event. The
 * fragment-manager tag depends on the mode: 0 uses "DATE_PICKER", 1 uses "DATE_PICKER_START", and
 * any other value uses "DATE_PICKER_END". The picker and the host fragment are fixed at
 * construction, and the dialog is shown through the fragment's parent fragment manager.
 */
package absence;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.almetor.c6.cmn.ui.absence.AbsenceFragment;

public final class AbsenceDatePickerTouchListener implements View.OnTouchListener {
    public final AbsenceFragment fragment;
    public final MaterialDatePicker picker;
    public final int mode;

    public AbsenceDatePickerTouchListener(AbsenceFragment absenceFragment, MaterialDatePicker datePicker, int mode) {
        this.mode = mode;
        this.fragment = absenceFragment;
        this.picker = datePicker;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every branch consumes only ACTION_UP. It returns false for down, move and cancel events
        // so the view keeps its own handling of them. It skips show() while the picker is already
        // visible, so a second tap does not open it again.
        switch (this.mode) {
            case 0: {
                boolean handled = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (!this.picker.isVisible()) {
                        this.picker.show(this.fragment.getParentFragmentManager(), "DATE_PICKER");
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 1: {
                boolean handled = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (!this.picker.isVisible()) {
                        this.picker.show(this.fragment.getParentFragmentManager(), "DATE_PICKER_START");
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
                        this.picker.show(this.fragment.getParentFragmentManager(), "DATE_PICKER_END");
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
