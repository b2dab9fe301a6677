package com.almetor.common.ui.clocking;

import com.google.android.material.datepicker.q_2;
import com.google.android.material.datepicker.r_2;

/**
 * Copies the picker's text into the to-date field for action 0, otherwise into the from-date
 * field. The selection argument itself is not used.
 */
public final class ClockingFilterDateSelectedListener implements r_2 {
    public final int action;
    public final ClockingFilterFragment fragment;
    public final q_2 datePicker;

    public ClockingFilterDateSelectedListener(ClockingFilterFragment clockingFilterFragment, q_2 picker, int i) {
        this.action = i;
        this.fragment = clockingFilterFragment;
        this.datePicker = picker;
    }

    @Override
    public final void a(Long selection) {
        switch (this.action) {
            case 0:
                this.fragment.binding.dateToInput.setText(this.datePicker.r());
                break;
            default:
                this.fragment.binding.dateFromInput.setText(this.datePicker.r());
                break;
        }
    }
}
