package com.ixnevex.newsmodule.fragment.comment;

import android.content.Intent;
import android.view.View;

/** Shares from the comment page: hands a text to Android's share chooser. */
public class ShareViewHolder {

    private final View root;

    public ShareViewHolder(View root) {
        this.root = root;
    }

    public void share(String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        root.getContext().startActivity(Intent.createChooser(send, null));
    }
}
