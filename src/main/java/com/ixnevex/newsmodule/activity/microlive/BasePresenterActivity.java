package com.ixnevex.newsmodule.activity.microlive;

import android.os.Bundle;

import com.ixnevex.model.activity.BaseBackActivity;

/**
 * A title-bar activity with a presenter, made by createPresenter() in onCreate.
 */
public abstract class BasePresenterActivity<P> extends BaseBackActivity {

    protected P presenter;

    abstract P createPresenter();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }
}
