package com.ixnevex.assembly.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    /** Loads url into target, showing placeholder until it arrives and if it fails. */
    public static void loadUrl(String url, ImageView target, RequestListener<String, GlideDrawable> listener, Drawable placeholder) {
        Glide.with(target.getContext()).load(url).placeholder(placeholder).error(placeholder).listener(listener).into(target);
    }
}
