/*
 * Runs once per process before any activity, and initialises the HTTP library, the image loader,
 * the data and config helpers and the activities module's Core.
 */
package com.ixnevex.appfactory;

import android.app.Application;

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * Sets up, once, what the screens need before their first use.
 */
public class AppFactoryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DataInvokeUtil.init(this);
        AppFactoryGlobalConfig.init(this);
        // Core.init must run here, before the activities screens call Core.getInstance or
        // getHandler, which return null until it has run.
        com.evvaren.app.core.activities.app.Core.init(this);
    }
}
