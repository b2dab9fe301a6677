package com.almetor.c6.cmn.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import com.almetor.c6.cmn.models.common.FirebaseRegistrationInstance;
import com.almetor.c6.cmn.services.firebase.MFirebaseMessagingService;
import com.almetor.common.LoginActivity;
import com.almetor.common.TestSupport;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.ui.PreferenceStore;
import backend.StandInServer;
import session.SessionManager;
import tasks.TokenTimeoutTask;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static boolean opensLogin(FirebaseTokenRegistrationActivity activity) {
        // The intent is peeked, not consumed, so repeated polls inside waitFor keep seeing the
        // same started activity.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private static FirebaseRegistrationInstance storedInstance(FirebaseTokenRegistrationActivity activity) {
        // Parses the JSON saved under firebase_registration_instance with the app's own Gson, the
        // same key and format the activity writes.
        return AppUtils.getGson().fromJson(PreferenceStore.getInstance()
                .getString(activity, "firebase_registration_instance"), FirebaseRegistrationInstance.class);
    }

    @Test
    public void aTokenAtHandIsRegisteredAndLoginOpens() {
        // The token is set before the activity starts, so it is registered directly. On success it
        // is stored on the server under the device id and the pending token is cleared.
        SessionManager.getInstance().pendingToken = "token-at-hand";

        FirebaseTokenRegistrationActivity activity = Robolectric.setupActivity(FirebaseTokenRegistrationActivity.class);

        TestSupport.waitFor(() -> opensLogin(activity));
        String deviceId = AppUtils.getDeviceId(activity);
        assertEquals("token-at-hand", server.pushTokens.get(deviceId));
        assertTrue(storedInstance(activity).isRegistrationSuccess());
        assertNull(SessionManager.getInstance().pendingToken);
    }

    @Test
    public void aRegisteredDeviceOpensLoginAtOnce() {
        // A stored instance already marked as a success makes the activity open login right after
        // setup. The server receives no token.
        FirebaseRegistrationInstance registered = new FirebaseRegistrationInstance("old", "device");
        registered.setRegistrationSuccess(true);
        PreferenceStore.getInstance().save(org.robolectric.RuntimeEnvironment.getApplication(),
                "firebase_registration_instance", AppUtils.getGson().toJson(registered));

        FirebaseTokenRegistrationActivity activity = Robolectric.setupActivity(FirebaseTokenRegistrationActivity.class);

        assertTrue(opensLogin(activity));
        assertTrue(server.pushTokens.isEmpty());
    }

    @Test
    public void withoutATokenTheDeviceTokenIsAskedForAndRegistered() {
        // With no pending token, the device token is requested. The stored instance and the server
        // must then hold the same token, and the pending callback must be cleared.
        FirebaseTokenRegistrationActivity activity = Robolectric.setupActivity(FirebaseTokenRegistrationActivity.class);

        TestSupport.waitFor(() -> opensLogin(activity));
        String token = server.pushTokens.get(AppUtils.getDeviceId(activity));
        assertEquals(storedInstance(activity).getToken(), token);
        assertNull(SessionManager.getInstance().pendingCallback);
    }

    @Test
    public void whenNoTokenComesInTimeLoginOpensWithoutOne() {
        // The activity is built without setup, so its lifecycle never runs. The callback is put in
        // place by hand, and running the timeout task directly stands in for the wait running out.
        FirebaseTokenRegistrationActivity activity = Robolectric.buildActivity(FirebaseTokenRegistrationActivity.class).get();
        SessionManager.getInstance().pendingCallback = new callbacks.ResultCallback(activity, 0x15);

        new TokenTimeoutTask(activity).run();
        TestSupport.waitFor(() -> opensLogin(activity));

        assertNull(SessionManager.getInstance().pendingCallback);
        // When the timeout path opens login, it also finishes the registration activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewTokenFromThePushHostWaitsForTheNextRegistration() {
        Intent newToken = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "fresh");
        // A new-token intent sent to the messaging service only stores the token as pending. It is
        // picked up by the next registration.
        Robolectric.buildService(MFirebaseMessagingService.class, newToken).create().startCommand(0, 1);

        TestSupport.waitFor(() -> "fresh".equals(SessionManager.getInstance().pendingToken));
    }

    @Test
    public void aPushMessageIsLoggedWithItsSenderAndData() {
        // A data message logs the sender first, then the data map, at indexes 0 and 1.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                .putExtra("from", "c6-server").putExtra("data", "refresh").putExtra("google.sent_time", "1");
        Robolectric.buildService(MFirebaseMessagingService.class, message).create().startCommand(0, 1);

        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("MFirebaseMessagingService").size() >= 2);
        assertEquals("From: c6-server", ShadowLog.getLogsForTag("MFirebaseMessagingService").get(0).msg);
        assertEquals("Message data payload: {data=refresh}", ShadowLog.getLogsForTag("MFirebaseMessagingService").get(1).msg);

        Intent notification = new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                .putExtra("from", "c6-server").putExtra("gcm.notification.body", "Nuova comunicazione");
        // The second message has no data, so it adds only a sender line at index 2 and the
        // notification body at index 3, logged at DEBUG.
        Robolectric.buildService(MFirebaseMessagingService.class, notification).create().startCommand(0, 2);
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("MFirebaseMessagingService").size() >= 4);
        assertEquals("Message Notification Body: Nuova comunicazione",
                ShadowLog.getLogsForTag("MFirebaseMessagingService").get(3).msg);
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("MFirebaseMessagingService").get(3).type);
    }
}
