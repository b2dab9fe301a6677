/*
 * Serves the history screen's buttons that open the filter screen. The action code chosen at
 * construction decides whether the filter screen gets blank values or the fragment's saved ones.
 */
package com.almetor.common.ui.clocking;

import androidx.navigation.Navigation;
import android.view.View;

import androidx.navigation.NavController;

public final class ClockingHistoryClickListener implements View.OnClickListener {
    public final ClockingHistoryFragment fragment;
    public final int action;


    public ClockingHistoryClickListener(ClockingHistoryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 0 opens the filter screen with no filter; any other value opens it with the current filter
        switch (this.action) {
            case 0: {
                ClockingHistoryFragment fragment = this.fragment;
                // When the search box has text, this branch does nothing, so the blank filter
                // screen opens only when the query is empty.
                if (fragment.binding.searchView.getQuery().toString().isEmpty()) {
                    // Both flags are false and all seven strings are null.
                    Navigation.findNavController(fragment.requireView()).navigate(new ActionClockingHistoryFragmentToClockingFilterFragment(false, null, null, null, null, null, null, null, false));
                }
                return;
            }
            default: {
                ClockingHistoryFragment fragment = this.fragment;
                NavController navController = Navigation.findNavController(fragment.requireView());
                String dateFrom = fragment.dateFrom;
                String dateTo = fragment.dateTo;
                String timeFrom = fragment.timeFrom;
                String timeTo = fragment.timeTo;
                String attendance = fragment.attendance;
                String direction = fragment.direction;
                String order = fragment.order;
                boolean isFirstTime = fragment.firstTime;
                // isFilterApplied is passed as true and the fragment's firstTime flag is
                // forwarded, whereas the blank case always sends false.
                navController.navigate(new ActionClockingHistoryFragmentToClockingFilterFragment(true, dateFrom, dateTo, timeFrom, timeTo, attendance, direction, order, isFirstTime));
                return;
            }
        }
    }
}
