/*
 * Receives the absence history result and the pull-to-refresh gesture for AbsenceHistoryFragment.
 * On a GetAbsenceHistoryResponse with entries, it sorts them, gives them to the adapter, and then
 * reapplies the active filter and the typed search so the refreshed list keeps the user's view. An
 * empty or missing list shows the empty view instead. onRefresh starts a new load through the
 * fragment and clears the search, and the next onResult call stops the spinner.
 */
package absence;

import android.view.View;

import com.almetor.c6.cmn.managers.network.ResultCallback;
import com.almetor.c6.cmn.managers.network.response.absence.GetAbsenceHistoryResponse;
import com.almetor.c6.cmn.models.absence.AbsenceFilterMap;
import com.almetor.c6.cmn.models.absence.AbsenceSaved;
import com.almetor.c6.cmn.ui.absence.AbsenceHistoryFragment;

import h3.AbsenceHistoryAdapter;
import app.history.HistoryFilter;
import functions.KeyExtractor;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public final class AbsenceHistoryCallback implements ResultCallback, SwipeRefreshLayout.OnRefreshListener
{
	public final AbsenceHistoryFragment fragment;

	public AbsenceHistoryCallback(AbsenceHistoryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResult(final Object o)
	{
		if(o instanceof GetAbsenceHistoryResponse)
		{
			final GetAbsenceHistoryResponse absenceHistoryResponse = (GetAbsenceHistoryResponse) o;
			final List<AbsenceSaved> absences = absenceHistoryResponse.getListAbsencesSaved();
			if(absences != null && !absences.isEmpty())
			{
				// Absences are shown in the reverse of the extractor's key order; allItems and
				// filteredItems share this one list.
				final List<AbsenceSaved> filteredAbsences = absences.stream()
												.sorted(Comparator.comparing(new KeyExtractor<Date>(5)).reversed())
												.collect(Collectors.toList());
				// Without an adapter the sorted list is dropped and the empty view is left as it
				// was.
				if(this.fragment.adapter != null)
				{
					this.fragment.binding.emptyView.setVisibility(View.GONE);
					this.fragment.adapter.allItems = filteredAbsences;
					this.fragment.adapter.filteredItems = filteredAbsences;
					this.fragment.adapter.notifyDataSetChanged();
					if(this.fragment.filterEnabled)
					{
						// The saved filter fields are bundled into an AbsenceFilterMap and passed
						// to HistoryFilter as JSON text.
						final AbsenceFilterMap filter = new AbsenceFilterMap(this.fragment.dateFrom, this.fragment.dateTo,
															this.fragment.absenceType, this.fragment.insertMode, this.fragment.order);
						final AbsenceHistoryAdapter adapter = this.fragment.adapter;
						new HistoryFilter(adapter, adapter.allItems).filter(AppUtils.getGson().toJson(filter));
					}
					final String query = this.fragment.binding.searchView.getQuery().toString();
					// The search runs after the filter, through the adapter's own filter.
					if(!query.isEmpty())
					{
						this.fragment.adapter.getFilter().filter(query);
					}
				}
			}
			else
			{
				this.fragment.binding.emptyView.setVisibility(View.VISIBLE);
				this.fragment.adapter.allItems = this.fragment.adapter.filteredItems = new ArrayList<>();
				this.fragment.adapter.notifyDataSetChanged();
			}
		}
		// Runs for every result, including ones of other types, so the refresh spinner stops in
		// each case.
		this.fragment.binding.swipeRefresh.setRefreshing(false);
	}

	@Override
	public void onRefresh()
	{
		this.fragment.binding.resultsCountText.setVisibility(View.GONE);
		this.fragment.binding.resultsCountText.setText("");
		this.fragment.loadAbsences();
		// Passing false sets the text without submitting it, so clearing the box does not start a
		// search.
		this.fragment.binding.searchView.setQuery("", false);
		this.fragment.binding.searchView.clearFocus();
	}
}
