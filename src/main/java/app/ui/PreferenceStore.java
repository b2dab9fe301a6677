/*
 * Reads and writes string, boolean and int values in one private preferences file through a
 * single, lazily created instance. Every method reopens the file from the given context and stores
 * it in a field. Each write opens a new editor and commits it synchronously before returning.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's local settings, kept in the SharedPreferences file "LocalSettings".
 */
public final class PreferenceStore {

    /**
     * Created on the first getInstance call; the synchronized getter stops two threads from each
     * building an instance.
     */
    private static PreferenceStore instance;

    /**
     * Hold the file and editor from the most recent call; each call overwrites them instead of
     * reusing them.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static synchronized PreferenceStore getInstance() {
        if (instance == null)
            instance = new PreferenceStore();
        return instance;
    }

    private SharedPreferences open(Context context) {
        preferences = context.getSharedPreferences("LocalSettings", Context.MODE_PRIVATE);
        return preferences;
    }

    public boolean contains(Context context, String key) {
        return open(context).contains(key);
    }

    public String getString(Context context, String key) {
        // Returns null when the key is absent.
        return open(context).getString(key, null);
    }

    public void save(Context context, String key, String value) {
        editor = open(context).edit();
        editor.putString(key, value);
        // commit writes the change before returning; its success flag is ignored.
        editor.commit();
    }

    public void update(Context context, String key, String value) {
        // Behaves like save: putString overwrites any value already stored under the key.
        save(context, key, value);
    }

    public void remove(Context context, String key) {
        editor = open(context).edit();
        editor.remove(key);
        editor.commit();
    }

    public void setRememberCredentials(Context context, boolean remember) {
        editor = open(context).edit();
        editor.putBoolean("remember_credentials", remember);
        editor.commit();
    }

    public void updateLastUser(Context context, int userId) {
        editor = open(context).edit();
        editor.putInt("lastuser", userId);
        editor.commit();
    }
}
