/*
 * Opens a Material time picker when a time field of the filter form is tapped. Action 0 uses the
 * from-time tag and any other value uses the to-time tag; both are shown on the parent fragment
 * manager.
 */
package com.almetor.common.ui.clocking;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

public final class ClockingFilterTimeTouchListener implements View.OnTouchListener {
    public final int action;
    public final ClockingFilterFragment fragment;
    public final MaterialTimePicker timePicker;

    public ClockingFilterTimeTouchListener(ClockingFilterFragment clockingFilterFragment, MaterialTimePicker picker, int action) {
        this.action = action;
        this.fragment = clockingFilterFragment;
        this.timePicker = picker;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The two branches differ only in the tag string passed to show.
        switch (this.action) {
            case 0:
                ClockingFilterFragment clockingFilterFragment = this.fragment;

                // Only ACTION_UP opens the picker and is consumed; other events return false so
                // the field keeps its default handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    MaterialTimePicker timePicker = this.timePicker;
                    // The visibility check stops a second tap from showing the picker while it is
                    // already open.
                    if (!timePicker.isVisible())
                        timePicker.show(clockingFilterFragment.getParentFragmentManager(), "FROM_TIME_PICKER");
                    return true;
                } else
                    return false;
            default:
                ClockingFilterFragment clockingFilterFragment1 = this.fragment;

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    MaterialTimePicker timePicker = this.timePicker;
                    if (!timePicker.isVisible())
                        timePicker.show(clockingFilterFragment1.getParentFragmentManager(), "TO_TIME_PICKER");
                    return true;
                } else
                    return false;
        }
    }
}
