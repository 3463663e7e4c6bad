package com.ixnevex.test;

import android.os.Looper;

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import standin.cms.CmsServer;

import static org.robolectric.Shadows.shadowOf;

/** A test rule that starts the stand-in server and points the app at it; waits for replies. */
public class StandIn extends ExternalResource {

    public CmsServer server;

    @Override
    protected void before() throws Exception {
        server = new CmsServer(0).start();
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.cms = "http://127.0.0.1:" + server.port();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
