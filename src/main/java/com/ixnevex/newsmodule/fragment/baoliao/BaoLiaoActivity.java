/*
 * Sets up a screen that hosts BaoLiaoFragment and turns the title bar's text button into a styled
 * publish button. onCreate reuses a fragment restored into the container or adds a new one.
 * moreClicked hands the click to that fragment's onSubmit, which does the submission.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;

public class BaoLiaoActivity extends BaseBackActivity
{

    /**
     * Set in onCreate, to either the restored fragment or a new one; moreClicked forwards to it.
     */
    BaoLiaoFragment fragment;

    @Override
    public int getLayoutResID()
    {
        return R.layout.activity_bao_liao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The text button is shown and the other more control is hidden, so the publish label
        // takes its place in the title bar.
        mMoreText.setVisibility(View.VISIBLE);
        mTitlebar_More.setVisibility(View.GONE);
        mMoreText.setText(getString(R.string.publish));
        mMoreText.setTextColor(0xFFFFFFFF);
        // getDimension already returns pixels, so the size is given in pixels and is not scaled a
        // second time.
        mMoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen14));
        mMoreText.setBackground(getDrawable(R.drawable.baoliao_submit_shape));
        // The cast needs the button's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMoreText.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // The one horizontal size is used for both the end margin and the left and right padding;
        // the vertical padding comes from the second dimension.
        int left = getResources().getDimensionPixelSize(R.dimen.dimen10);
        int top = getResources().getDimensionPixelSize(R.dimen.dimen2);
        params.setMarginEnd(left);
        mMoreText.setLayoutParams(params);
        mMoreText.setPadding(left, top, left, top);
        setTitle(R.string.baoliao_i_want);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A re-created activity keeps the restored fragment, which holds what the user entered.
        fragment = (BaoLiaoFragment) fragmentManager.findFragmentById(R.id.baoliao_container);
        if (fragment == null) {
            fragment = new BaoLiaoFragment();
            transaction.add(R.id.baoliao_container, fragment);
        }
        // When the fragment was restored nothing was added, and the empty transaction commits
        // without changing anything.
        transaction.commit();
    }

    @Override
    protected void moreClicked()
    {
        if(fragment!=null)
        fragment.onSubmit();
    }
}
