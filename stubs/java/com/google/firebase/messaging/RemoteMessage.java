/*
 * Stand-in for Firebase Messaging's RemoteMessage: a push message read from its extras.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    /** The notification part of a message. */
    public static final class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data payload: the String extras less the keys the push service keeps for itself. */
    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    /** The notification, when the message carries one (its "gcm.notification.body" extra). */
    public Notification getNotification() {
        // Only the body is read here; the SDK's Notification also carries the title, icon, channel
        // and other fields.
        String body = bundle.getString("gcm.notification.body");
        return body == null ? null : new Notification(body);
    }
}
