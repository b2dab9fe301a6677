/*
 * Copies the hour and minute from a Material time picker into one of the filter's time fields.
 * Action 0 writes the from-time field and any other value writes the to-time field. This is the
 * reverse of the date listener, where 0 means the to-date.
 */
package com.almetor.common.ui.clocking;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import utils.AppUtils;

public final class ClockingFilterTimeSetListener implements View.OnClickListener {
    public final int action;
    public final ClockingFilterFragment fragment;
    public final MaterialTimePicker timePicker;

    public ClockingFilterTimeSetListener(ClockingFilterFragment clockingFilterFragment, MaterialTimePicker picker, int action) {
        this.action = action;
        this.fragment = clockingFilterFragment;
        this.timePicker = picker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ClockingFilterFragment clockingFilterFragment = this.fragment;

                MaterialTimePicker timePicker = this.timePicker;
                // The history screen appends the AppUtils.formatTime text to its date and parses
                // the result with an HH:mm pattern, so this text has to fit that part of the
                // pattern.
                int hours = timePicker.getHour();
                int minutes = timePicker.getMinute();
                clockingFilterFragment.binding.hmFrom.setText(AppUtils.formatTime(hours, minutes));
                break;
            default:
                ClockingFilterFragment clockingFilterFragment1 = this.fragment;

                MaterialTimePicker timePicker1 = this.timePicker;
                int hours1 = timePicker1.getHour();

                int minutes1 = timePicker1.getMinute();
                clockingFilterFragment1.binding.hmTo.setText(AppUtils.formatTime(hours1, minutes1));
                break;
        }

    }
}
