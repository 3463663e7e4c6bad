package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An inline comment input with a cancel control. */
public class CommentInputView extends LinearLayout {

    public final View cancelComment;
    private final EditText input;

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        addView(input, new LayoutParams(0, -2, 1));
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        addView(cancel);
        cancelComment = cancel;
    }

    /** Clears the input and closes the soft keyboard. */
    public void hide() {
        input.setText(null);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /** Drops the cancel listener, which holds the screen. */
    public void destory() {
        cancelComment.setOnClickListener(null);
    }
}
