/*
 * Shows the user's absence history in a list with a search view and a filter toggle. onCreate
 * takes the filter settings from the navigation arguments on first creation, or from the saved
 * state after recreation. onCreateView binds the views, sets up the adapter and listeners, and
 * switches between search mode and filter mode. onResume hides the result count and requests the
 * list again through loadAbsences. onSaveInstanceState writes the filter fields back under the
 * keys onCreate reads.
 */
package com.almetor.c6.cmn.ui.absence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import com.almetor.c6.cmn.managers.network.RequestDispatcher;
import com.almetor.c6.cmn.managers.network.request.BaseRequest;
import com.almetor.common.R;

import h3.AbsenceHistoryAdapter;

import session.SessionManager;

import java.util.ArrayList;
import java.util.Locale;

import databinding.AbsenceHistoryBinding;

import search.QueryTextListener;

import androidx.viewbinding.ViewBindings;

import absence.AbsenceFilterFragmentArgs;
import absence.AbsenceHistoryCallback;
import absence.AbsenceHistoryClickListener;

public class AbsenceHistoryFragment extends Fragment {
	public AbsenceHistoryBinding binding;
	public AbsenceHistoryAdapter adapter;
	public boolean filterEnabled;
	public String dateFrom;
	public String dateTo;
	public String absenceType;
	public String insertMode;
	public String order ;
	
