/*
 * Navigation fragment that only hosts JHCommunityMainFragment. initView adds it to R.id.container
 * in the shared community layout through the child fragment manager.
 */
package com.ixnevex.newsmodule.fragment.circle;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.circleandburst.fragment.JHCommunityMainFragment;
import com.ixnevex.model.fragment.BaseNavigateFragment;
import com.ixnevex.newsmodule.R;

public class CommunityFragment extends BaseNavigateFragment {
    @Override
    public int getLayoutResID() {
        return R.layout.community_fragment_layout;
    }

    @Override
    public void initView() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        JHCommunityMainFragment fragment = new JHCommunityMainFragment();
        fragmentTransaction.add(R.id.container,fragment);
        // This lets the add go through even after the state has been saved. The cost is that the
        // transaction can be lost if that saved state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
