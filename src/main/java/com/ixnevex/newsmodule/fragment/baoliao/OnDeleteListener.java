package com.ixnevex.newsmodule.fragment.baoliao;

/** Told after the media grid has removed an item. */
public interface OnDeleteListener
{
    void onDelete();
}
