package com.ixnevex.model.utils;

import android.content.Context;

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * The colour the app tints its controls with: the configured main colour.
 */
public class DefaultBgUtil {

    public static int getTintColor(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
    }
}
