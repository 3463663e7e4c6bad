/*
 * Stand-in for the circle-and-burst module's community main page, which this project doesn't have:
 * a plain page that says what it is.
 */
package com.example.circleandburst.fragment;

import com.ixnevex.newsmodule.R;

public class JHCommunityMainFragment extends JHCircleMainFragment {

    public JHCommunityMainFragment() {
        text = R.string.standin_community_page;
    }
}
