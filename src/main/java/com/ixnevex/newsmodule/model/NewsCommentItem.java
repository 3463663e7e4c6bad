package com.ixnevex.newsmodule.model;

import java.util.List;

/** One comment from the server, with the replies kept against it. */
public class NewsCommentItem {
    public long id;
    public String nickname;
    public String content;
    public List<NewsCommentItem> replies;

    /** A reply line under the comment it answers. */
    @Override
    public String toString() {
        return nickname + ": " + content;
    }
}
