/*
 * Navigation fragment whose only job is to host another fragment. Its layout provides
 * R.id.container, and initView adds a new JHCircleMainFragment there through the child fragment
 * manager.
 */
package com.ixnevex.newsmodule.fragment.circle;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.circleandburst.fragment.JHCircleMainFragment;
import com.ixnevex.model.fragment.BaseNavigateFragment;
import com.ixnevex.newsmodule.R;

public class CircleMainFragment extends BaseNavigateFragment{
    @Override
    public int getLayoutResID() {
        return R.layout.community_fragment_layout;
    }

    @Override
    public void initView() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        JHCircleMainFragment fragment = new JHCircleMainFragment();
        fragmentTransaction.add(R.id.container,fragment);
        // A plain commit throws if it runs after the host's state has been saved;
        // CommunityFragment uses commitAllowingStateLoss instead.
        fragmentTransaction.commit();
    }
}
