package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;

/** The comment count, on a round background of a given colour. */
public class CommentBadgetTextView extends BadgeView {

    public CommentBadgetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackground(int color) {
        setBgColor(color);
    }
}