	/**
	 * Walks the view tree depth-first and gives the view and every descendant the same enabled
	 * flag. Calling setEnabled on a ViewGroup alone would leave its children, such as the text
	 * field inside a SearchView, unchanged.
	 */
	public static void setViewTreeEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setViewTreeEnabled(group.getChildAt(i), enabled);
			}
		}
	}
	
	/**
	 * Sends request 10102 carrying only the current session ID, and the result goes to an
	 * AbsenceHistoryCallback bound to this fragment. The filter fields are not part of this
	 * request, and a null SessionManager user throws here.
	 */
	public final void loadAbsences() {
		BaseRequest baseRequest = new BaseRequest(SessionManager.getInstance().user.getIdSession());
		RequestDispatcher requestDispatcher = new RequestDispatcher(requireContext(), new AbsenceHistoryCallback(this));
		requestDispatcher.sendRequest(10102, baseRequest);
	}
	
	/**
	 * A count of 0 uses its own text, 2 or more the plural one, and anything else, including
	 * negatives, the singular one. "%1$2d" pads to width two, so 5 gives " 5 …" and 12 gives
	 * "12 …". Locale.ITALY is fixed regardless of the device locale.
	 */
	public final void updateCountLabel(int count, boolean showLabel) {
		if (showLabel) {
			binding.resultsCountText.setVisibility(View.VISIBLE);
			if (count == 0) {
				binding.resultsCountText.setText(getResources().getString(R.string.no_results));
			} else if (count >= 2) {
				String format = String.format(Locale.ITALY, "%1$2d %2$s", new Object[]{Integer.valueOf(count), getResources().getString(R.string.results)});
				binding.resultsCountText.setText(format);
			} else {
				// A width of one never pads, so 1 gives "1 …". A negative count such as -3 also
				// lands here and prints "-3".
				String format2 = String.format(Locale.ITALY, "%1$1d %2$s", new Object[]{Integer.valueOf(count), getResources().getString(R.string.result)});
				binding.resultsCountText.setText(format2);
			}
		} else {
			// Hiding also clears the text, so an old count cannot reappear when the label is shown
			// again.
			binding.resultsCountText.setVisibility(View.GONE);
			binding.resultsCountText.setText("");
		}
	}
	
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (bundle == null) {
			Bundle requireArguments = requireArguments();
			if (!requireArguments.isEmpty()) {
				AbsenceFilterFragmentArgs fromBundle = AbsenceFilterFragmentArgs.fromBundle(requireArguments);
				filterEnabled = fromBundle.getIsFilterApplied();
				dateFrom = fromBundle.getDateFrom();
				dateTo = fromBundle.getDateTo();
				absenceType = fromBundle.getAbsenceType();
				insertMode = fromBundle.getInsertMode();
				order = fromBundle.getOrder();
				return;
			}
			return;
		}
		filterEnabled = bundle.getBoolean("filter");
		dateFrom = bundle.getString("datefrom");
		dateTo = bundle.getString("dateto");
		absenceType = bundle.getString("absencetype");
		insertMode = bundle.getString("insertmode");
		order = bundle.getString("order");
	}
	
	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = layoutInflater.inflate(R.layout.fragment_absence_history, viewGroup, false);
		int i = R.id.historyHeaderSection;
		if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.historyHeaderSection)) != null) {
			i = R.id.historyListSection;
			if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.historyListSection)) != null) {
				i = R.id.closeIcon;
				ImageView removeFilterIcon = (ImageView) ViewBindings.findChildViewById(inflate, R.id.closeIcon);
				if (removeFilterIcon != null) {
					i = R.id.historyHeaderImage;
					if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.historyHeaderImage)) != null) {
						i = R.id.filterIcon;
						ImageView filterIcon = (ImageView) ViewBindings.findChildViewById(inflate, R.id.filterIcon);
						if (filterIcon != null) {
							i = R.id.emptyAbsenceText;
							MaterialTextView emptyView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.emptyAbsenceText);
							if (emptyView != null) {
								i = R.id.resultsCountText;
								MaterialTextView resultsCountText = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.resultsCountText);
								if (resultsCountText != null) {
									i = R.id.historyListContainer;
									if (((RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.historyListContainer)) != null) {
										i = R.id.absenceRecyclerView;
										RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.absenceRecyclerView);
										if (recyclerView != null) {
											i = R.id.absenceSearchView;
											SearchView searchView = (SearchView) ViewBindings.findChildViewById(inflate, R.id.absenceSearchView);
											if (searchView != null) {
												i = R.id.swipeRefresh;
												SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(inflate, R.id.swipeRefresh);
												if (swipeRefresh != null) {
													ConstraintLayout root = (ConstraintLayout) inflate;
													binding = new AbsenceHistoryBinding(root, removeFilterIcon, filterIcon, emptyView, resultsCountText, recyclerView, searchView, swipeRefresh);
													// AbsenceHistoryCallback serves both as the
													// pull-to-refresh listener and as the request
													// callback in loadAbsences.
													swipeRefresh.setOnRefreshListener(new AbsenceHistoryCallback(this));
													binding.searchView.setOnQueryTextListener(new QueryTextListener(this, 6));
													binding.filterIcon.setOnClickListener(new AbsenceHistoryClickListener(this, 0));
													binding.removeFilterIcon.setOnClickListener(new AbsenceHistoryClickListener(this, 1));
													// The adapter starts with an empty list.
													adapter = new AbsenceHistoryAdapter(requireContext(), new ArrayList(), this);
													recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
													recyclerView.setAdapter(adapter);
													// An applied filter disables the whole search view
													// tree and swaps the filter icon for the
													// remove-filter icon. With no filter, search is
													// enabled and only the filter icon shows.
													if (filterEnabled) {
														setViewTreeEnabled(binding.searchView, false);
														binding.filterIcon.setVisibility(View.GONE);
														binding.removeFilterIcon.setVisibility(View.VISIBLE);
													} else {
														setViewTreeEnabled(binding.searchView, true);
														binding.filterIcon.setVisibility(View.VISIBLE);
														binding.removeFilterIcon.setVisibility(View.GONE);
													}
													return root;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Hides and clears the count before every reload, so the label from a previous load is not
		// shown while the new request is pending.
		binding.resultsCountText.setVisibility(View.GONE);
		binding.resultsCountText.setText("");
		loadAbsences();
	}
	
	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		// Writes the filter state under the same keys onCreate reads on recreation; a null string
		// is stored as null and comes back as null.
		bundle.putBoolean("filter", filterEnabled);
		bundle.putString("datefrom", dateFrom);
		bundle.putString("dateto", dateTo);
		bundle.putString("absencetype", absenceType);
		bundle.putString("insertmode", insertMode);
		bundle.putString("order", order);
		super.onSaveInstanceState(bundle);
	}
}
