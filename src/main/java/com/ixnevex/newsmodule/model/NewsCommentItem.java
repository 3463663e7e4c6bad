package com.ixnevex.newsmodule.model;

/** SKELETON (the comments developer replaces it): one comment from the server. */
public class NewsCommentItem {
}
