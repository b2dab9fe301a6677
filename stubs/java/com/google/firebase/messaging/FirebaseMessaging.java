/*
 * Stand-in for Firebase Messaging, which needs Google Play services and Google's servers: the
 * device's token is made here once and kept in the app's preferences.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {

    private static final String PREFERENCES = "push_stand_in";
    private static final String TOKEN_KEY = "token";

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The instance of the running application. */
    public static FirebaseMessaging getInstance() {
        // A new object on each call, unlike the SDK's shared instance; all of them share one token
        // through the preferences.
        return new FirebaseMessaging(com.almetor.c6.cmn.application.AppController.instance);
    }

    public Task<String> getToken() {
        return Tasks.forResult(token());
    }

    private String token() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(TOKEN_KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(TOKEN_KEY, token).apply();
        }
        return token;
    }
}
