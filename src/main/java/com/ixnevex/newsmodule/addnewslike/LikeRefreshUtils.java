/*
 * Reads an article's like state and shows it. getLikeStatus sends the article id and the current
 * user's id. On success, show gives isSupport to the presenter, and isSupport with supportCount to
 * the LikeDiss when there is one; a failed request changes nothing.
 */
package com.ixnevex.newsmodule.addnewslike;

import android.content.Context;

import com.hqy.app.user.model.UserInfo;
import com.ixnevex.assembly.views.LikeDiss;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/** Reads an article's like status (count, and whether this user liked) from the server. */
public class LikeRefreshUtils {

    /**
     * NewsLikePresenter's like request uses the same builder, so both calls send the same two
     * keys.
     */
    public static Map<String, String> params(Context context, long articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("articleid", String.valueOf(articleId));
        params.put("userid", UserInfo.getUserInfo(context).getUserid());
        return params;
    }

    /** Hands a like status reply to the presenter and the button. */
    public static void show(JSONObject data, NewsLikePresenter presenter, LikeDiss likeDiss) {
        // optInt gives 0 for a missing key, so a reply without isSupport counts as not liked, and
        // the next tap sends a like.
        presenter.setIsSupport(data.optInt("isSupport"));
        // The button may be null, and then only the presenter is updated.
        if (likeDiss != null) likeDiss.setLikeNum(data.optInt("isSupport"), data.optInt("supportCount"));
    }

    public static void getLikeStatus(Context context, long articleId, final NewsLikePresenter presenter,
                                     final LikeDiss likeDiss) {
        DataInvokeUtil.request(HttpMethod.GET, "api/like/status", params(context, articleId),
                new DataInvokeCallBack<JSONObject>() {
                    @Override
                    public void success(JSONObject data) {
                        show(data, presenter, likeDiss);
                    }

                    @Override
                    public void fault(Object obj) {
                    }
                });
    }
}
