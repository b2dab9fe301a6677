/*
 * Opens a Material time picker when a touched view gets the finger-up event. Mode 0 shows it under
 * the tag "TIME_PICKER_START", and any other mode uses "TIME_PICKER_END". The dialog is hosted by
 * the fragment's parent fragment manager. The picker passed in is the one shown, so pairing it
 * with the matching selection listener is left to the caller.
 */
package absence;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.almetor.c6.cmn.ui.absence.AbsenceFragment;

public final class AbsenceTimePickerTouchListener implements View.OnTouchListener {
    public final AbsenceFragment fragment;
    public final MaterialTimePicker picker;
    public final int mode;

    public AbsenceTimePickerTouchListener(AbsenceFragment absenceFragment, MaterialTimePicker timePicker, int mode) {
        this.mode = mode;
        this.fragment = absenceFragment;
        this.picker = timePicker;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP is consumed; other actions return false so the view still receives them.
        // show() is skipped while the picker is already visible.
        switch (this.mode) {
            case 0: {
                boolean handled = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (!this.picker.isVisible()) {
                        this.picker.show(this.fragment.getParentFragmentManager(), "TIME_PICKER_START");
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
                        this.picker.show(this.fragment.getParentFragmentManager(), "TIME_PICKER_END");
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
