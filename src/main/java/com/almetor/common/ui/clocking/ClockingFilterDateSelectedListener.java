/*
 * Connects a Material date picker's confirm button to the clocking filter form held by the
 * fragment.
 */
package com.almetor.common.ui.clocking;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Date;

import utils.AppUtils;

/**
 * Writes the picked date, in the format the filter parses, into the to-date field for action 0,
 * otherwise into the from-date field.
 */
public final class ClockingFilterDateSelectedListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final int action;
    public final ClockingFilterFragment fragment;
    public final MaterialDatePicker<Long> datePicker;

    public ClockingFilterDateSelectedListener(ClockingFilterFragment clockingFilterFragment, MaterialDatePicker<Long> picker, int action) {
        this.action = action;
        this.fragment = clockingFilterFragment;
        this.datePicker = picker;
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        // The action is fixed for each instance, so every picker needs its own listener.
        switch (this.action) {
            case 0:
                // The Long selection is the picker's millisecond value. Wrapping it in a Date lets
                // the shared AppUtils date format produce the field text, which the filter's own
                // parse of that field later reads back.
                this.fragment.binding.to.setText(AppUtils.getDateFormat().format(new Date(selection)));
                break;
            default:
                this.fragment.binding.from.setText(AppUtils.getDateFormat().format(new Date(selection)));
                break;
        }
    }
}
