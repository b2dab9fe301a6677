/*
 * Opens a Material date picker when a date field of the filter form is tapped. The action number
 * picks the fragment tag: 0 gives the to-date tag and any other value the from-date tag. The
 * picker is shown on the fragment's parent fragment manager.
 */
package com.almetor.common.ui.clocking;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class ClockingFilterDateTouchListener implements View.OnTouchListener {
    public final int action;
    public final ClockingFilterFragment fragment;
    public final MaterialDatePicker<Long> datePicker;

    public ClockingFilterDateTouchListener(ClockingFilterFragment clockingFilterFragment, MaterialDatePicker<Long> picker, int action) {
        this.action = action;
        this.fragment = clockingFilterFragment;
        this.datePicker = picker;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.action) {
            case 0:
                ClockingFilterFragment clockingFilterFragment = this.fragment;
                // Action value 1 is MotionEvent.ACTION_UP, so the picker opens once the finger
                // lifts rather than on down or move events. Returning true consumes the up event;
                // other events return false and reach the field's normal handling.
                if (motionEvent.getAction() == 1) {
                    MaterialDatePicker<Long> materialDatePicker = this.datePicker;
                    // Skipping show while the picker is visible stops a repeated tap from adding
                    // the same dialog again.
                    if (!materialDatePicker.isVisible()) {
                        materialDatePicker.show(clockingFilterFragment.getParentFragmentManager(), "TO_DATE_PICKER");
                    }
                    return true;
                }
                return false;
            default:
                ClockingFilterFragment clockingFilterFragment2 = this.fragment;
                if (motionEvent.getAction() == 1) {
                    MaterialDatePicker<Long> materialDatePicker2 = this.datePicker;
                    if (!materialDatePicker2.isVisible()) {
                        materialDatePicker2.show(clockingFilterFragment2.getParentFragmentManager(), "FROM_DATE_PICKER");
                    }
                    return true;
                }
                return false;
        }
    }
}
