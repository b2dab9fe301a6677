/*
 * Shared helpers for the Robolectric tests. startServer resets app-wide state and points the
 * backend at a new StandInServer, and it must run before signIn, which drives LoginActivity and
 * keeps MainActivity's controller in mainScreen. waitFor is the polling loop the tests use to let
 * the main looper and the server's real-thread replies catch up. The dialog helpers read the
 * latest showing AlertDialog's title and message, laidOut forces a list to create its rows, and
 * screenshot draws a view to a PNG under target/screenshots.
 */
package com.almetor.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almetor.c6.cmn.application.AppController;
import com.almetor.c6.cmn.models.common.ProjectData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;
import session.SessionManager;

/** Starts the stand-in server for a test, waits for the app's answers, and takes screenshots. */
public final class TestSupport {

    /**
     * Only static helpers, so instances are not allowed.
     */
    private TestSupport() {}

    /**
     * A new stand-in server on a free port, with the app's backend setting pointed at it. The
     * device gets the ANDROID_ID that every device has (Robolectric's has none), and the app no
     * session, as in a new process.
     */
    public static StandInServer startServer() throws IOException {
        // The previous test's app is gone, as its process would be: answers to its requests
        // must not reach this test's session.
        if (previousApp != null && previousApp.requestQueue != null)
            previousApp.requestQueue.cancelAll("AppController");
        // Kept so the next startServer call can cancel this app's requests, all of which carry the
        // tag "AppController".
        previousApp = AppController.instance;
        // Clearing the session singleton drops any sign-in left over from an earlier test.
        SessionManager.instance = null;
        // A fixed ANDROID_ID is stored in the secure settings, so code that reads it gets a value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Port 0 lets the system choose a free port, and server.url() then reports the port it
        // got.
        StandInServer server = new StandInServer(0).start();
        // Every request the app builds from ProjectData's URL now goes to this server.
        ProjectData.getInstance().setUrl(server.url());
        return server;
    }

    /**
     * The AppController seen at the previous startServer call, or null on the first call.
     */
    private static AppController previousApp;

    /** The main screen that signIn opened, to recreate it as Android does. */
    public static ActivityController<MainActivity> mainScreen;

    /**
     * Signs the user in from the login screen, as they would, and returns the main screen that
     * the app opens then.
     */
    public static MainActivity signIn(String username, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The fields are filled through the view binding with no key events, and the click then
        // sends the real login request to the server.
        login.binding.usernameInput.setText(username);
        login.binding.passwordInput.setText(password);
        login.binding.loginButton.performClick();
        // The login screen starts MainActivity only after the server has answered; peek leaves the
        // intent queued for the next line.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        // setup() creates, starts and resumes MainActivity with the login's own intent, so any
        // extras it carries arrive.
        mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mainScreen.get();
    }

    /** The screen the main screen's navigation shows now. */
    public static Fragment screen(MainActivity main) {
        // Idling first commits any pending navigation, so the fragment read is the one actually on
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The NavHostFragment's child fragment manager holds the destinations, and its primary
        // navigation fragment is the one shown now.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The list laid out on a phone-sized screen, so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        // A list that no window has laid out has no child rows; measuring and laying it out at
        // exactly 1080 by 1920 px makes it bind as many rows as fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Sends a request to the stand-in as the app does (a POST of the form field "json"). */
    public static String post(StandInServer server, int code, String json) throws IOException {
        // requestnumber selects the server operation, and code is passed through unchanged.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url()
                + "/MobileServlet?typereq=json&classname=C6Mobile&requestnumber=" + code).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The body is a single URL-encoded form field named json, encoded as UTF-8.
        connection.getOutputStream().write(("json=" + java.net.URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8"));
        // Reading the response sends the request and blocks until the reply; a failing HTTP status
        // makes getInputStream throw IOException.
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Lets the main looper run, as a device would, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time, not looper time, because the server answers on real
        // threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("The condition did not come true in time");
            // Each pass moves looper time forward 50 ms and then sleeps 20 ms of real time so
            // other threads can deliver their results; over 10 s that is at most about 500 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and polling continues until the condition holds
                // or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The latest dialog the app showed, or null. */
    public static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog, or one that is not an androidx AlertDialog, yields null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** The latest dialog the app showed with a title (not a progress dialog), or null. */
    public static AlertDialog latestTitledDialog() {
        AlertDialog dialog = latestDialog();
        // An empty title marks an untitled dialog, such as a progress dialog, which is skipped.
        return dialog != null && !dialogTitle(dialog).isEmpty() ? dialog : null;
    }

    public static String dialogTitle(AlertDialog dialog) {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // A dialog without the appcompat title view gives "", which latestTitledDialog treats as
        // untitled.
        return title == null ? "" : title.getText().toString();
    }

    public static String dialogMessage(AlertDialog dialog) {
        // Reads the platform's message TextView, so the dialog must have a message set.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Draws the view into target/screenshots/NAME.png (with native graphics). */
    public static File screenshot(View view, String name) throws IOException {
        // Lets running animations (a field's hint moving up, a box being ticked) end first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A view that has not yet been sized, with width or height 0, falls back to 1080 by 1920
        // px.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth() > 0 ? view.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight() > 0 ? view.getHeight() : 1920, View.MeasureSpec.EXACTLY));
        // Layout must come before draw, so that child views have bounds to paint into.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screenshots when it
        // is missing.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        // Draws the activity's whole decor view, so the toolbar and navigation appear in the image
        // as well as the content.
        return screenshot(activity.getWindow().getDecorView(), name);
    }
}
