/*
 * Pairs a title with a list of lines, each line holding one stream address and its quality label;
 * callers fill the list through getMediaItem, since no setter replaces it.
 */
package com.ixnevex.newsmodule.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A playable item: its title and its lines (one stream address per quality).
 */
public class VideoPlayObj {

    private String title;
    /**
     * Created empty and final, so getMediaItem never returns null and every caller adds to this
     * same list.
     */
    private final List<VideoLineItem> mediaItem = new ArrayList<>();

    public static class VideoLineItem {
        private String address;
        private String quality;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VideoLineItem> getMediaItem() {
        return mediaItem;
    }
}
