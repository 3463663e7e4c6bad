/*
 * Sends the module's broadcasts through LocalBroadcastManager, so login and logout intents stay
 * inside this app's process. The one shared instance forwards each call to the manager of the
 * context it is given.
 */
package com.evvaren.app.core.activities.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/** In-app broadcasts of the activities module (login, logout). */
public class BroadCastManager {

    private static final BroadCastManager instance = new BroadCastManager();

    public static BroadCastManager getInstance() {
        return instance;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // A receiver registered here gets only intents sent through sendBroadcast of this class,
        // never system broadcasts.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
