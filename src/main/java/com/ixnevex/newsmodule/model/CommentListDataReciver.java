package com.ixnevex.newsmodule.model;

import java.util.List;

/** One page of comments: state = request ok, more = further pages exist, total = all comments. */
public class CommentListDataReciver {
    public boolean state;
    public boolean more;
    public int total;
    public List<NewsCommentItem> commentList;
}
