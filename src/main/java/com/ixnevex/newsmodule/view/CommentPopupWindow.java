package com.ixnevex.newsmodule.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.model.NewsCommentItem;

import org.json.JSONObject;

/** SKELETON (the comments developer replaces it): the comment input popup. */
public class CommentPopupWindow extends PopupWindow {

    public interface SubmitCommentListener {
        void success();

        void failed();
    }

    public boolean isSpider;
    public String access_token;
    public boolean isReply;
    public View cancelComment;
    public ArticleItem articleItem;
    public SubmitCommentListener commentListener;

    public CommentPopupWindow(Activity activity) {
        super(activity);
        cancelComment = new View(activity);
    }

    public void setAnonymousView() {
    }

    public void show(View anchor) {
    }

    public void setReplyData(NewsCommentItem item) {
    }

    public void setReplyJsData(JSONObject data) {
    }

    public void destory() {
    }
}
