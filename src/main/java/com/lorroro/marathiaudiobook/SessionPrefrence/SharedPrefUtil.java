/*
 * Wraps one private preferences file, with string and int reads and writes under caller-chosen
 * keys. Writes use apply, which updates the in-memory copy at once and saves to disk in the
 * background, so a read straight after a write already sees the new value. Instances made from the
 * same app share the same underlying preferences.
 */
package com.lorroro.marathiaudiobook.SessionPrefrence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's session values in one private SharedPreferences file: "accesstoken", saved at the
 * start, and "session_id", the logged-in user's id, where 0 or no value means logged out.
 */
public class SharedPrefUtil {

    private static final String PREF_NAME = "MarathiAudioBookPref";

    private final SharedPreferences sharedPreferences;

    public SharedPrefUtil(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Returns null when nothing was saved under key.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    /**
     * Returns 0 when nothing was saved under key.
     */
    public int getInt(String key) {
        // Since 0 is also the default, a stored 0 cannot be told apart from a missing value. This
        // is why 0 means logged out.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Logs the user out on this device; the access token stays.
     */
    public void removeSessionID() {
        sharedPreferences.edit().remove("session_id").apply();
    }
}
