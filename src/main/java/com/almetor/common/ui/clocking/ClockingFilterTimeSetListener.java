package com.almetor.common.ui.clocking;

import android.view.View;

import com.google.android.material.timepicker.h_2;
import com.google.android.material.timepicker.l_2;

import utils.AppUtils;

/**
 * Action 0 writes the from-time field; any other action writes the to-time field.
 */
public final class ClockingFilterTimeSetListener implements View.OnClickListener {
    public final int action;
    public final ClockingFilterFragment fragment;
    public final h_2 timePicker;

    public ClockingFilterTimeSetListener(ClockingFilterFragment clockingFilterFragment, h_2 picker, int i) {
        this.action = i;
        this.fragment = clockingFilterFragment;
        this.timePicker = picker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ClockingFilterFragment clockingFilterFragment = this.fragment;

                h_2 timePicker = this.timePicker;
                l_2 time = timePicker.U;

                // % 24 keeps the hour within 0..23: 24 becomes 0 and 13 stays 13. Minutes are used
                // as they are.
                int hours = time.n % 24;
                int minutes = time.o;
                clockingFilterFragment.binding.timeFromInput.setText(AppUtils.formatTime(hours, minutes));
                break;
            default:
                ClockingFilterFragment clockingFilterFragment1 = this.fragment;

                h_2 timePicker1 = this.timePicker;
                l_2 time1 = timePicker1.U;

                int hours1 = time1.n % 24;
                int minutes1 = time1.o;
                clockingFilterFragment1.binding.timeToInput.setText(AppUtils.formatTime(hours1, minutes1));
                break;
        }

    }
}
