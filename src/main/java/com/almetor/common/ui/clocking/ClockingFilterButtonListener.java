/*
 * Handles the buttons of the clocking filter screen, and the action number given at construction
 * picks the behaviour. Action 0 opens the history unfiltered. Action 1 reads the form, checks the
 * dates and opens the history with the filter. Action 2 resets the form and the radio group. Any
 * other value flips the sort order. Every branch relies on the fragment's binding and view being
 * present.
 */
package com.almetor.common.ui.clocking;

import androidx.navigation.Navigation;
import android.text.Editable;
import android.view.View;
import android.widget.RadioButton;

import com.almetor.common.R;
import com.almetor.c6.cmn.widget.RadioGroupCostraint;

import java.text.ParseException;
import java.util.Date;

import dialogs.AlertDialogs;
import clocking.ClockingDirection;
import utils.AppUtils;

public final class ClockingFilterButtonListener implements View.OnClickListener {
    public final int action;
    public final ClockingFilterFragment fragment;

    public ClockingFilterButtonListener(ClockingFilterFragment clockingFilterFragment, int action) {
        this.action = action;
        this.fragment = clockingFilterFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Passing false and nulls makes the history screen open with no filter values and
                // no sort order.
                Navigation.findNavController(fragment.requireView()).navigate(new ActionClockingFilterFragmentToClockingHistoryFragment(false, null, null, null, null, null, null, null));
                break;
            case 1:

                try {
                    Editable startDateEdit = fragment.binding.from.getText();
                    Editable startTimeEdit = fragment.binding.hmFrom.getText();
                    Editable endDateEdit = fragment.binding.to.getText();
                    Editable endTimeEdit = fragment.binding.hmTo.getText();
                    Editable attendanceEdit = fragment.binding.action.getText();

                    // Each field stays null when its text is empty, so the history screen gets
                    // null rather than an empty string for an unused filter.
                    Date startDate = null, endDate = null;
                    String startDateString = null, startTimeString = null, endDateString = null, endTimeString = null, attendanceString = null, directionString = null;
                    if (startDateEdit != null && !startDateEdit.toString().isEmpty()) {
                        startDateString = startDateEdit.toString();
                        // Dates are parsed only to check their format and order; the raw text, not
                        // the Date, is passed on. Text that does not match the format jumps to the
                        // ParseException handler.
                        startDate = AppUtils.getDateFormat().parse(startDateString);
                    }
                    if (startTimeEdit != null && !startTimeEdit.toString().isEmpty()) {
                        startTimeString = startTimeEdit.toString();
                    }
                    if (endDateEdit != null && !endDateEdit.toString().isEmpty()) {
                        endDateString = endDateEdit.toString();
                        endDate = AppUtils.getDateFormat().parse(endDateString);
                    }
                    if (endTimeEdit != null && !endTimeEdit.toString().isEmpty()) {
                        endTimeString = endTimeEdit.toString();
                    }
                    if (attendanceEdit != null && !attendanceEdit.toString().isEmpty()) {
                        attendanceString = attendanceEdit.toString();
                    }
                    // With neither radio button checked, directionString stays null and is passed
                    // on as null.
                    if (fragment.radioGroup.checkedId == R.id.filter_clocking_entrance) {
                        directionString = ClockingDirection.ENTER.getValue();
                    } else if (fragment.radioGroup.checkedId == R.id.filter_clocking_exit) {
                        directionString = ClockingDirection.EXIT.getValue();
                    }


                    // Only the two dates are compared, so times play no part here, and equal dates
                    // pass because before() is strict. When the end date is earlier, a dialog is
                    // shown instead of navigating.
                    if (startDate != null && endDate != null && endDate.before(startDate))
                        AlertDialogs.createMessageDialog(
                                fragment.requireContext(),
                                fragment.getString(R.string.dialog_title),
                                fragment.getString(R.string.date_to_before_from), fragment.getString(R.string.dialog_button_close),
                                fragment
                        ).show();
                    else
                        Navigation.findNavController(fragment.requireView()).navigate(new ActionClockingFilterFragmentToClockingHistoryFragment(true, startDateString, endDateString, startTimeString, endTimeString, attendanceString, directionString, fragment.order));
                } catch (ParseException e) {
                    // On unreadable date text the user gets a message dialog and stays on the
                    // filter screen.
                    e.printStackTrace();
                    AlertDialogs.createMessageDialog(
                            fragment.requireContext(),
                            fragment.getString(R.string.error_reading_title),
                            fragment.getString(R.string.error_reading_title),
                            fragment.getString(R.string.dialog_button_close),
                            fragment
                    ).show();
                }
                break;
            case 2:

                fragment.binding.from.setText(null);
                fragment.binding.to.setText(null);
                fragment.binding.hmFrom.setText(null);
                fragment.binding.hmTo.setText(null);
                fragment.binding.action.setText(null);

                RadioGroupCostraint radioGroupCostraint = fragment.radioGroup;

                // A checkedId of -1 means nothing is checked, so there is nothing to clear.
                if (radioGroupCostraint.checkedId != -1) {
                    // The flag is raised only while the checked button is unchecked by hand, and
                    // it is lowered before checkedId is reset to -1.
                    radioGroupCostraint.protectFromCheckedChange = true;

                    for (RadioButton button : radioGroupCostraint.radioButtons) {

                        if (button.getId() == radioGroupCostraint.checkedId) {

                            button.setChecked(false);

                            // At most one button matches checkedId, so the loop stops at the first
                            // match.
                            break;
                        }
                    }

                    radioGroupCostraint.protectFromCheckedChange = false;
                    radioGroupCostraint.setCheckedId(-1);
                }

                fragment.binding.defaultStateView.setVisibility(View.VISIBLE);
                fragment.binding.filledStateView.setVisibility(View.GONE);
                break;
            default:
                // Toggles between the two values and sets a matching arrow icon: up for asc, down
                // for desc. Any other value of order is left unchanged, and so is the icon. Action
                // 1 passes order on when it navigates.
                if (fragment.order.equals("desc")) {
                    fragment.order = "asc";
                    fragment.binding.orderButton.setIconResource(R.drawable.ic_baseline_arrow_upward_24);
                } else if (fragment.order.equals("asc")) {
                    fragment.order = "desc";
                    fragment.binding.orderButton.setIconResource(R.drawable.ic_baseline_arrow_downward_24);
                }
                break;
        }
    }
}
