/*
 * Tests the clocking history, its search, its filter screen and its row detail against a
 * StandInServer seeded with four clockings for one user. This month there are an entry at 08:00
 * and an exit at 17:00 on day 1, plus an entry on day 2 at 09:00 labelled Straordinario at
 * Magazzino nord; one more entry lies a month earlier. The history opens on this month, so it
 * shows three rows, and allClockings passes through the filter screen to show all four;
 * history(rows) waits until the adapter holds the expected count. The last test checks the
 * filter-map logic directly on an AbsenceHistoryAdapter, with no screens involved.
 */
package com.almetor.common.ui.clocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almetor.c6.cmn.models.clocking.Clocking;
import com.almetor.common.MainActivity;
import com.almetor.common.R;
import com.almetor.common.TestSupport;
import com.google.android.material.textview.MaterialTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.history.HistoryFilter;
import backend.StandInServer;
import clocking.ClockingDirection;
import clocking.ClockingType;
import h3.AbsenceHistoryAdapter;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClockingHistoryTest {

    private StandInServer server;
    private MainActivity main;

    /** Day of this month (1 or 2) at this hour. */
    private static Date day(int dayOfMonth, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Before
    public void signIn() throws Exception {
        server = TestSupport.startServer();
        // Three clockings in this month, so the history's default range shows three rows.
        server.addClocking("mario.rossi", day(1, 8), "ENTER", "Orario ordinario", "Sede centrale");
        server.addClocking("mario.rossi", day(1, 17), "EXIT", "Orario ordinario", "Sede centrale");
        server.addClocking("mario.rossi", day(2, 9), "ENTER", "Straordinario", "Magazzino nord");
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.setTime(day(1, 8));
        // One month before day 1 at 08:00, outside this month's range, so it appears only among
        // all clockings and brings the count to four.
        lastMonth.add(Calendar.MONTH, -1);
        server.addClocking("mario.rossi", lastMonth.getTime(), "ENTER", "Orario ordinario", "Sede centrale");
        // The data is seeded before sign-in, so the first history request already finds it.
        main = TestSupport.signIn("mario.rossi", "Password1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Fragment screen() {
        return TestSupport.screen(main);
    }

    /**
     * Waits on the adapter's item count rather than the drawn rows, then idles so the list and the
     * result text catch up.
     */
    private ClockingHistoryFragment history(int rows) {
        ClockingHistoryFragment history = (ClockingHistoryFragment) screen();
        TestSupport.waitFor(() -> history.adapter.getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    private String row(int position, int view) {
        // Position 0 is the topmost laid-out row; the list is laid out again on every call, so its
        // rows exist.
        RecyclerView list = TestSupport.laidOut(main.findViewById(R.id.clockingRecyclerView));
        return ((MaterialTextView) list.getChildAt(position).findViewById(view)).getText().toString();
    }

    /** Opens the history, then the filter with its active range, and closes it: all clockings. */
    private ClockingHistoryFragment allClockings() {
        main.findViewById(R.id.historyButton).performClick();
        history(3);
        main.findViewById(R.id.closeIcon).performClick();
        // screen() idles so the navigation to the filter commits before the filter's own close
        // icon is clicked.
        screen();
        main.findViewById(R.id.closeIcon).performClick();
        return history(4);
    }

    @Test
    public void theHistoryOpensOnThisMonthsClockings() throws Exception {
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTime(day(1, 18));
        // getActualMaximum gives the last day of any month, 28 to 31, so this exit at 18:00 stays
        // inside this month's range and the history shows four rows.
        lastDay.set(Calendar.DAY_OF_MONTH, lastDay.getActualMaximum(Calendar.DAY_OF_MONTH));
        server.addClocking("mario.rossi", lastDay.getTime(), "EXIT", "Orario ordinario", "Sede centrale");
        main.findViewById(R.id.historyButton).performClick();
        ClockingHistoryFragment history = history(4);
        TestSupport.screenshot(main, "clocking-history");

        // Row 0 is the day-1 entry at 08:00, the earliest clocking of the month.
        assertEquals("Entrata - Orario ordinario", row(0, R.id.clockingDirectionText));
        assertEquals("GPS", row(0, R.id.clockingTypeText));
        assertEquals("Sede centrale", row(0, R.id.clockingLabelText));
        assertEquals("08:00", row(0, R.id.clockingDateTimeText));
        assertEquals(View.GONE, main.findViewById(R.id.emptyClockingText).getVisibility());
        // firstTime is still true after the first opening of the history.
        assertTrue(history.firstTime);
    }

    @Test
    public void aSearchNarrowsTheRowsAndRefreshClearsIt() {
        ClockingHistoryFragment history = allClockings();
        // The lowercase query matches the label "Magazzino nord", so the search ignores case;
        // submit is false, so typing alone narrows the list.
        history.binding.searchView.setQuery("magazzino", false);
        TestSupport.waitFor(() -> history.adapter.getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 risultato", history.binding.resultsCountText.getText().toString());

        // Calling the refresh handler directly clears the query and loads all four clockings
        // again.
        new ClockingHistoryCallback(history).onRefresh();
        TestSupport.waitFor(() -> history.adapter.getItemCount() == 4);
        assertEquals("", history.binding.searchView.getQuery().toString());
    }

    @Test
    public void theFilterNarrowsByDirectionAndShowsTheActiveFilter() throws Exception {
        allClockings();
        main.findViewById(R.id.filterIcon).performClick();
        ClockingFilterFragment filter = (ClockingFilterFragment) screen();
        // The filter opened from the all-clockings state has no start date filled in.
        assertEquals("", filter.binding.from.getText().toString());
        // The direction choices load asynchronously into the action adapter, so the test waits
        // before ticking a radio button.
        TestSupport.waitFor(() -> filter.binding.action.getAdapter() != null);
        filter.binding.rbExiting.setChecked(true);
        filter.binding.orderButton.performClick();
        // filledStateView becomes visible once any filter value is set.
        assertEquals(View.VISIBLE, filter.binding.filledStateView.getVisibility());
        TestSupport.screenshot(main, "clocking-filter");

        filter.binding.apply.performClick();
        ClockingHistoryFragment history = history(1);
        // Only the day-1 exit at 17:00 is left, since the other three clockings are entries.
        assertEquals(ClockingDirection.EXIT, ((Clocking) history.adapter.filteredItems.get(0)).getDirection());
        assertEquals("1 risultato", history.binding.resultsCountText.getText().toString());
        // The close icon is visible while a filter is active, and clicking it reopens the filter
        // with its values filled in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.closeIcon).getVisibility());
        TestSupport.screenshot(main, "clocking-history-filtered");

        main.findViewById(R.id.closeIcon).performClick();
        ClockingFilterFragment filled = (ClockingFilterFragment) screen();
        assertEquals(R.id.filter_clocking_exit, filled.radioGroup.checkedId);
        filled.binding.clear.performClick();
        // After clearing, the radio group has no selection, shown as -1.
        assertEquals(-1, filled.radioGroup.checkedId);
    }

    /** Applies the filter from one day of this month to another, with no times. */
    private void applyDays(int from, int to) {
        allClockings();
        main.findViewById(R.id.filterIcon).performClick();
        ClockingFilterFragment filter = (ClockingFilterFragment) screen();
        // Dates are written in AppUtils' date format, the same one the filter parses.
        filter.binding.from.setText(AppUtils.getDateFormat().format(day(from, 0)));
        filter.binding.to.setText(AppUtils.getDateFormat().format(day(to, 0)));
        filter.binding.apply.performClick();
    }

    @Test
    public void aSameDayFilterListsThatDaysClockings() throws Exception {
        // Day 2 alone holds one clocking, the Magazzino nord entry at 09:00.
        applyDays(2, 2);
        ClockingHistoryFragment history = history(1);
        // allItems itself has one element, so the date range narrows the loaded list and not only
        // the shown subset.
        assertEquals("Magazzino nord", ((Clocking) history.adapter.allItems.get(0)).getGeopointLabel());
        assertEquals(1, history.adapter.allItems.size());
        TestSupport.screenshot(main, "clocking-history-same-day");
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        // The end date, day 1, falls before the start date, day 2.
        applyDays(2, 1);

        assertEquals(main.getString(R.string.date_to_before_from), TestSupport.dialogMessage(TestSupport.latestTitledDialog()));
        // The app stays on the filter destination, so the refused range is not applied.
        assertEquals(R.id.filtro_timbratura, main.getNavController().getCurrentDestination().getId());
        TestSupport.latestTitledDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    }

    @Test
    public void aTappedRowOpensItsDetail() throws Exception {
        main.findViewById(R.id.historyButton).performClick();
        history(3);
        RecyclerView list = TestSupport.laidOut(main.findViewById(R.id.clockingRecyclerView));
        // Child 2 is the third row, the day-2 09:00 entry, as the detail fields below confirm.
        list.getChildAt(2).performClick();
        screen();

        assertEquals(R.id.clockingHistoryDetailFragment, main.getNavController().getCurrentDestination().getId());
        assertEquals("Magazzino nord", ((MaterialTextView) main.findViewById(R.id.detailPlaceText)).getText().toString());
        assertEquals("Straordinario", ((MaterialTextView) main.findViewById(R.id.detailAttendanceText)).getText().toString());
        assertEquals("App", ((MaterialTextView) main.findViewById(R.id.detailChannelText)).getText().toString());
        assertEquals("09:00", ((MaterialTextView) main.findViewById(R.id.detailTimeText)).getText().toString());
        TestSupport.screenshot(main, "clocking-detail");
    }

    @Test
    public void theFilterMapMatchesDatesTimesDirectionAttendanceAndOrder() {
        // A Gson round trip turns the server's stored JsonObjects into Clocking models, using the
        // app's own Gson settings.
        List<Clocking> clockings = AppUtils.getGson().fromJson(AppUtils.getGson().toJson(server.clockings.get("mario.rossi")),
                new com.google.gson.reflect.TypeToken<List<Clocking>>() { }.getType());
        AbsenceHistoryAdapter adapter = new AbsenceHistoryAdapter(new java.util.ArrayList<>(clockings), null);
        String day1 = AppUtils.getDateFormat().format(day(1, 0));
        String day2 = AppUtils.getDateFormat().format(day(2, 0));

        // Day 1 to day 2 leaves out the entry from last month: 3 of the 4 clockings.
        assertEquals(3, filter(adapter, day1, day2, null, null, null, null, null).size());
        // Day 1 alone keeps the 08:00 entry and the 17:00 exit.
        assertEquals(2, filter(adapter, day1, day1, null, null, null, null, null).size());
        // The 12:00 to 18:00 window on day 1 keeps only the 17:00 exit.
        assertEquals(1, filter(adapter, day1, day1, "12:00", "18:00", null, null, null).size());
        // The partial, lowercase "straord" together with "enter" matches only the day-2 entry.
        assertEquals(1, filter(adapter, null, null, null, null, "straord", "enter", null).size());
        // Ascending order over all four clockings puts the oldest first and the newest fourth; the
        // descending list's first item must then be later than the ascending list's first.
        List<Clocking> ascending = filter(adapter, null, null, null, null, null, null, "asc");
        assertEquals(ClockingType.GPS, ascending.get(0).getClockingType());
        assertTrue(ascending.get(0).getClockingDateTime().before(ascending.get(3).getClockingDateTime()));
        assertTrue(filter(adapter, null, null, null, null, null, null, "desc").get(0).getClockingDateTime()
                .after(ascending.get(0).getClockingDateTime()));
    }

    @SuppressWarnings("unchecked")
    private static List<Clocking> filter(AbsenceHistoryAdapter adapter, String dateFrom, String dateTo, String timeFrom,
                                         String timeTo, String attendance, String direction, String order) {
        String map = AppUtils.getGson().toJson(new com.almetor.c6.cmn.models.clocking.FilterMap(
                dateFrom, dateTo, timeFrom, timeTo, attendance, direction, order));
        new HistoryFilter(adapter, adapter.allItems, (byte) 0).filter(map);
        // The filter delivers its result later through the main looper as a new list, and the
        // identity check works because filteredItems starts out as the same list as allItems.
        TestSupport.waitFor(() -> adapter.filteredItems != adapter.allItems);
        shadowOf(Looper.getMainLooper()).idle();
        List<Clocking> result = adapter.filteredItems;
        // Resetting to allItems restores that identity for the next call's wait, and each call
        // starts again from every item.
        adapter.filteredItems = adapter.allItems;
        return result;
    }
}
