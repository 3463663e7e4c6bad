package com.ixnevex.reslib.util;

import android.content.Context;

import com.ixnevex.newsmodule.R;

public class JiNanTenant {

    /** Whether the app is built for the JiNan QunCheng tenant. */
    public static boolean isJiNanQunCheng(Context context) {
        return context.getString(R.string.jinan_quncheng_tenantid).equals(context.getString(R.string.tenantid));
    }
}
