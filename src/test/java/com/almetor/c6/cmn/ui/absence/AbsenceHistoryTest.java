package com.almetor.c6.cmn.ui.absence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almetor.c6.cmn.models.absence.AbsenceFilterMap;
import com.almetor.c6.cmn.models.absence.AbsenceSaved;
import com.almetor.common.MainActivity;
import com.almetor.common.R;
import com.almetor.common.TestSupport;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import absence.AbsenceKind;
import app.history.HistoryFilter;
import backend.StandInServer;
import h3.AbsenceHistoryAdapter;
import session.SessionManager;
import utils.AppUtils;

/**
 * Native graphics and a fixed screen size keep the layout and the saved screenshots the same from
 * run to run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AbsenceHistoryTest {

    private StandInServer server;
    private MainActivity main;

    /**
     * Builds a date relative to today at a whole hour. For example, day(-1, 9) is yesterday at
     * 09:00:00.000.
     */
    private static Date day(int fromToday, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Posts one absence as request 10101. A temporary absence also sends isTempAbsence and reuses
     * the start and end as times. A null new address sends defaultAddress 1 with an empty
     * newAddress; otherwise it sends 0 and the given string.
     */
    private void absence(AbsenceKind kind, Date start, Date end, String protocol, String newAddress) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("sid", SessionManager.getInstance().user.getIdSession());
        request.addProperty("illnessType", kind.name());
        request.add("dateStart", AppUtils.getGson().toJsonTree(start));
        request.add("dateEnd", AppUtils.getGson().toJsonTree(end));
        if (kind == AbsenceKind.ASSENZA_TEMPORANEA) {
            request.addProperty("isTempAbsence", 1);
            request.add("timeStart", AppUtils.getGson().toJsonTree(start));
            request.add("timeEnd", AppUtils.getGson().toJsonTree(end));
        }
        request.addProperty("protocol", protocol);
        request.addProperty("dbAddress", "Via Roma 10");
        request.addProperty("defaultAddress", newAddress == null ? 1 : 0);
        request.addProperty("newAddress", newAddress == null ? "" : newAddress);
        TestSupport.post(server, 10101, request.toString());
    }

    @Before
    public void signIn() throws Exception {
        server = TestSupport.startServer();
        main = TestSupport.signIn("mario.rossi", "Password1");
        // Three absences are created: a sick absence with a certificate from 10 to 5 days ago with
        // protocol PR-100, a hospital stay 3 days ago with a new address, and a temporary absence
        // yesterday from 9 to 11.
        absence(AbsenceKind.MALATTIA_CON_CERTIFICATO, day(-10, 0), day(-5, 0), "PR-100", null);
        absence(AbsenceKind.RICOVERO, day(-3, 0), day(-3, 0), null, "Via Verdi 3~~20100~~Milano~~MI");
        absence(AbsenceKind.ASSENZA_TEMPORANEA, day(-1, 9), day(-1, 11), null, null);
        main.binding.buttonsNavigation.setSelectedItemId(R.id.photoFragment);
        // Idling lets the navigation change finish before a test reads the current screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Fragment screen() {
        return TestSupport.screen(main);
    }

    private AbsenceHistoryFragment history(int rows) {
        // Waits until the adapter holds the expected number of rows, then idles the main looper so
        // the list views reflect them.
        AbsenceHistoryFragment history = (AbsenceHistoryFragment) screen();
        TestSupport.waitFor(() -> history.adapter.getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    private View row(int position) {
        // The list is laid out first so that its children exist. Child 0 is then the top row.
        RecyclerView list = TestSupport.laidOut(main.findViewById(R.id.absenceRecyclerView));
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((MaterialTextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHistoryListsTheAbsencesNewestFirstAndExpandsTheirDetails() throws Exception {
        main.findViewById(R.id.reportSendButton).performClick();
        history(3);
        TestSupport.screenshot(main, "absence-history");

        // Rows are newest first. The temporary absence from yesterday is at 0, the hospital stay
        // at 1, and the sick absence, stored first with ID 1, at 2.
        assertEquals("Assenza temporanea", text(row(0), R.id.typeText));
        assertEquals(AbsenceKind.RICOVERO.getLabel(), text(row(1), R.id.typeText));
        assertEquals("ID: 1", text(row(2), R.id.idText));
        assertEquals("APP", text(row(2), R.id.insertModeText));
        String from = new java.text.SimpleDateFormat("dd/MM/yyyy").format(day(-10, 0));
        String to = new java.text.SimpleDateFormat("dd/MM/yyyy").format(day(-5, 0));
        assertEquals("Dal " + from + " al " + to, text(row(2), R.id.dateText));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.timeText).getVisibility());

        View sick = row(2);
        // The protocol line stays hidden until the details button expands the row, and a second
        // click hides it again.
        assertEquals(View.GONE, sick.findViewById(R.id.protocolText).getVisibility());
        sick.findViewById(R.id.detailsButton).performClick();
        assertEquals(View.VISIBLE, sick.findViewById(R.id.protocolText).getVisibility());
        assertEquals("Protocollo: PR-100", text(sick, R.id.protocolText));
        TestSupport.screenshot(main, "absence-history-expanded");
        sick.findViewById(R.id.detailsButton).performClick();
        assertEquals(View.GONE, sick.findViewById(R.id.protocolText).getVisibility());
        // The address parts separated by "~~" are shown joined with ", ".
        assertEquals("Indirizzo: Via Verdi 3, 20100, Milano, MI", text(row(1), R.id.addressText));
    }

    @Test
    public void aSearchNarrowsTheRowsAndRefreshClearsIt() {
        main.findViewById(R.id.reportSendButton).performClick();
        AbsenceHistoryFragment history = history(3);

        // The search ignores case, so "pr-100" matches the protocol PR-100 and leaves one row,
        // counted as "1 risultato". "milano" matches the hospital stay's address.
        history.binding.searchView.setQuery("pr-100", false);
        TestSupport.waitFor(() -> history.adapter.getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 risultato", history.binding.resultsCountText.getText().toString());
        history.binding.searchView.setQuery("milano", false);
        TestSupport.waitFor(() -> ((AbsenceSaved) history.adapter.filteredItems.get(0)).getType() == AbsenceKind.RICOVERO);

        // A refresh reloads all three rows and empties the search query.
        new absence.AbsenceHistoryCallback(history).onRefresh();
        TestSupport.waitFor(() -> history.adapter.getItemCount() == 3);
        assertEquals("", history.binding.searchView.getQuery().toString());
    }

    @Test
    public void theFilterNarrowsByTypeAndOpensFilledWhileActive() throws Exception {
        // A fourth, post-hospital absence is added, so the unfiltered list has 4 rows.
        absence(AbsenceKind.POSTRICOVERO, day(-2, 0), day(-2, 0), null, null);
        main.findViewById(R.id.reportSendButton).performClick();
        history(4);
        main.findViewById(R.id.filterIcon).performClick();
        AbsenceFilterFragment filter = (AbsenceFilterFragment) screen();
        assertEquals("", filter.binding.absenceTypeView.getText().toString());
        filter.binding.absenceTypeView.setText(AbsenceKind.RICOVERO.getLabel(), false);
        // The reset control appears as soon as a type is chosen, even before the filter is
        // applied.
        assertEquals(View.VISIBLE, filter.binding.resetFiltersView.getVisibility());
        TestSupport.screenshot(main, "absence-filter");

        filter.binding.applyButton.performClick();
        AbsenceHistoryFragment filtered = history(1);
        assertEquals("1 risultato", filtered.binding.resultsCountText.getText().toString());
        // While a filter is active, the close icon is visible. Clicking it reopens the filter
        // screen with the chosen type still filled in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.closeIcon).getVisibility());

        main.findViewById(R.id.closeIcon).performClick();
        AbsenceFilterFragment filled = (AbsenceFilterFragment) screen();
        assertEquals(AbsenceKind.RICOVERO.getLabel(), filled.binding.absenceTypeView.getText().toString());
        // Resetting empties the type, and closing the screen then returns to all 4 rows.
        filled.binding.resetButton.performClick();
        assertEquals("", filled.binding.absenceTypeView.getText().toString());
        filled.binding.closeImage.performClick();
        history(4);
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        main.findViewById(R.id.reportSendButton).performClick();
        history(3);
        main.findViewById(R.id.filterIcon).performClick();
        AbsenceFilterFragment filter = (AbsenceFilterFragment) screen();
        // The from date is today and the to date is yesterday. Applying is refused with
        // date_to_before_from, and navigation stays on filtro_assenze.
        filter.binding.dateFromText.setText(AppUtils.getDateFormat().format(day(0, 0)));
        filter.binding.dateToText.setText(AppUtils.getDateFormat().format(day(-1, 0)));

        filter.binding.applyButton.performClick();

        assertEquals(main.getString(R.string.date_to_before_from), TestSupport.dialogMessage(TestSupport.latestTitledDialog()));
        assertEquals(R.id.filtro_assenze, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void theAbsenceFilterMapMatchesDatesTypeModeAndOrder() throws Exception {
        // The server's stored absences are round-tripped through Gson so that the adapter gets
        // real AbsenceSaved objects.
        List<AbsenceSaved> saved = AppUtils.getGson().fromJson(AppUtils.getGson().toJson(server.absences.get("mario.rossi")),
                new com.google.gson.reflect.TypeToken<List<AbsenceSaved>>() { }.getType());
        AbsenceHistoryAdapter adapter = new AbsenceHistoryAdapter(main, new ArrayList<>(saved), null);

        // A start 4 days ago keeps the hospital stay at -3 and the temporary absence at -1, giving
        // 2. The range from -10 to -4 keeps only the sick absence.
        assertEquals(2, filter(adapter, new AbsenceFilterMap(AppUtils.getDateFormat().format(day(-4, 0)), null, null, null, "desc")).size());
        assertEquals(1, filter(adapter, new AbsenceFilterMap(AppUtils.getDateFormat().format(day(-10, 0)),
                AppUtils.getDateFormat().format(day(-4, 0)), null, null, "desc")).size());
        // Type and mode are matched without regard to case, so "malattia" with "app" finds only
        // the sick absence. "ivr" matches none of the three.
        assertEquals(1, filter(adapter, new AbsenceFilterMap("malattia", "app", "desc")).size());
        assertEquals(0, filter(adapter, new AbsenceFilterMap(null, "ivr", "desc")).size());
        // Ascending order puts the oldest absence, the sick one, first. Descending order puts
        // yesterday's temporary absence first.
        List<AbsenceSaved> ascending = filter(adapter, new AbsenceFilterMap(null, null, "asc"));
        assertEquals(AbsenceKind.MALATTIA_CON_CERTIFICATO, ascending.get(0).getType());
        assertEquals(AbsenceKind.ASSENZA_TEMPORANEA, filter(adapter, new AbsenceFilterMap(null, null, "desc")).get(0).getType());

        // One absence of each kind, with every label used as a filter, checks that each label
        // selects exactly its own kind and never another.
        ArrayList<AbsenceSaved> oneOfEach = new ArrayList<>();
        for (AbsenceKind kind : AbsenceKind.values())
            oneOfEach.add(AppUtils.getGson().fromJson("{\"type\":\"" + kind.name() + "\",\"insertMode\":\"APP\"}", AbsenceSaved.class));
        AbsenceHistoryAdapter each = new AbsenceHistoryAdapter(main, oneOfEach, null);
        for (AbsenceKind kind : AbsenceKind.values())
            assertEquals(kind.getLabel(), 1, filter(each, new AbsenceFilterMap(kind.getLabel(), null, null)).size());
    }

    @SuppressWarnings("unchecked")
    private static List<AbsenceSaved> filter(AbsenceHistoryAdapter adapter, AbsenceFilterMap map) {
        // The filter replaces filteredItems when it finishes, so the wait compares references.
        // Resetting filteredItems to allItems afterwards keeps the next call's wait from passing
        // at once on a stale result.
        new HistoryFilter(adapter, adapter.allItems).filter(AppUtils.getGson().toJson(map));
        TestSupport.waitFor(() -> adapter.filteredItems != adapter.allItems);
        List<AbsenceSaved> result = adapter.filteredItems;
        adapter.filteredItems = adapter.allItems;
        return result;
    }
}
