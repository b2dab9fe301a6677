package com.almetor.c6.cmn.managers.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.almetor.c6.cmn.managers.network.request.BaseRequest;
import com.almetor.common.R;
import com.almetor.common.SplashActivity;
import com.almetor.common.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DispatcherErrorsTest {

    private StandInServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Gives the most recent dialog that has a title, or null before one is shown, which is why the
     * tests poll it.
     */
    private AlertDialog shownDialog() {
        return TestSupport.latestTitledDialog();
    }

    @Test
    public void anUnknownRequestCodeShowsTheOperationError() {
        // Code 777 matches no request, so the operation-error dialog is already showing when
        // sendRequest returns. No wait is needed.
        new RequestDispatcher(activity).sendRequest(777, new BaseRequest("sid"));

        AlertDialog dialog = shownDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.operation_error), TestSupport.dialogMessage(dialog));
    }

    @Test
    public void anExpiredSessionShowsItsDialogAndRestartsTheApp() {
        // The server does not know the session id, so it answers with an expired session. The
        // dispatcher marks restartApp and titles the dialog session_expired.
        RequestDispatcher dispatcher = new RequestDispatcher(activity, result -> { });
        dispatcher.sendRequest(10102, new BaseRequest("no-such-session"));

        TestSupport.waitFor(() -> shownDialog() != null);
        assertTrue(dispatcher.restartApp);
        assertEquals(activity.getString(R.string.session_expired), TestSupport.dialogTitle(shownDialog()));

        // The restart is queued on the main looper by the neutral button, so the looper must be
        // idled before the started activity can be read.
        shownDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK means the restart drops the current task instead of stacking the splash
        // screen on top of it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aServerErrorShowsItsDescription() {
        // Code 3 with an empty device and token is rejected by the server. Its description becomes
        // the message under the generic error title.
        new RequestDispatcher(activity, result -> { })
                .sendRequest(3, new com.almetor.c6.cmn.managers.network.request.InsertFirebaseTokenRequest("", ""));

        TestSupport.waitFor(() -> shownDialog() != null);
        assertEquals(activity.getString(R.string.error), TestSupport.dialogTitle(shownDialog()));
        assertEquals("Dispositivo o token mancante", TestSupport.dialogMessage(shownDialog()));
    }
}
