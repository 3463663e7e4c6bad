package com.ixnevex.newsmodule.fragment.comment;

import android.support.v4.app.Fragment;

/** SKELETON (the comments developer replaces it with a NewsCommentFragment subclass). */
public class MicroCommentFragment extends Fragment {

    public void onRefresh() {
    }
}
