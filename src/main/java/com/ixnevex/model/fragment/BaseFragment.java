package com.ixnevex.model.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that inflates getLayoutResID(), then runs initView and initOther on the new view.
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected View mRootView;

    public abstract int getLayoutResID();

    public abstract void initView();

    protected void initOther() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        initView();
        initOther();
        return mRootView;
    }

    /** The arguments, or an empty Bundle when there are none. */
    public Bundle getFragmentArguments() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments : new Bundle();
    }

    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
