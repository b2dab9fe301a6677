/*
 * Shows the user's clocking history and requests it from the server each time the fragment
 * resumes. The filter state comes from the navigation arguments on first creation and from the
 * saved-instance bundle after recreation; onSaveInstanceState writes the same keys back.
 * loadClockingHistory turns that state into a from Date and a to Date, or the current month on a
 * first visit. It sends them with the session id through RequestDispatcher, and a
 * ClockingHistoryCallback for this fragment receives the response. onCreateView builds the
 * binding, wires search, filter, remove-filter and refresh, and disables search while a filter or
 * the first-visit range is active.
 */
package com.almetor.common.ui.clocking;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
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
import com.almetor.c6.cmn.managers.network.request.clocking.GetClockingHistoryRequest;
import com.almetor.common.R;

import callbacks.CipherAndClockingCallback;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.TemporalAdjusters;

import h3.AbsenceHistoryAdapter;
import session.SessionManager;
import databinding.AbsenceHistoryBinding;
import utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ClockingHistoryFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView. Methods that touch it, such as onResume
     * and updateResultCount, need the view to exist.
     */
    public AbsenceHistoryBinding binding;

    public Context context;

    public AbsenceHistoryAdapter adapter;

    /**
     * True when the history was opened from the filter screen with a filter. Together with
     * firstTime, it disables search and shows the remove-filter icon.
     */
    public boolean filterApplied;

    /**
     * Filter values as text, null when unset. dateFrom and dateTo use the AppUtils date format,
     * and timeFrom and timeTo are joined to them for the combined pattern in loadClockingHistory.
     */
    public String dateFrom, dateTo, timeFrom, timeTo, attendance, direction, order;

    /**
     * When true, loadClockingHistory ignores the stored filters, loads the current month and
     * overwrites dateFrom and dateTo.
     */
    public boolean firstTime;

    /**
     * Enables or disables a view and then, depth first, every descendant, because setEnabled on a
     * ViewGroup does not reach its children. This lets the whole search view, inner field
     * included, follow the filter state.
     */
    public static void setEnabledRecursively(View v, boolean enabled) {

        v.setEnabled(enabled);

        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;

            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);

                setEnabledRecursively(child, enabled);
            }
        }
    }

    /**
     * Builds the date range and sends the history request. It is called from onResume, so it runs
     * on every return to the screen. Either bound stays null when its date is unset.
     */
    public final void loadClockingHistory() {

        Date dateFromFilter = null;
        Date dateToFilter = null;

        try {
            if (firstTime) {
                // First visit: the range runs from midnight on the first day of the current month
                // to LocalTime.MAX on its last day, both in the device's time zone. The dates are
                // also written back into dateFrom and dateTo as text, so they are saved with the
                // instance state.
                LocalDate fromDay = LocalDate.now().with(TemporalAdjusters.firstDayOfMonth());
                LocalTime dayTime = LocalTime.MIDNIGHT;
                ZonedDateTime fromDateTime = fromDay.atTime(dayTime).atZone(ZoneId.systemDefault());
                dateFromFilter = AppUtils.toDate(fromDateTime.toInstant());

                LocalDate toDay = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth());
                ZonedDateTime toDateTime = toDay.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault());
                dateToFilter = AppUtils.toDate(toDateTime.toInstant());

                dateFrom = AppUtils.getDateFormat().format(dateFromFilter);
                dateTo = AppUtils.getDateFormat().format(dateToFilter);
            } else {
                // A date with a time is parsed with the pattern dd MMM yyyy HH:mm and Italian
                // month names; for example, a timeFrom of 08:30 is appended after a space before
                // parsing. Without a time, the date alone is parsed with the shared AppUtils
                // format.
                if (dateFrom != null && !dateFrom.isEmpty() && timeFrom != null && !timeFrom.isEmpty()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ITALIAN);

                    dateFromFilter = sdf.parse(dateFrom + " " + timeFrom);
                } else if (dateFrom != null && !dateFrom.isEmpty()) {
                    dateFromFilter = AppUtils.getDateFormat().parse(dateFrom);
                }

                // The end bound follows the same rule; with a time, the end is that minute with
                // zero seconds.
                if (dateTo != null && !dateTo.isEmpty() && timeTo != null && !timeTo.isEmpty()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ITALIAN);

                    dateToFilter = sdf.parse(dateTo + " " + timeTo);
                } else if (dateTo != null && !dateTo.isEmpty()) {
                    // A date-only end takes in the whole of that day.
                    dateToFilter = AppUtils.endOfDay(dateTo);
                }
            }
        } catch (ParseException e) {
            // A parse failure is rethrown unchecked, which ends the call before any request is
            // sent.
            throw new RuntimeException(e);
        }

        // Each call builds a new dispatcher and callback. Either bound may be null; for example, a
        // filter with only a start date sends a null end.
        new RequestDispatcher(requireContext(), new ClockingHistoryCallback(this)).sendRequest(10214, new GetClockingHistoryRequest(SessionManager.getInstance().user.getIdSession(), dateFromFilter, dateToFilter));
    }

    /**
     * Shows the result count when showCount is true, or hides and clears it. Zero uses its own string, one
     * uses the singular string, and two or more use the plural.
     */
    public final void updateResultCount(int size, boolean showCount) {

        if (showCount) {
            binding.resultsCountText.setVisibility(View.VISIBLE);
            if (size == 0) {
                binding.resultsCountText.setText(getResources().getString(R.string.no_results));
            } else if (size >= 2) {
                // The width of 2 in %1$2d pads one-digit counts, so 7 shows as a space and 7
                // before the plural text, while 12 shows unchanged. The last branch takes size 1
                // and also any negative value.
                String ris = String.format(Locale.ITALY, "%1$2d %2$s", size, getResources().getString(R.string.results));
                binding.resultsCountText.setText(ris);
            } else {
                String ris = String.format(Locale.ITALY, "%1$1d %2$s", size, getResources().getString(R.string.result));
                binding.resultsCountText.setText(ris);
            }
        } else {
            binding.resultsCountText.setVisibility(View.GONE);
            binding.resultsCountText.setText("");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = requireContext();

        // Each required key must be present in the arguments bundle, even when its value is null,
        // or IllegalArgumentException is thrown. These checks run on every creation, recreation
        // included. The values are copied into a fresh ClockingHistoryFragmentArgs map.
        Bundle bundle = requireArguments();
        ClockingHistoryFragmentArgs args = new ClockingHistoryFragmentArgs();
        bundle.setClassLoader(ClockingHistoryFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("isFilterApplied")) {
            throw new IllegalArgumentException("Required argument \"isFilterApplied\" is missing and does not have an android:defaultValue");
        }
        boolean isFilterApplied = bundle.getBoolean("isFilterApplied");
        HashMap arguments = args.arguments;
        arguments.put("isFilterApplied", isFilterApplied);
        if (!bundle.containsKey("dateFrom")) {
            throw new IllegalArgumentException("Required argument \"dateFrom\" is missing and does not have an android:defaultValue");
        }
        arguments.put("dateFrom", bundle.getString("dateFrom"));
        if (!bundle.containsKey("dateTo")) {
            throw new IllegalArgumentException("Required argument \"dateTo\" is missing and does not have an android:defaultValue");
        }
        arguments.put("dateTo", bundle.getString("dateTo"));
        if (!bundle.containsKey("timeFrom")) {
            throw new IllegalArgumentException("Required argument \"timeFrom\" is missing and does not have an android:defaultValue");
        }
        arguments.put("timeFrom", bundle.getString("timeFrom"));
        if (!bundle.containsKey("timeTo")) {
            throw new IllegalArgumentException("Required argument \"timeTo\" is missing and does not have an android:defaultValue");
        }
        arguments.put("timeTo", bundle.getString("timeTo"));
        if (!bundle.containsKey("attendance")) {
            throw new IllegalArgumentException("Required argument \"attendance\" is missing and does not have an android:defaultValue");
        }
        arguments.put("attendance", bundle.getString("attendance"));
        if (!bundle.containsKey("direction")) {
            throw new IllegalArgumentException("Required argument \"direction\" is missing and does not have an android:defaultValue");
        }
        arguments.put("direction", bundle.getString("direction"));
        if (!bundle.containsKey("order")) {
            throw new IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue");
        }
        arguments.put("order", bundle.getString("order"));
        if (!bundle.containsKey("isFirstTime")) {
            throw new IllegalArgumentException("Required argument \"isFirstTime\" is missing and does not have an android:defaultValue");
        }
        arguments.put("isFirstTime", bundle.getBoolean("isFirstTime"));

        // First creation reads the arguments copied above. After recreation the saved bundle wins,
        // so later changes, such as the month range written into dateFrom and dateTo, survive.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                filterApplied = args.isFilterApplied();
                dateFrom = args.getDateFrom();
                dateTo = args.getDateTo();
                timeFrom = args.getTimeFrom();
                timeTo = args.getTimeTo();
                attendance = args.getAttendance();
                direction = args.getDirection();
                order = args.getOrder();
                firstTime = args.isFirstTime();
            }
        } else {
            // These keys must match the ones written in onSaveInstanceState; a missing key reads
            // as false or null.
            filterApplied = savedInstanceState.getBoolean("filter");
            dateFrom = savedInstanceState.getString("datefrom");
            dateTo = savedInstanceState.getString("dateto");
            timeFrom = savedInstanceState.getString("timefrom");
            timeTo = savedInstanceState.getString("timeto");
            attendance = savedInstanceState.getString("attendance");
            direction = savedInstanceState.getString("direction");
            order = savedInstanceState.getString("order");
            firstTime = savedInstanceState.getBoolean("firstime");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clocking_history, container, false);

        // id of the view being looked up, reported if it is missing
        int id = R.id.historyHeaderSection;
        // The lookups are nested in a fixed order and stop at the first missing view. The header
        // section, list section, header image and list container are only checked for presence and
        // are not kept in the binding.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.historyHeaderSection) != null) {
            id = R.id.historyListSection;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.historyListSection) != null) {
                id = R.id.closeIcon;
                ImageView removeFilterIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.closeIcon);
                if (removeFilterIcon != null) {
                    id = R.id.historyHeaderImage;
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.historyHeaderImage) != null) {
                        id = R.id.filterIcon;
                        ImageView filterIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.filterIcon);
                        if (filterIcon != null) {
                            id = R.id.emptyClockingText;
                            MaterialTextView noElementsText = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.emptyClockingText);
                            if (noElementsText != null) {
                                id = R.id.resultsCountText;
                                MaterialTextView resultsCountText = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.resultsCountText);
                                if (resultsCountText != null) {
                                    id = R.id.historyListContainer;
                                    if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.historyListContainer) != null) {
                                        id = R.id.clockingRecyclerView;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.clockingRecyclerView);
                                        if (recyclerView != null) {
                                            id = R.id.clockingSearchView;
                                            SearchView searchView = (SearchView) ViewBindings.findChildViewById(view, R.id.clockingSearchView);
                                            if (searchView != null) {
                                                id = R.id.swipeRefresh;
                                                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipeRefresh);
                                                if (refreshLayout != null) {
                                                    // The layout's root must be a ConstraintLayout for
                                                    // this cast and for the binding.
                                                    ConstraintLayout root = (ConstraintLayout) view;

                                                    binding = new AbsenceHistoryBinding(root, removeFilterIcon, filterIcon, noElementsText, resultsCountText, recyclerView, searchView, refreshLayout);

                                                    // Pull to refresh and the history request each use a
                                                    // ClockingHistoryCallback bound to this fragment.
                                                    refreshLayout.setOnRefreshListener(new ClockingHistoryCallback(this));

                                                    binding.searchView.setOnQueryTextListener(new CipherAndClockingCallback(this, 2));

                                                    binding.filterIcon.setOnClickListener(new ClockingHistoryClickListener(this, 0));

                                                    binding.removeFilterIcon.setOnClickListener(new ClockingHistoryClickListener(this, 1));

                                                    ArrayList items = new ArrayList<>();

                                                    // The adapter starts with an empty list, so the
                                                    // recycler view shows nothing until that list is
                                                    // filled.
                                                    adapter = new AbsenceHistoryAdapter(items, this);

                                                    recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
                                                    recyclerView.setAdapter(adapter);

                                                    // With a filter or the first-visit month active,
                                                    // search is disabled and only the remove-filter icon
                                                    // is shown. Otherwise search is enabled and only the
                                                    // filter icon is shown, so exactly one of the two
                                                    // icons is visible.
                                                    if (filterApplied || firstTime) {
                                                        setEnabledRecursively(binding.searchView, false);
                                                        binding.filterIcon.setVisibility(View.GONE);
                                                        binding.removeFilterIcon.setVisibility(View.VISIBLE);
                                                    } else {
                                                        setEnabledRecursively(binding.searchView, true);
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
        // Reached only when a lookup returned null; getResourceName turns id into the resource
        // name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not held while the fragment lives on. binding
        // is null from here until the next onCreateView.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The count is hidden and cleared before each reload, so the previous load's count is not
        // shown while the new request is pending.
        binding.resultsCountText.setVisibility(View.GONE);
        binding.resultsCountText.setText("");

        // Because this runs on every resume, returning from the filter screen or another app
        // fetches the history again.
        loadClockingHistory();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Written under the same keys that onCreate reads after recreation. When firstTime is set,
        // dateFrom and dateTo already hold the month range.
        outState.putBoolean("filter", filterApplied);
        outState.putString("datefrom", dateFrom);
        outState.putString("dateto", dateTo);
        outState.putString("timefrom", timeFrom);
        outState.putString("timeto", timeTo);
        outState.putString("attendance", attendance);
        outState.putString("direction", direction);
        outState.putString("order", order);
        outState.putBoolean("firstime", firstTime);

        super.onSaveInstanceState(outState);
    }
}
