package com.ixnevex.assembly.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Small view, resource and text helpers shared by the modules.
 */
public class Utility {

    public static <T extends View> T findViewById(View root, int id) {
        return root.findViewById(id);
    }

    /** Calls a public method, inherited ones included; a failure is logged, not thrown. */
    public static Object invokeMethod(Object target, String name, Object[] args, Class[] paramTypes) {
        try {
            return target.getClass().getMethod(name, paramTypes).invoke(target, args);
        } catch (Exception e) {
            Log.e("Utility", "invokeMethod " + name, e);
            return null;
        }
    }

    /** Opens this app's page in the system settings. */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A mainland China mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String number) {
        return number != null && number.trim().matches("1[3-9]\\d{9}");
    }

    /** A tinted copy; the shared drawable itself is left as it is. */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** The id of a named resource, or 0 when there is none. */
    public static int getResId(Context context, String name, String defType) {
        if (TextUtils.isEmpty(name) || TextUtils.isDigitsOnly(name)) return 0;
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /** The height of one line of the view's text, from its paint. */
    public static int getTextViewHeight(TextView textView) {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }
}
