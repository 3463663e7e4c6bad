/*
 * Posts an article's id to the read-count endpoint and ignores the outcome: the success and fault
 * handlers do nothing, so a failed report is dropped.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;

import java.util.Collections;

/**
 * Reports reads of articles to the server.
 */
public class ReadsInterfaceUtils {

    public static void addReads(Context context, ArticleItem articleItem) {
        // The id goes as the single "articleid" parameter; the returned handle is not kept, so
        // this request cannot be cancelled.
        DataInvokeUtil.request(HttpMethod.POST, "api/article/addreads",
                Collections.singletonMap("articleid", String.valueOf(articleItem.getId())),
                new DataInvokeCallBack<JSONObject>() {
                    @Override
                    public void success(JSONObject data) {
                    }

                    @Override
                    public void fault(Object obj) {
                    }
                });
    }
}
