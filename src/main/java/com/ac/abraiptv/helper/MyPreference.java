/*
 * Wraps one private SharedPreferences file behind a single instance bound to the application
 * context. Writes use apply, so reads through the same object see them at once. Missing keys read
 * as "" or 0.
 */
package com.ac.abraiptv.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (the account after a login), one instance for the application.
 */
public class MyPreference {

    private static final String PREFERENCES_NAME = "abraiptv";
    private static MyPreference instance;

    private final Context context;
    private final SharedPreferences preferences;

    private MyPreference(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MyPreference getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context, as each Robolectric test gets, builds a new instance
        // instead of keeping one bound to the old application.
        if (instance == null || instance.context != application) {
            instance = new MyPreference(application);
        }
        return instance;
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * "" when nothing is stored under the key.
     */
    public String getData(String key) {
        return preferences.getString(key, "");
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    /**
     * Removes every key, the stored account included.
     */
    public void clearData() {
        preferences.edit().clear().apply();
    }
}
