/*
 * Reloads the clocking history list and applies the server response to the history screen's
 * adapter. onRefresh clears the result count and the search text around a call to the fragment's
 * loader. onResult swaps the adapter's item lists, re-applies the saved filter and then any typed
 * query, or shows the empty view when no clockings came back. In every case it stops the refresh
 * spinner.
 */
package com.almetor.common.ui.clocking;

import android.view.View;

import com.almetor.c6.cmn.managers.network.ResultCallback;
import com.almetor.c6.cmn.managers.network.response.clocking.GetClockingHistoryResponse;
import com.almetor.c6.cmn.models.clocking.Clocking;
import com.almetor.c6.cmn.models.clocking.FilterMap;

import java.util.ArrayList;
import java.util.List;

import h3.AbsenceHistoryAdapter;
import app.history.HistoryFilter;
import utils.AppUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Handles both the pull to refresh (onRefresh) and the history response (onResult) for the
 * history screen.
 */
public final class ClockingHistoryCallback implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    public final ClockingHistoryFragment fragment;
    public ClockingHistoryCallback(ClockingHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(Object obj) {
        ClockingHistoryFragment fragment = this.fragment;
        // Any other result object skips the list update but still reaches the spinner reset at the
        // end.
        if (obj instanceof GetClockingHistoryResponse) {
            List<Clocking> clockings = ((GetClockingHistoryResponse) obj).getClockings();
            if (clockings != null && !clockings.isEmpty()) {
                // With no adapter, a non-empty response is dropped and the empty view is left as
                // it was.
                if (fragment.adapter != null) {
                    fragment.binding.emptyView.setVisibility(View.GONE);
                    AbsenceHistoryAdapter adapter = fragment.adapter;
                    // Both lists point at the same received list, so the adapter shows every item
                    // until a filter runs.
                    adapter.allItems = clockings;
                    adapter.filteredItems = clockings;
                    adapter.notifyDataSetChanged();
                    if (fragment.filterApplied) {
                        // Re-apply the active filter to the freshly loaded list
                        FilterMap map = new FilterMap(fragment.dateFrom, fragment.dateTo, fragment.timeFrom, fragment.timeTo,
                                fragment.attendance, fragment.direction, fragment.order);
                        AbsenceHistoryAdapter filterAdapter = fragment.adapter;
                        // The saved filter values travel as Gson JSON of a FilterMap, and this
                        // filter runs before the search query below.
                        new HistoryFilter(filterAdapter, filterAdapter.allItems, (byte) 0).filter(AppUtils.getGson().toJson(map));
                    }
                    String query = fragment.binding.searchView.getQuery().toString();
                    if (!query.isEmpty()) {
                        fragment.adapter.getFilter().filter(query);
                    }
                }
            } else {
                fragment.binding.emptyView.setVisibility(View.VISIBLE);
                AbsenceHistoryAdapter adapter = fragment.adapter;
                // A new empty list is shared by both fields, replacing any earlier results.
                adapter.filteredItems = adapter.allItems = new ArrayList<>();
                adapter.notifyDataSetChanged();
            }
        }
        fragment.binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        ClockingHistoryFragment fragment = this.fragment;
        fragment.binding.resultsCountText.setVisibility(View.GONE);
        fragment.binding.resultsCountText.setText("");
        fragment.loadClockingHistory();
        fragment.binding.searchView.setQuery("", false);
        fragment.binding.searchView.clearFocus();
    }
}
