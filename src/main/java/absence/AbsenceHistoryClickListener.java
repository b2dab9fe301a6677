/*
 * Opens the absence filter screen from the history list: mode 0 navigates with the filter off and
 * no values, and only while the search box is empty; any other mode passes the fragment's current
 * dates, type, insert mode and order with the filter on.
 */
package absence;

import androidx.navigation.Navigation;
import android.view.View;

import androidx.navigation.NavController;

import com.almetor.c6.cmn.ui.absence.AbsenceHistoryFragment;

public final class AbsenceHistoryClickListener implements View.OnClickListener {
	public final int mode;
	public final AbsenceHistoryFragment fragment;

	public AbsenceHistoryClickListener(AbsenceHistoryFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// 0 opens an empty filter while no search is active, others open the filter with the current values
		switch(mode) {
			case 0:
				if(fragment.binding.searchView.getQuery().toString().isEmpty()) {
					Navigation.findNavController(fragment.requireView()).navigate(new ActionAbsenceHistoryToFilter(false, null, null, null, null, null));
				}
				break;
			default:
				final NavController action;
				action = Navigation.findNavController(fragment.requireView());
				action.navigate(new ActionAbsenceHistoryToFilter(true, fragment.dateFrom, fragment.dateTo, fragment.absenceType, fragment.insertMode, fragment.order));
		}
	}
}
