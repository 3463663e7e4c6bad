package com.ixnevex.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings kept on the device.
 */
public class AppConfig {

    private final SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /** Whether videos start by themselves; on unless the user turned it off. */
    public boolean isAutoplay() {
        return preferences.getBoolean("autoplay", true);
    }
}
