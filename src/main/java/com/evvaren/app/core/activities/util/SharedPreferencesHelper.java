package com.evvaren.app.core.activities.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user's fields, kept in one preferences file. */
public class SharedPreferencesHelper {

    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("activities_user", Context.MODE_PRIVATE);
    }

    /** Stores the value as text; null removes the key. */
    public void put(String key, Object value) {
        preferences.edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public Object getSharedPreference(String key, Object defaultValue) {
        Object value = preferences.getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
