package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.news.ArticleItem;

/** The article whose comments were shown last. */
public class CommentPopFactroy {
    public static ArticleItem articleItem;
}
