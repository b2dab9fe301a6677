/*
 * Handles the four buttons of the absence filter screen through one listener chosen by mode. Mode
 * 0 navigates back to history with no filters. Mode 1 reads the form, checks the date range, and
 * navigates with the filters and the fragment's current order. Mode 2 clears the inputs and shows
 * the no-filters view. Any other mode switches the sort order between "desc" and "asc" and updates
 * the order button's icon.
 */
package absence;

import androidx.navigation.Navigation;
import android.text.Editable;
import android.view.View;

import androidx.navigation.NavController;

import com.almetor.c6.cmn.ui.absence.AbsenceFilterFragment;
import com.almetor.common.R;

import java.text.ParseException;
import java.util.Date;

import dialogs.AlertDialogs;

import utils.AppUtils;

public final class FilterButtonClickListener implements View.OnClickListener {
    public final AbsenceFilterFragment fragment;
    public final int mode;

    public FilterButtonClickListener(AbsenceFilterFragment absenceFilterFragment, int mode) {
        this.mode = mode;
        this.fragment = absenceFilterFragment;
    }

    @Override
    public final void onClick(View view) {
        // Both navigation branches look up the controller from the fragment's view, so they need
        // the view to exist.
        switch(this.mode) {
            case 0:
                // Go back to the history without filters
                Navigation.findNavController(this.fragment.requireView())
                        .navigate(new ActionAbsenceFilterFragmentToAbsenceHistory(false, null, null, null, null, null));
                break;
            case 1:
                // Apply the filters once the date range is valid
                try {
                    // Empty or missing text in any field becomes null, so the history screen
                    // receives null for unset filters rather than "".
                    Editable dateFromText = this.fragment.binding.dateFromText.getText();
                    Editable dateToText = this.fragment.binding.dateToText.getText();
                    Editable absenceTypeText = this.fragment.binding.absenceTypeView.getText();
                    Editable insertModeText = this.fragment.binding.insertModeView.getText();
                    String dateFrom;
                    Date fromDate;
                    if (dateFromText != null && !dateFromText.toString().isEmpty()) {
                        dateFrom = dateFromText.toString();
                        // Parsing with the shared date format throws ParseException if the text
                        // does not match it. That aborts the whole apply and goes to the error
                        // dialog below.
                        fromDate = AppUtils.getDateFormat().parse(dateFrom);
                    } else {
                        dateFrom = null;
                        fromDate = null;
                    }
                    String dateTo;
                    Date toDate;
                    if (dateToText != null && !dateToText.toString().isEmpty()) {
                        dateTo = dateToText.toString();
                        toDate = AppUtils.getDateFormat().parse(dateTo);
                    } else {
                        toDate = null;
                        dateTo = null;
                    }
                    String absenceType = absenceTypeText != null && !absenceTypeText.toString().isEmpty() ? absenceTypeText.toString() : null;
                    String insertMode = insertModeText != null && !insertModeText.toString().isEmpty() ? insertModeText.toString() : null;
                    // Dates are checked only when both are set, and equal dates pass. For example,
                    // from 10 and to 9 of the same month shows the dialog and stays on the screen,
                    // while a missing end date always proceeds.
                    if (fromDate != null && toDate != null && toDate.before(fromDate)) {
                        AlertDialogs.createMessageDialog(this.fragment.requireContext(), this.fragment.getString(R.string.dialog_title),
                                this.fragment.getString(R.string.date_to_before_from), this.fragment.getString(R.string.dialog_button_close), this.fragment).show();
                    } else {
                        NavController navController = Navigation.findNavController(this.fragment.requireView());
                        // The order is taken from the fragment's field as it stands, so a toggle
                        // made before applying is included.
                        String order = this.fragment.order;
                        navController.navigate(new ActionAbsenceFilterFragmentToAbsenceHistory(true, dateFrom, dateTo, absenceType, insertMode, order));
                    }
                } catch (ParseException e) {
                    // The error dialog uses the same string resource for both title and message.
                    e.printStackTrace();
                    AlertDialogs.createMessageDialog(this.fragment.requireContext(), this.fragment.getString(R.string.error_reading_title),
                            this.fragment.getString(R.string.error_reading_title), this.fragment.getString(R.string.dialog_button_close), this.fragment).show();
                }
                break;
            case 2:
                // Clear all filter inputs
                this.fragment.binding.dateFromText.setText(null);
                this.fragment.binding.dateToText.setText(null);
                this.fragment.binding.absenceTypeView.setText(null);
                this.fragment.binding.insertModeView.setText(null);
                // Setting the texts to null does not make the text watcher show the reset view,
                // because it reacts only to non-empty text. The views are switched here
                // explicitly.
                this.fragment.binding.noFiltersView.setVisibility(View.VISIBLE);
                this.fragment.binding.resetFiltersView.setVisibility(View.GONE);
                break;
            default:
                // Toggle the sort order
                if (this.fragment.order.equals("desc")) {
                    this.fragment.order = "asc";
                    this.fragment.binding.orderButton.setIconResource(R.drawable.ic_baseline_arrow_upward_24);
                } else if (this.fragment.order.equals("asc")) {
                    this.fragment.order = "desc";
                    this.fragment.binding.orderButton.setIconResource(R.drawable.ic_baseline_arrow_downward_24);
                }
                break;
        }
    }
}
