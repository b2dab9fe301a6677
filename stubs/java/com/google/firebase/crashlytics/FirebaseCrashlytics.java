/*
 * Stand-in for Firebase Crashlytics, which needs Google's servers: it keeps the user id and the
 * custom keys it is given.
 */
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    public String userId;
    public final Map<String, String> customKeys = new HashMap<>();

    /**
     * Works without an initialised FirebaseApp, unlike the SDK, which then throws.
     */
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null)
            instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
