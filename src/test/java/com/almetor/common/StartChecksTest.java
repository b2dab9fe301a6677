/*
 * Drives CheckAppVersionActivity's start checks against a StandInServer and covers six outcomes:
 * the up-to-date path to push registration, a rooted device, an unreadable version name, an
 * optional update, a forced update that downloads with progress, and a finished download opened
 * through the FileProvider. Each test gets a fresh server in @Before and stops it in @After, and
 * latestVersion edits that server's data before the activity is set up. waitForDialog and press
 * let the main looper run so the activity's asynchronous answers and button handlers take effect
 * before the assertions. DownloadShadow exposes the id of the last enqueued download, so a test
 * can find the request the activity made.
 */
package com.almetor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.almetor.c6.cmn.notification.FirebaseTokenRegistrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.ui.DownloadProgressRunnable;
import backend.StandInServer;

/**
 * The fixed phone-size qualifier and native graphics let screenshot draw real pixels, and the
 * DownloadShadow shadow supplies lastId for the forced-update test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DownloadShadow.class)
public class StartChecksTest {

    /**
     * A new server for each test, so version data and stored push tokens never carry over from one
     * test to the next.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Writes into the server's currentVersion object, which the activity asks for during its
     * check, so it must run before Robolectric.setupActivity.
     */
    private void latestVersion(int major, int minor) {
        server.data().getAsJsonObject("currentVersion").addProperty("majorVersion", major);
        server.data().getAsJsonObject("currentVersion").addProperty("minorVersion", minor);
    }

    /**
     * Only a titled dialog counts, so an untitled progress dialog shown while the check runs is
     * skipped; waitFor throws AssertionError after 10 s.
     */
    private AlertDialog waitForDialog() {
        TestSupport.waitFor(() -> TestSupport.latestTitledDialog() != null);
        return TestSupport.latestTitledDialog();
    }

    /**
     * idle() runs the work the click posts, such as finish(), before the caller asserts.
     */
    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUpToDateAppOnADeviceNotRootedGoesOnToPushRegistration() {
        CheckAppVersionActivity activity = Robolectric.setupActivity(CheckAppVersionActivity.class);

        // peekNextStartedActivity leaves the intent queued so the next line can take it and check
        // its target.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(FirebaseTokenRegistrationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRootedDeviceIsToldSoAndTheAppCloses() throws Exception {
        // Installing this package into the shadow package manager is what makes the activity
        // report the device as rooted in this test.
        PackageInfo superuser = new PackageInfo();
        superuser.packageName = "eu.chainfire.supersu";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(superuser);

        CheckAppVersionActivity activity = Robolectric.setupActivity(CheckAppVersionActivity.class);
        AlertDialog dialog = waitForDialog();
        TestSupport.screenshot(dialog.getWindow().getDecorView(), "start-rooted");
        assertEquals(activity.getString(R.string.root_detected), TestSupport.dialogMessage(dialog));

        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
        // No push token reached the server, so a rooted device never gets as far as registration.
        assertEquals(0, server.pushTokens.size());
    }

    @Test
    public void anUnreadableVersionNameIsToldAndTheScreenCloses() {
        Context app = RuntimeEnvironment.getApplication();
        // Nulling versionName in the app's own package info produces the unreadable-version case.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = null;

        CheckAppVersionActivity activity = Robolectric.setupActivity(CheckAppVersionActivity.class);
        AlertDialog dialog = waitForDialog();
        assertEquals(activity.getString(R.string.version_unreadable), TestSupport.dialogMessage(dialog));

        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOptionalUpdateIsOfferedAndDecliningClosesTheApp() throws Exception {
        // With the server at 1.1 the activity offers an update the user may decline, as the update
        // and cancel buttons checked below show.
        latestVersion(1, 1);
        CheckAppVersionActivity activity = Robolectric.setupActivity(CheckAppVersionActivity.class);

        AlertDialog dialog = waitForDialog();
        TestSupport.screenshot(dialog.getWindow().getDecorView(), "start-optional-update");
        assertEquals(activity.getString(R.string.dialog_button_update), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.dialog_button_cancel_alt), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForcedUpdateDownloadsTheNewVersionWithProgress() throws Exception {
        // With the server at 2.0 the update is forced: the cancel button is gone and the neutral
        // button goes straight on to the download.
        latestVersion(2, 0);
        CheckAppVersionActivity activity = Robolectric.setupActivity(CheckAppVersionActivity.class);

        AlertDialog dialog = waitForDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(dialog, DialogInterface.BUTTON_NEUTRAL);

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadShadow.lastId picks out the request that the neutral button just enqueued.
        DownloadManager.Request request = shadowOf(manager).getRequest(DownloadShadow.lastId);
        assertEquals(Uri.parse("http://127.0.0.1/c6cmn.apk"), shadowOf(request).getUri());
        // The progress layout is shown while the download is being polled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutProgressLayout).getVisibility());
        TestSupport.screenshot(activity, "start-update-download");
        // A failed download ends the polling and the screen.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        // waitFor keeps the looper running, so the polling runnable sees the failed status and
        // finishes the activity.
        TestSupport.waitFor(activity::isFinishing);
    }

    @Test
    public void aFinishedDownloadIsOpenedThroughTheFileProvider() throws Exception {
        // Only create() runs, so the activity is not started or resumed, and the test enqueues its
        // own download instead of reaching it through the version check.
        CheckAppVersionActivity activity = Robolectric.buildActivity(CheckAppVersionActivity.class).create().get();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The file lies in the app's external Download folder under the same name the forced
        // update asks the server for.
        File apk = new File(activity.getExternalFilesDir("Download"), "c6cmn.apk");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/c6cmn.apk"))
                .setDestinationUri(Uri.fromFile(apk));
        long id = manager.enqueue(request);
        // Marked successful with 2048 of 2048 bytes, so the runnable sees a complete download on
        // its first and only pass.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(request).setTotalSize(2048);
        shadowOf(request).setBytesSoFar(2048);

        // run() is called once on the test thread, so the result can be checked at once without
        // any looper scheduling.
        new DownloadProgressRunnable(id, manager, activity, activity.findViewById(R.id.progressBarStatus),
                activity.findViewById(R.id.textViewProgressOutput)).run();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertNotNull(view.getData());
        // A content URI with the provider authority shows the APK is shared through the
        // FileProvider and not as a file URI.
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.almetor.common.provider", view.getData().getAuthority());
        assertTrue(activity.isFinishing());
    }
}
