/*
 * Tests GPS clocking from MainActivity's home. Opening the position screen shows the two geo
 * points the StandInServer supplies, and a simulated fix inside one of them leads through the
 * attendance screen and a confirm sheet to a clocking the server stores. A fix outside both is
 * warned about but can still be used; mocked or stale fixes are refused, turning GPS off asks the
 * user to enable it, and a denied permission shows a dialog. allowLocation must run before the GPS
 * button is pressed, and fix injects a location through the shadow LocationManager and idles so
 * the screen reacts.
 */
package com.almetor.common.ui.clocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.almetor.common.MainActivity;
import com.almetor.common.R;
import com.almetor.common.TestSupport;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClockingTest {

    private StandInServer server;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = TestSupport.startServer();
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
     * Granting both location permissions up front skips the DexterActivity permission request that
     * the last test drives by hand.
     */
    private void allowLocation(boolean gpsOn) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
    }

    private ClockingGetPositionFragment openPosition() {
        main.findViewById(R.id.gpsButton).performClick();
        ClockingGetPositionFragment position = (ClockingGetPositionFragment) screen();
        // The map is ready once it holds two circles, one for each geo point.
        TestSupport.waitFor(() -> position.map != null && position.map.circles.size() == 2);
        return position;
    }

    private void fix(double latitude, double longitude, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // 8 m accuracy and timestamps taken now on both the wall clock and the elapsed-realtime
        // clock make the fix fresh and precise.
        location.setAccuracy(8f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theClockingHomeOpensTheHistoryAndThePosition() {
        main.findViewById(R.id.historyButton).performClick();
        assertEquals(R.id.home, main.getNavController().getCurrentDestination().getId());
        // navigateUp and an idle bring the app back to the home screen before the GPS button is
        // tried.
        main.getNavController().navigateUp();
        shadowOf(Looper.getMainLooper()).idle();

        allowLocation(true);
        main.findViewById(R.id.gpsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading destination is the position screen, which has received both geo points from
        // the server.
        assertEquals(R.id.loading, main.getNavController().getCurrentDestination().getId());
        assertEquals(2, ((ClockingGetPositionFragment) screen()).geoPoints.size());
    }

    @Test
    public void aFixInsideAGeoPointLeadsToAClockingTheServerStores() throws Exception {
        allowLocation(true);
        ClockingGetPositionFragment position = openPosition();
        assertEquals("Sede centrale", position.map.markers.get(0).options.title);
        // These coordinates lie inside the Sede centrale circle, so the position button appears
        // with that label.
        fix(45.4643, 9.1901, false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.positionButton).getVisibility());
        assertEquals("Sede centrale", ((MaterialTextView) main.findViewById(R.id.geopointText)).getText().toString());
        // The camera has moved to the fix's latitude.
        assertEquals(45.4643, position.map.cameraTarget.latitude, 1e-9);
        TestSupport.screenshot(main, "clocking-position");

        main.findViewById(R.id.positionButton).performClick();
        ClockingGpsFragment gps = (ClockingGpsFragment) screen();
        // The fix's latitude is passed on to the attendance screen.
        assertEquals(45.4643, gps.latitude, 1e-9);
        // The server supplies three attendance choices, and "Orario ordinario" is selected first.
        TestSupport.waitFor(() -> gps.adapter.getItemCount() == 3);
        assertEquals("Orario ordinario", gps.adapter.getAttendance().getDescAttendance());
        TestSupport.screenshot(main, "clocking-gps");

        main.findViewById(R.id.clockingActionButton).performClick();
        AlertDialog sheet = TestSupport.latestDialog();
        assertEquals("Mario Rossi", ((MaterialTextView) sheet.findViewById(R.id.name)).getText().toString());
        // The direction defaults to an entry when no exit is ticked.
        assertEquals("ENTRATA", ((MaterialTextView) sheet.findViewById(R.id.clocking_direction)).getText().toString());
        TestSupport.screenshot(sheet.getWindow().getDecorView(), "clocking-confirm");
        sheet.findViewById(R.id.confirm_button).performClick();

        TestSupport.waitFor(() -> TestSupport.latestTitledDialog() != null);
        // The success dialog shows, and the server then holds exactly one clocking: this entry at
        // Sede centrale.
        assertEquals(main.getString(R.string.ok_send_geo_point), TestSupport.dialogMessage(TestSupport.latestTitledDialog()));
        TestSupport.screenshot(TestSupport.latestTitledDialog().getWindow().getDecorView(), "clocking-sent");
        List<JsonObject> stored = server.clockings.get("mario.rossi");
        assertEquals(1, stored.size());
        assertEquals("ENTER", stored.get(0).get("direction").getAsString());
        assertEquals("Sede centrale", stored.get(0).get("geopointLabel").getAsString());
        assertEquals("Orario ordinario", stored.get(0).get("attendanceLabel").getAsString());
    }

    @Test
    public void theExitButtonSendsAnExitClocking() {
        allowLocation(true);
        openPosition();
        // A fix at Magazzino nord, the second geo point, whose label the stored clocking then
        // carries.
        fix(45.4781, 9.2270, false);
        main.findViewById(R.id.positionButton).performClick();
        ClockingGpsFragment gps = (ClockingGpsFragment) screen();
        TestSupport.waitFor(() -> gps.adapter.getItemCount() == 3);
        ((RadioButton) main.findViewById(R.id.filter_clocking_exit)).setChecked(true);

        main.findViewById(R.id.clockingActionButton).performClick();
        TestSupport.latestDialog().findViewById(R.id.confirm_button).performClick();

        // The key exists only once the server has stored the user's first clocking.
        TestSupport.waitFor(() -> server.clockings.containsKey("mario.rossi"));
        assertEquals("EXIT", server.clockings.get("mario.rossi").get(0).get("direction").getAsString());
        assertEquals("Magazzino nord", server.clockings.get("mario.rossi").get(0).get("geopointLabel").getAsString());
    }

    @Test
    public void aFixOutsideEveryGeoPointIsWarnedAndMayClockAnyway() throws Exception {
        allowLocation(true);
        openPosition();
        // These coordinates lie outside both circles, so the geo point label stays hidden.
        fix(45.50, 9.30, false);
        assertEquals(View.GONE, main.findViewById(R.id.geopointText).getVisibility());

        main.findViewById(R.id.positionButton).performClick();
        AlertDialog warning = TestSupport.latestTitledDialog();
        assertEquals(main.getString(R.string.out_of_range_message), TestSupport.dialogMessage(warning));
        TestSupport.screenshot(warning.getWindow().getDecorView(), "clocking-out-of-range");
        // The positive button accepts the out-of-range fix and moves on to the marking
        // destination.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.marking, main.getNavController().getCurrentDestination().getId());

        // After the back press, one more second of looper time lets titleText show a clock in
        // HH:mm:ss form, which shows the position screen is running again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.getOnBackPressedDispatcher().onBackPressed();
        screen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((MaterialTextView) main.findViewById(R.id.titleText)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // Exactly one child fragment, so returning to the position screen does not stack a second
        // one.
        assertEquals(1, screen().getChildFragmentManager().getFragments().size());
        TestSupport.screenshot(main, "clocking-position-again");
    }

    @Test
    public void anOldOrMockFixIsRefused() {
        allowLocation(true);
        ClockingGetPositionFragment position = openPosition();
        // A mocked fix is refused with the mocked-location toast.
        fix(45.4643, 9.1901, true);
        main.findViewById(R.id.positionButton).performClick();
        assertEquals(main.getString(R.string.clocking_mocked_alert), ShadowToast.getTextOfLatestToast());

        fix(45.4643, 9.1901, false);
        // Moving lastLocationDate 25 s into the past makes the fix count as stale, so it is
        // refused and the app stays on the position screen.
        position.lastLocationDate = new Date(System.currentTimeMillis() - 25_000);
        main.findViewById(R.id.positionButton).performClick();
        assertEquals(main.getString(R.string.clocking_location_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.loading, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void withGpsOffTheUserIsAskedToTurnItOn() {
        // With permissions granted but GPS off, the app asks through an IntentSender request,
        // which the shadow records.
        allowLocation(false);
        main.findViewById(R.id.gpsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shadowOf(main).getLastIntentSenderRequest());
        ClockingGetPositionFragment position = (ClockingGetPositionFragment) screen();
        // A cancelled result passed straight to ClockingCallback stands for the user declining,
        // and it ends in the globalError toast.
        new ClockingCallback(position).onActivityResult(new androidx.activity.result.ActivityResult(Activity.RESULT_CANCELED, null));
        assertEquals(main.getString(R.string.globalError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeniedPermissionShowsItsDialog() throws Exception {
        // Without allowLocation the permission is missing, so pressing the button starts
        // DexterActivity to ask for it.
        main.findViewById(R.id.gpsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Building the started DexterActivity from its intent makes it issue the permission
        // request.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        // Every requested permission is answered as denied.
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Passing back the same request code lets Dexter match the answer to its request and
        // report the denial, which leads to the dialog.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, denied);

        TestSupport.waitFor(() -> TestSupport.latestTitledDialog() != null);
        assertEquals(main.getString(R.string.location_permission_denied), TestSupport.dialogMessage(TestSupport.latestTitledDialog()));
        TestSupport.screenshot(TestSupport.latestTitledDialog().getWindow().getDecorView(), "clocking-permission-denied");
    }
}
