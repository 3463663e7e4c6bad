package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** An image button showing pressImg while pressed and normalImg otherwise. */
public class ImageButtonX extends ImageButton {

    public Drawable normalImg;
    public Drawable pressImg;

    public ImageButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the images after they changed. */
    public void updateEffDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressImg);
        drawable.addState(new int[0], normalImg);
        setImageDrawable(drawable);
    }
}
