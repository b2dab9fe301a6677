/*
 * Stand-in for Firebase Messaging's service: the push host starts it with an intent for each
 * message ("com.google.firebase.MESSAGING_EVENT", the message in the extras) and each new token
 * ("com.google.firebase.messaging.NEW_TOKEN", extra "token"), and the service hands them to
 * onMessageReceived and onNewToken on a background thread.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            // Any other action is dropped; the SDK also dispatches deleted, sent and failed-send
            // messages, to methods this stub lacks.
            if (ACTION_NEW_TOKEN.equals(intent.getAction()))
                onNewToken(intent.getStringExtra("token"));
            else if (ACTION_MESSAGE.equals(intent.getAction()))
                onMessageReceived(new RemoteMessage(intent.getExtras() == null ? new Bundle() : intent.getExtras()));
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
