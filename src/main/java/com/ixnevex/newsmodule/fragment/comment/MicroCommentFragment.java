package com.ixnevex.newsmodule.fragment.comment;

/** The comment tab of the micro-live screen, which has its own input ("fuck" hides this one's bar). */
public class MicroCommentFragment extends NewsCommentFragment {
}
