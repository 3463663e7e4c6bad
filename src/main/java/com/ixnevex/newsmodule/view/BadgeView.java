/*
 * A white count text that, through setTargetView, places itself over the top end corner of another
 * view by wrapping that view in a FrameLayout at the same spot in its parent. setBgColor gives it
 * a rounded background.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A small count on a round background, shown over the top end corner of a target view. */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFFFFFF);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // The padding is 8 pixels on each side, not dp, so the badge is a little wider than its
        // digits.
        setPadding(8, 0, 8, 0);
    }

    /** Wraps the target in a frame that holds this badge too. */
    public void setTargetView(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // The target must leave its parent before it can be added to the frame, and it must have a
        // ViewGroup parent. The frame takes the target's index and layout params, so the
        // surrounding layout keeps the same slot.
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        parent.addView(frame, index, target.getLayoutParams());
        frame.addView(target, new FrameLayout.LayoutParams(-1, -1));
        // The wrap-content badge is added last, so it draws over the target, which fills the
        // frame.
        frame.addView(this, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    public void setBgColor(int color) {
        GradientDrawable round = new GradientDrawable();
        // A 100 px radius rounds the ends fully for any badge up to 200 px tall.
        round.setCornerRadius(100);
        round.setColor(color);
        setBackground(round);
    }
}
