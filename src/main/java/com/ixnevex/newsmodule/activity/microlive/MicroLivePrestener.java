/*
 * Fetches an article's clip list and passes it to an IMicroLiveView. On success, load parses the
 * reply's data field into LivesType3 items with Gson, hands them to the view and hides its loading
 * view; on failure it only hides the loading view. destory cancels the request and drops the view,
 * so it is meant to be the last call.
 */
package com.ixnevex.newsmodule.activity.microlive;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.microlive.LivesType3;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;

import java.util.Collections;
import java.util.List;

/**
 * Loads the clips of the article from the server for the micro-live screen.
 */
public class MicroLivePrestener {

    private IMicroLiveView view;
    private Callback.Cancelable request;

    public MicroLivePrestener(IMicroLiveView view) {
        this.view = view;
    }

    void load(ArticleItem articleItem) {
        // The request handle is kept so that destory can cancel it.
        request = DataInvokeUtil.request(HttpMethod.GET, "api/microlive/clips",
                Collections.singletonMap("articleid", String.valueOf(articleItem.getId())),
                new DataInvokeCallBack<JSONObject>() {
                    @Override
                    public void success(JSONObject data) {
                        // The TypeToken keeps the generic element type at run time, so Gson builds
                        // LivesType3 objects rather than maps.
                        List<LivesType3> clips = new Gson().fromJson(data.optString("data"),
                                new TypeToken<List<LivesType3>>() {
                                }.getType());
                        view.updateVideoLiveStream(clips);
                        // The list reaches the view before its loading view is hidden.
                        view.hideLoadingView();
                    }

                    @Override
                    public void fault(Object obj) {
                        view.hideLoadingView();
                    }
                });
    }

    /** Cancels the load and lets the view release its lists. */
    void destory() {
        if (request != null) request.cancel();
        view.destory();
        // The view is released after it has been told to free its lists, so the presenter holds no
        // screen reference.
        view = null;
    }
}
