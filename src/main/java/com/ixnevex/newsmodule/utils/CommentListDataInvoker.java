/*
 * Fetches one page of an article's comments by GET, from either the user's list or the community
 * list. It parses the reply's "data" object into CommentListDataReciver and passes it to the
 * callback given at construction. The request handle is kept so destory can cancel it and detach
 * the callback.
 */
package com.ixnevex.newsmodule.utils;

import com.google.gson.Gson;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/** Loads one page (from 1) of an article's comments from the server. */
public class CommentListDataInvoker {

    private DataInvokeCallBack<CommentListDataReciver> callBack;
    private Callback.Cancelable request;

    public CommentListDataInvoker(DataInvokeCallBack<CommentListDataReciver> callBack) {
        this.callBack = callBack;
    }

    public void getCommentList(String articleId, int page, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        // Both entry points share load, which adds articleId and page to whatever map it is given.
        load("api/comment/list", articleId, page, params);
    }

    /** The community source, asked without a user. */
    public void getCommunityCommentList(String articleId, int page) {
        // A fresh mutable map is needed because load adds keys to it.
        load("api/comment/community/list", articleId, page, new HashMap<String, String>());
    }

    private void load(String path, String articleId, int page, Map<String, String> params) {
        params.put("articleId", articleId);
        params.put("page", String.valueOf(page));
        // The field holds only the latest request, and destory cancels that one.
        request = DataInvokeUtil.request(HttpMethod.GET, path, params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject json) {
                // A reply with no "data" parses "{}", giving a receiver with its defaults: more
                // false, total 0 and a null commentList.
                CommentListDataReciver data = new Gson().fromJson(json.optString("data", "{}"),
                        CommentListDataReciver.class);
                // The top-level "state" replaces any parsed value; only 200 counts as ok, and a
                // missing field reads as 0, so state is false.
                data.state = json.optInt("state") == 200;
                // After destory clears the callback, a reply that still arrives is dropped here.
                if (callBack != null) callBack.success(data);
            }

            @Override
            public void fault(Object obj) {
                if (callBack != null) callBack.fault(obj);
            }
        });
    }

    /** Cancels the request in flight; nothing is delivered afterwards. */
    public void destory() {
        callBack = null;
        if (request != null) request.cancel();
    }
}
