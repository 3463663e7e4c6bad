package com.evvaren.app.core.activities.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvaren.app.core.activities.util.SharedPreferencesHelper;

/** The activities module's shared user store and main-thread handler; the app calls init at start. */
public class Core {

    private static SharedPreferencesHelper helper;
    private static Handler handler;

    public static void init(Context context) {
        helper = new SharedPreferencesHelper(context.getApplicationContext());
        handler = new Handler(Looper.getMainLooper());
    }

    public static SharedPreferencesHelper getInstance() {
        return helper;
    }

    public static Handler getHandler() {
        return handler;
    }
}
