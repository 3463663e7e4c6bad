/*
 * Builds its two text views in code, the label and then the count, and colours the label by
 * whether the item is liked. setLikeNum(ArticleItem) reads both values from an article.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

/** The like control: a label and the like count (badgeView). */
public class LikeDiss extends LinearLayout {

    /** Label colours once liked (LIKE) and otherwise (DISS). */
    public int LIKE = 0xFFD32F2F;
    public int DISS = 0xFF757575;
    public ArticleItem articleItem;
    public final TextView badgeView;
    private final TextView label;

    public LikeDiss(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setText(R.string.like);
        badgeView = new TextView(context);
        badgeView.setPadding(8, 0, 0, 0);
        addView(label);
        addView(badgeView);
        // Starts as not liked with a count of 0, so the view shows something before any item is
        // set.
        setLikeNum(0, 0);
    }

    public void setLikeNum(ArticleItem item) {
        setLikeNum(item.getIsSupport(), item.getSupportCount());
    }

    public void setLikeNum(int isSupport, int supportCount) {
        // Only isSupport == 1 counts as liked; 0 or any other value uses DISS. A change to LIKE or
        // DISS shows from the next setLikeNum call.
        label.setTextColor(isSupport == 1 ? LIKE : DISS);
        badgeView.setText(String.valueOf(supportCount));
    }
}
