/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. Incoming messages are
 * only logged: the data payload if it has entries, else the notification body. A new token either
 * goes straight to a FirebaseTokenRegistrationActivity waiting in SessionManager.pendingCallback,
 * which then registers it, or is parked in SessionManager.pendingToken for that activity's next
 * onCreate.
 */
package com.almetor.c6.cmn.services.firebase;

import android.util.Log;


import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.almetor.c6.cmn.models.common.FirebaseRegistrationInstance;
import com.almetor.c6.cmn.notification.FirebaseTokenRegistrationActivity;


import session.SessionManager;

import utils.AppUtils;

import java.util.Map;

public class MFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        // The data payload holds the String extras, less the keys reserved by Firebase.
        Map<String, String> data = remoteMessage.getData();
        Log.d("MFirebaseMessagingService", "From: " + from);

        // The data payload takes precedence; the notification body is logged only when the data
        // map is empty.
        if (data.size() > 0) {
            String myCustomKey =
                    data.get("data");
            Log.d("MFirebaseMessagingService", "Message data payload: " + data);

        } else if (remoteMessage.getNotification() != null) {
            String messageBody = remoteMessage.getNotification().getBody();
            Log.d("MFirebaseMessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public final void onNewToken(String s) {
        Log.d( "MFirebaseMessagingService" , "Refreshed token received");
        // A non-null callback means an activity is waiting for this token; its target must be a
        // FirebaseTokenRegistrationActivity or the cast throws.
        if (SessionManager.getInstance().pendingCallback != null) {
            FirebaseTokenRegistrationActivity pendingActivity =
                    (FirebaseTokenRegistrationActivity) SessionManager.getInstance().pendingCallback.target;
            // Cleared before posting, so a later refresh is parked in pendingToken instead of
            // reaching the same activity again.
            SessionManager.getInstance().pendingCallback = null;
            // The push host calls this off the main thread; the dialog and the request run on it.
            pendingActivity.runOnUiThread(() -> {
                // The activity's onCreate has finished by the time this runs, so its dialog and
                // timer fields are already set.
                AppUtils.dismissDialog(pendingActivity, pendingActivity.progressDialog);
                if (pendingActivity.timeoutTimer != null) {
                    pendingActivity.timeoutTimer.cancel();
                }

                FirebaseRegistrationInstance instance = new FirebaseRegistrationInstance(s, AppUtils.getDeviceId(pendingActivity));

                pendingActivity.registerToken(instance);
            });

        } else {
            // No activity is waiting, so the next FirebaseTokenRegistrationActivity.onCreate finds
            // this token and sends it.
            SessionManager.getInstance().pendingToken = s;
        }
    }
}
