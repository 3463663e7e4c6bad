/*
 * Shows the comment screen: the layout comes from getLayoutResID, onCreate sets the title, and the
 * comment fragment is added once into comment_container.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.NewsCommentFragment;

/** An article's comments under the title bar; the Intent's extras ("data" = ArticleItem) are the fragment's arguments. */
public class CommentActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.comment_title);
        // After a restore the FragmentManager recreates the fragment by itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            NewsCommentFragment fragment = new NewsCommentFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.comment_container, fragment).commit();
        }
    }
}
