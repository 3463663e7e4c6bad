package com.ixnevex.newsmodule.microlive;

/**
 * One clip of a micro-live article, as the server sends it.
 */
public class LivesType3 {

    private String content;
    private String videopath;
    private String imagepath;
    private String summary;

    public String getContent() {
        return content;
    }

    public String getVideopath() {
        return videopath;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getSummary() {
        return summary;
    }
}
