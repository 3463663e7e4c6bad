package com.ixnevex.model.news;

/**
 * The server's read count of an article, tagged with the asking page's otherData.
 */
public class ReadDataReciver {

    public Object otherData;
    public boolean state;
    public int virtualIncrement;
    public long reads;
}
