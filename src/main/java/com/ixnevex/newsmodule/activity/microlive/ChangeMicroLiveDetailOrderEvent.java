package com.ixnevex.newsmodule.activity.microlive;

/**
 * Asks the graphic-live page to re-order its posts: true is the first order (newest first).
 */
public class ChangeMicroLiveDetailOrderEvent {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
