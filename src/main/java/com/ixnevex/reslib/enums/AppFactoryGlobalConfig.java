/*
 * Loads app_config.json from the assets with Gson into a static ServerAppConfigInfo. It copies the
 * cms address into OtherConfig.cms for request building and caches the default image and its
 * background colour. getAppServerConfigInfo loads lazily if init has not run, but the two image
 * getters return null and 0 until init has run.
 */
package com.ixnevex.reslib.enums;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.ixnevex.newsmodule.R;

import java.io.InputStreamReader;
import java.util.List;

/**
 * The app's configuration, read once from the app_config.json asset.
 */
public class AppFactoryGlobalConfig {

    /**
     * Static state written only by init, with no synchronization between readers and writers.
     */
    private static ServerAppConfigInfo config;
    private static BitmapDrawable defaultDrawable;
    private static int defaultBackground;

    public static class ServerAppConfigInfo {
        private String mainColor;
        private String frame;
        private int base;
        private String content_show;
        private int is_member;
        private Member member;
        private List<Navigate> navigates;
        public int content_show_hit_count;
        private String cms;

        public static class OtherConfig {
            /** The cms server address, without a trailing "/". */
            public static String cms;
        }

        public static class Member {
            private String name;
            private List<String> icon;

            public String getName() {
                return name;
            }

            public List<String> getIcon() {
                return icon;
            }
        }

        public int getMainColor() {
            // Parsing as a long first keeps eight-digit values above 0x7FFFFFFF from failing; for
            // example "#FF3366CC" gives 0xFF3366CC, which the cast turns into a negative opaque
            // int. A six-digit "#3366CC" gives 0x003366CC, whose alpha is 0, so that colour is
            // fully transparent.
            return (int) Long.parseLong(mainColor.replace("#", ""), 16);
        }

        public String getFrame() {
            return frame;
        }

        public int getBase() {
            return base;
        }

        public String getContent_show() {
            return content_show;
        }

        public int getIs_member() {
            return is_member;
        }

        public Member getMember() {
            return member;
        }

        public List<Navigate> getNavigates() {
            return navigates;
        }
    }

    /** Reads the configuration and the default image; the app calls it once at start. */
    public static void init(Context context) {
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("app_config.json"), "UTF-8")) {
            config = new Gson().fromJson(reader, ServerAppConfigInfo.class);
        } catch (Exception e) {
            // Any read or parse failure ends startup with an IllegalStateException naming the
            // asset.
            throw new IllegalStateException("app_config.json", e);
        }
        // Request URLs are built from OtherConfig.cms, so it must be set before the first request.
        ServerAppConfigInfo.OtherConfig.cms = config.cms;
        // The cast needs default_image to be a bitmap resource; a vector or shape drawable would
        // throw a ClassCastException.
        defaultDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.default_image);
        defaultBackground = ContextCompat.getColor(context, R.color.default_image_background);
    }

    public static ServerAppConfigInfo getAppServerConfigInfo(Context context) {
        // The application context is passed, so the cached drawable is not tied to a short-lived
        // activity.
        if (config == null) init(context.getApplicationContext());
        return config;
    }

    public static Drawable getDefaultImageLoadDrawable() {
        return defaultDrawable;
    }

    public static int getDefaultImagLoadBackground() {
        return defaultBackground;
    }
}
