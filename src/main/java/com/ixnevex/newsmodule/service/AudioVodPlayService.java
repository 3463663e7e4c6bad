/*
 * A started service that does no work of its own: it stops itself when a start intent carries the
 * stop Action, and it refuses binding.
 */
package com.ixnevex.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The on-demand audio service; the Action stopAction (5) stops it.
 */
public class AudioVodPlayService extends Service {

    protected int stopAction = 5;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra reads as 0, which matches neither 5 nor the live subclass's 4, so such
        // starts leave it running.
        if (intent != null && intent.getIntExtra("Action", 0) == stopAction) stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
