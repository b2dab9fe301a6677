/*
 * Exercises the absence request flow under Robolectric. Each test starts the local server, signs a
 * user in and selects the photo entry in the bottom bar. It then opens the absence form from the
 * report hub, fills its fields and presses its buttons. Confirmation dialogs are answered by
 * button label through answer(), and the result is read from the server's stored absences or from
 * the final dialog. The helpers use the server and main fields that signIn sets, so they only work
 * after it has run, and the main looper is idled after navigations and clicks so queued work runs
 * before the assertions.
 */
package com.almetor.c6.cmn.ui.absence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.almetor.common.MainActivity;
import com.almetor.common.R;
import com.almetor.common.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Date;

import backend.StandInServer;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AbsenceRequestTest {

    /**
     * Holds every request the app sent, in its absences map keyed by username, with each user's
     * requests in a list read from index 0.
     */
    private StandInServer server;
    /**
     * Reassigned when the activity is recreated, so the helpers read this field each time instead
     * of keeping their own reference.
     */
    private MainActivity main;

    /**
     * The tests start from the photo entry, whose screen holds the report hub buttons that form()
     * and the first test click. Idling the main looper completes that navigation before any
     * lookup.
     */
    @Before
    public void signIn() throws Exception {
        server = TestSupport.startServer();
        main = TestSupport.signIn("mario.rossi", "Password1");
        main.binding.buttonsNavigation.setSelectedItemId(R.id.photoFragment);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * JUnit runs this even when the test failed, so the server never outlives its test.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the fragment that TestSupport reports as current for main. Callers cast it to the
     * screen they expect, so landing on the wrong screen fails with a ClassCastException.
     */
    private Fragment screen() {
        return TestSupport.screen(main);
    }

    /**
     * Shifts today by fromToday days and formats it with the app's own date format, so the form
     * can parse the text. Calendar.add carries across month and year ends, so day(-1) on the first
     * of a month gives the last day of the previous month.
     */
    private static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return AppUtils.getDateFormat().format(calendar.getTime());
    }

    /**
     * Picks the absence type by its shown label. Passing false to setText keeps the dropdown from
     * filtering, so only the text changes and the form switches its sections for that type.
     */
    private AbsenceFragment form(String type) {
        main.findViewById(R.id.reportHistoryButton).performClick();
        AbsenceFragment form = (AbsenceFragment) screen();
        form.binding.absenceTypeInput.setText(type, false);
        return form;
    }

    /**
     * Waits for a titled dialog, then clicks whichever of its three buttons has exactly the given
     * label. It idles the looper so the click's work runs, and returns the dialog so the caller
     * can still read its message. If no label matches, it fails with an AssertionError naming the
     * label.
     */
    private AlertDialog answer(String button) {
        TestSupport.waitFor(() -> TestSupport.latestTitledDialog() != null);
        AlertDialog dialog = TestSupport.latestTitledDialog();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            if (dialog.getButton(which).getText().toString().equals(button)) {
                dialog.getButton(which).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return dialog;
            }
        }
        throw new AssertionError("No button " + button);
    }

    /**
     * The history button leads to the absence destination, navigating up returns to the hub, and
     * the send button leads to the initial dashboard.
     */
    @Test
    public void theReportHubOpensTheFormAndTheHistory() {
        main.findViewById(R.id.reportHistoryButton).performClick();
        screen();
        assertEquals(R.id.absence, main.getNavController().getCurrentDestination().getId());
        main.getNavController().navigateUp();
        screen();

        main.findViewById(R.id.reportSendButton).performClick();
        screen();
        assertEquals(R.id.initial_dashboard, main.getNavController().getCurrentDestination().getId());
    }

    /**
     * A temporary absence shows the time section instead of the date section and is sent with the
     * secondary button rather than the primary one.
     */
    @Test
    public void aTemporaryAbsenceIsSentFromTheForm() throws Exception {
        AbsenceFragment form = form("Assenza temporanea");
        assertEquals(View.VISIBLE, form.binding.timeSection.getVisibility());
        assertEquals(View.GONE, form.binding.dateSection.getVisibility());
        assertEquals(View.VISIBLE, form.binding.secondaryButton.getVisibility());
        form.binding.untilDateInput.setText(day(0));
        form.binding.startTimeInput.setText("09:00");
        form.binding.endTimeInput.setText("11:30");
        TestSupport.screenshot(main, "absence-temporary");

        // The confirmation dialog can still be read after it is answered, so its message is
        // checked once the yes has been clicked.
        form.binding.secondaryButton.performClick();
        AlertDialog confirm = answer(main.getString(R.string.yes));
        assertEquals(main.getString(R.string.absence_send_request), TestSupport.dialogMessage(confirm));

        // The confirmation is itself a titled dialog, so waiting for any titled dialog could
        // return it again; the prefix check waits for the result dialog instead.
        TestSupport.waitFor(() -> TestSupport.latestTitledDialog() != null
                && TestSupport.dialogMessage(TestSupport.latestTitledDialog()).startsWith("Richiesta inviata"));
        assertEquals(main.getString(R.string.ok_send_absence, "A000001"), TestSupport.dialogMessage(TestSupport.latestTitledDialog()));
        TestSupport.screenshot(TestSupport.latestTitledDialog().getWindow().getDecorView(), "absence-sent");
        // No address is typed on this path, so the stored address is the user's default from the
        // server's data.
        JsonObject stored = server.absences.get("mario.rossi").get(0);
        assertEquals("ASSENZA_TEMPORANEA", stored.get("type").getAsString());
        assertEquals("Via Roma 10", stored.get("address").getAsString());
    }

    /**
     * A sick leave without the certificate box goes through the domicile screen. There the default
     * address is shown and cannot be edited until the checkbox is ticked.
     */
    @Test
    public void aSickLeaveIsSentThroughTheDomicileScreen() throws Exception {
        AbsenceFragment form = form("Malattia");
        assertEquals(View.VISIBLE, form.binding.sickLeaveCheckBox.getVisibility());
        assertEquals(View.VISIBLE, form.binding.primaryButton.getVisibility());
        form.binding.startDateInput.setText(day(0));
        form.binding.primaryButton.performClick();

        DomicileFragment domicile = (DomicileFragment) screen();
        assertEquals("Via Roma 10", domicile.binding.inputAddress.getText().toString());
        assertFalse(domicile.binding.inputAddress.isEnabled());
        // Ticking the checkbox enables the address parts. The request then stores them joined with
        // a comma and a space, with defaultAddress set to 0.
        domicile.binding.domicileCheckbox.performClick();
        assertTrue(domicile.binding.inputCity.isEnabled());
        domicile.binding.inputAddress.setText("Via Verdi 3");
        domicile.binding.inputCap.setText("20100");
        domicile.binding.inputCity.setText("Milano");
        domicile.binding.inputProvince.setText("MI");
        TestSupport.screenshot(main, "absence-domicile");

        domicile.binding.action.performClick();
        answer(main.getString(R.string.yes));

        // Waits on the server map rather than the dialog, because the stored fields are what is
        // checked. The result dialog is awaited last.
        TestSupport.waitFor(() -> server.absences.containsKey("mario.rossi"));
        JsonObject stored = server.absences.get("mario.rossi").get(0);
        assertEquals("MALATTIA_SENZA_CERTIFICATO", stored.get("type").getAsString());
        assertEquals(0, stored.get("defaultAddress").getAsInt());
        assertEquals("Via Verdi 3, 20100, Milano, MI", stored.get("address").getAsString());
        TestSupport.waitFor(() -> TestSupport.latestTitledDialog() != null
                && TestSupport.dialogMessage(TestSupport.latestTitledDialog()).startsWith("Richiesta inviata"));
    }

    /**
     * Ticking the certificate box adds the end date and protocol fields. The test then meets the
     * form's checks in order: empty required fields, an end before the start, and, with the box
     * unticked again, a start date in the future.
     */
    @Test
    public void theCertificateBoxShowsItsFieldsAndTheFormIsChecked() throws Exception {
        AbsenceFragment form = form("Malattia");
        form.binding.sickLeaveCheckBox.performClick();
        assertEquals(View.VISIBLE, form.binding.endDateLayout.getVisibility());
        assertEquals(View.VISIBLE, form.binding.protocolLayout.getVisibility());

        form.binding.primaryButton.performClick();
        assertEquals(main.getString(R.string.fragment_absence_filter_txt_error_data_massiva), form.binding.startDateLayout.getError().toString());
        assertEquals(main.getString(R.string.fragment_absence_filter_txt_error_data_massiva), form.binding.protocolLayout.getError().toString());
        TestSupport.screenshot(main, "absence-form-required");
        // Typing in descriptionInput clears the protocol layout's error, so that input is the one
        // behind the protocol field.
        form.binding.descriptionInput.setText("PR-77");
        assertFalse(form.binding.protocolLayout.isErrorEnabled());

        form.binding.startDateInput.setText(day(0));
        // With the start today and the end one day earlier, the form reports the order in a
        // dialog, not on a field.
        form.binding.endDateInput.setText(day(-1));
        form.binding.primaryButton.performClick();
        assertEquals(main.getString(R.string.fragment_absence_error_date_end), TestSupport.dialogMessage(answer(main.getString(R.string.global_txt_dialog_action_button))));
        TestSupport.screenshot(main, "absence-form-end-before-start");

        // Unticking the box drops the end date. A start three days ahead is then refused with its
        // own dialog, and the form stays on the absence destination.
        form.binding.sickLeaveCheckBox.performClick();
        form.binding.startDateInput.setText(day(3));
        form.binding.primaryButton.performClick();
        assertEquals(main.getString(R.string.absence_txt_dialog_message_test_date_start), TestSupport.dialogMessage(answer(main.getString(R.string.global_txt_dialog_action_button))));
        assertEquals(R.id.absence, main.getNavController().getCurrentDestination().getId());
    }

    /**
     * An empty submit marks the date and start time fields. Times from 11:00 to 09:00 give the
     * start-after-end dialog. A day two days back, with times in order, gives the date and time
     * dialog. None of these reaches the server.
     */
    @Test
    public void aTemporaryAbsenceNeedsItsDayTodayOrLaterAndItsTimesInOrder() {
        AbsenceFragment form = form("Assenza temporanea");
        form.binding.secondaryButton.performClick();
        assertNotNull(form.binding.tempDateLayout.getError());
        assertNotNull(form.binding.startTimeLayout.getError());

        form.binding.untilDateInput.setText(day(0));
        form.binding.startTimeInput.setText("11:00");
        form.binding.endTimeInput.setText("09:00");
        form.binding.secondaryButton.performClick();
        assertEquals(main.getString(R.string.fragment_absence_error_time_start_less), TestSupport.dialogMessage(answer(main.getString(R.string.global_txt_dialog_action_button))));

        form.binding.untilDateInput.setText(day(-2));
        form.binding.endTimeInput.setText("12:00");
        form.binding.secondaryButton.performClick();
        assertEquals(main.getString(R.string.absence_date_time_error), TestSupport.dialogMessage(answer(main.getString(R.string.global_txt_dialog_action_button))));
        assertFalse(server.absences.containsKey("mario.rossi"));
    }

    /**
     * Ticking the checkbox and clearing only the city leaves one part missing. The action then
     * marks the city field and shows no dialog.
     */
    @Test
    public void aNewDomicileNeedsEveryPartAndTheRequestSurvivesRecreation() {
        AbsenceFragment form = form("Malattia");
        form.binding.startDateInput.setText(day(1));
        form.binding.primaryButton.performClick();
        DomicileFragment domicile = (DomicileFragment) screen();
        domicile.binding.domicileCheckbox.performClick();
        domicile.binding.inputCity.setText("");

        domicile.binding.action.performClick();
        assertEquals(main.getString(R.string.error_value_required), domicile.binding.tilCity.getError().toString());
        assertTrue(TestSupport.latestTitledDialog() == null);

        // The recreated main screen opens its first entry again, over the restored domicile screen.
        main = TestSupport.mainScreen.recreate().get();
        // Idling lets the recreated activity restore its fragments before navigating up.
        shadowOf(Looper.getMainLooper()).idle();
        main.getNavController().navigateUp();
        // The request held by the domicile screen survives recreation with its illness type.
        // Entering the city alone is then enough for the action to reach the confirmation dialog.
        DomicileFragment recreated = (DomicileFragment) screen();
        assertEquals("MALATTIA_SENZA_CERTIFICATO", recreated.absenceRequest.getIllnessType().name());
        recreated.binding.inputCity.setText("Milano");
        recreated.binding.action.performClick();
        assertEquals(main.getString(R.string.absence_domicile_fragment_confirmation),
                TestSupport.dialogMessage(TestSupport.latestTitledDialog()));
    }
}
