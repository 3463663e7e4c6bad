package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ixnevex.assembly.util.Utility;

/**
 * A radio button without the radio circle whose icon, background and text colour follow its
 * checked state.
 */
public class RadioButtonX extends RadioButton {

    protected Drawable uncheckedDrawable;
    protected Drawable checkedDrawable;
    protected Drawable uncheckedBgDrawable;
    protected Drawable checkedBgDrawable;
    public int uncheckedTextColor;
    public int checkedTextColor;
    /** Where the icon goes: 2 = above the label, other values show none. */
    public int drawableType;

    public RadioButtonX(Context context) {
        super(context);
        setButtonDrawable(null);
    }

    public RadioButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
    }

    public RadioButtonX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setButtonDrawable(null);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The super constructor calls this before the look is configured.
        if (drawableType > 0) updateEffDrawable();
    }

    /** Shows the images and text colour of the current checked state. */
    public void updateEffDrawable() {
        boolean checked = isChecked();
        if (drawableType == 2) {
            setCompoundDrawablesWithIntrinsicBounds(null, checked ? checkedDrawable : uncheckedDrawable, null, null);
        }
        Drawable bg = checked ? checkedBgDrawable : uncheckedBgDrawable;
        if (bg != null) setBackground(bg);
        setTextColor(checked ? checkedTextColor : uncheckedTextColor);
    }

    /** Colours the checked images with checkedColor and shows the result. */
    protected void setTint(int checkedColor, int uncheckedColor) {
        if (checkedDrawable != null) checkedDrawable = Utility.tintDrawable(checkedColor, checkedDrawable);
        if (checkedBgDrawable != null) checkedBgDrawable = Utility.tintDrawable(checkedColor, checkedBgDrawable);
        uncheckedTextColor = uncheckedColor;
        updateEffDrawable();
    }
}
