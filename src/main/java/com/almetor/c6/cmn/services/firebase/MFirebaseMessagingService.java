package com.almetor.c6.cmn.services.firebase;

import android.os.BaseBundle;
import android.util.Log;

import collection.MutableArrayMap;
import collection.SimpleMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.almetor.c6.cmn.models.common.FirebaseRegistrationInstance;
import com.almetor.c6.cmn.notification.FirebaseTokenRegistrationActivity;

import messaging.PushMessage;

import session.SessionManager;

import utils.AppUtils;

/**
 * Handles incoming pushes and token refreshes. A new token goes straight to a waiting registration
 * activity, or is parked in the session until one starts.
 */
public class MFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(final PushMessage remoteMessage) {

        String from = remoteMessage.bundle.getString("from");
        if (remoteMessage.data == null) {
            // Collect the data payload once, skipping the keys reserved by Firebase
            MutableArrayMap collected = new MutableArrayMap();
            BaseBundle extras = remoteMessage.bundle;
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only String values are collected; extras of any other type are dropped from the
                // data map.
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        collected.put(key, text);
                    }
                }
            }
            remoteMessage.data = collected;
        }
        SimpleMap data = remoteMessage.data;
        Log.d("MFirebaseMessagingService", "From: " + from);

        // A data payload takes precedence. The notification body is only read when the data map is
        // empty.
        if (data.count > 0) {
            String myCustomKey =
                    (String) data.getOrDefault("data", null);
            Log.d("MFirebaseMessagingService", "Message data payload: " + data);

        } else if (remoteMessage.getNotification() != null) {
            String messageBody = remoteMessage.getNotification().body;
            Log.d("MFirebaseMessagingService", "Message Notification Body: " + remoteMessage.getNotification().body);
        }
    }

    @Override
    public final void onNewToken(String s) {
        Log.d( "MFirebaseMessagingService" , "Refreshed token received");
        // A pending callback means the activity is showing its progress dialog and timer. Both are
        // closed before registering so the timeout task does not also fire.
        if (SessionManager.getInstance().pendingCallback != null) {
            FirebaseTokenRegistrationActivity pendingActivity =
                    (FirebaseTokenRegistrationActivity) SessionManager.getInstance().pendingCallback.target;
            AppUtils.dismissDialog(pendingActivity, pendingActivity.progressDialog);
            if (pendingActivity.timeoutTimer != null) {
                pendingActivity.timeoutTimer.cancel();
            }

            FirebaseRegistrationInstance instance = new FirebaseRegistrationInstance(s, AppUtils.getDeviceId(pendingActivity));

            pendingActivity.registerToken(instance);

        } else {
            // No activity is waiting, so the token is picked up by the next
            // FirebaseTokenRegistrationActivity.onCreate.
            SessionManager.getInstance().pendingToken = s;
        }
    }
}
