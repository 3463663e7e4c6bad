package com.ixnevex.model.news;

/**
 * The article as loaded by a page, tagged with the page's otherData (sticky event).
 */
public class ArticleItemReciver {

    public Object otherData;
    public ArticleItem articleItem;
}
