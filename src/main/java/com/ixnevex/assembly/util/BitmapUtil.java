package com.ixnevex.assembly.util;

import android.graphics.Bitmap;

public class BitmapUtil {

    /** A copy of src scaled to w x h pixels. */
    public static Bitmap zoomBitmap(Bitmap src, float w, float h) {
        return Bitmap.createScaledBitmap(src, Math.round(w), Math.round(h), true);
    }
}
