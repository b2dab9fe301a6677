package com.almetor.common.ui.clocking;

import android.view.View;

import com.almetor.c6.cmn.managers.network.ResultCallback;
import com.almetor.c6.cmn.managers.network.response.clocking.GetClockingHistoryResponse;
import com.almetor.c6.cmn.models.clocking.Clocking;
import com.almetor.c6.cmn.models.clocking.FilterMap;

import java.util.ArrayList;
import java.util.List;

import h3.ClockingHistoryAdapter;
import app.history.ClockingFilter;
import x2.AppUtils;
import y0.LoadCallback;

/**
 * Handles both load completion (onLoadComplete) and the history response (onResult) for the
 * history screen.
 */
public final class ClockingHistoryCallback implements LoadCallback, ResultCallback {
    public final ClockingHistoryFragment fragment;
    public ClockingHistoryCallback(ClockingHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(Object obj) {
        ClockingHistoryFragment fragment = this.fragment;
        if (obj instanceof GetClockingHistoryResponse) {
            List<Clocking> clockings = ((GetClockingHistoryResponse) obj).getClockings();
            // A null list is handled like an empty one. Without an adapter, a non-empty list is
            // dropped and the view stays as it was.
            if (clockings != null && !clockings.isEmpty()) {
                if (fragment.adapter != null) {
                    fragment.binding.emptyView.setVisibility(View.GONE);
                    ClockingHistoryAdapter adapter = fragment.adapter;
                    adapter.allClockings = clockings;
                    // Both lists point at the same instance after a load.
                    adapter.filteredClockings = clockings;
                    adapter.notifyDataSetChanged();
                    // The saved filter runs before the search text is applied.
                    if (fragment.isFilterApplied) {
                        // Re-apply the active filter to the freshly loaded list
                        FilterMap map = new FilterMap(fragment.attendance, fragment.direction, fragment.order);
                        ClockingHistoryAdapter filterAdapter = fragment.adapter;
                        new ClockingFilter(filterAdapter, filterAdapter.allClockings, (byte) 0).filter(AppUtils.getGson().toJson(map));
                    }
                    String query = fragment.binding.searchView.getQuery().toString();
                    if (!query.isEmpty()) {
                        fragment.adapter.getFilter().filter(query);
                    }
                }
            } else {
                fragment.binding.emptyView.setVisibility(View.VISIBLE);
                ClockingHistoryAdapter adapter = fragment.adapter;
                adapter.filteredClockings = adapter.allClockings = new ArrayList<>();
                adapter.notifyDataSetChanged();
            }
        }
        // Runs for any result, including other response types, so the refresh indicator always
        // stops.
        fragment.binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onLoadComplete() {
        // Clears the error before reloading and resets the search afterwards, so neither stale
        // text survives a reload.
        ClockingHistoryFragment fragment = this.fragment;
        fragment.binding.errorText.setVisibility(View.GONE);
        fragment.binding.errorText.setText("");
        fragment.loadClockings();
        fragment.binding.searchView.clearSearch();
    }
}
