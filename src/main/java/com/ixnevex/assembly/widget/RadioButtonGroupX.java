package com.ixnevex.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** A radio group that lays its buttons out in a row. */
public class RadioButtonGroupX extends RadioGroup {

    public RadioButtonGroupX(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public RadioButtonGroupX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
