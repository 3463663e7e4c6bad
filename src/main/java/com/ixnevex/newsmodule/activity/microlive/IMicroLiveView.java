package com.ixnevex.newsmodule.activity.microlive;

import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.List;

/**
 * The micro-live screen as its presenter sees it.
 */
public interface IMicroLiveView {

    void updateVideoLiveStream(List<LivesType3> livesType3s);

    void hideLoadingView();

    void destory();
}
