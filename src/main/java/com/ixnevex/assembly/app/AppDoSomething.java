package com.ixnevex.assembly.app;

import android.graphics.Typeface;

/** The app's hook for tenant-specific look; the app may replace doSomething. */
public class AppDoSomething {

    public static AppDoSomething doSomething = new AppDoSomething();

    /** The Jiangxi tenant's title font, or null for the default one. */
    public Typeface getJianxiTitleFont() {
        return null;
    }
}
