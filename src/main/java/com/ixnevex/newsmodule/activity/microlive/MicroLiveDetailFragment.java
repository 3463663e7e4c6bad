/*
 * Shows the posts of the article in the fragment arguments as time-and-content lines in a
 * ListView. initView builds the adapter, loads newest first and registers with EventBus. Each
 * ChangeMicroLiveDetailOrderEvent then reloads, on the main thread, in the order it asks for,
 * until onDestroyView unregisters. A new load cancels the request before it.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * The graphic-live page: the article's posts from the server, newest first until
 * ChangeMicroLiveDetailOrderEvent asks for the other order.
 */
public class MicroLiveDetailFragment extends BaseFragment {

    private ArrayAdapter<String> adapter;
    private Callback.Cancelable request;

    @Override
    public int getLayoutResID() {
        return R.layout.microlive_posts;
    }

    @Override
    public void initView() {
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.posts)).setAdapter(adapter);
        // The load is started before registering, so the first list is always newest first.
        load(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeOrder(ChangeMicroLiveDetailOrderEvent event) {
        load(event.isData());
    }

    private void load(boolean newestFirst) {
        // The arguments must hold an ArticleItem under "data"; it is read again on every load.
        ArticleItem articleItem = getFragmentArguments().getParcelable("data");
        Map<String, String> params = new HashMap<>();
        params.put("articleid", String.valueOf(articleItem.getId()));
        // true maps to order 0 and false to order 1, so an event whose data is false asks for
        // order 1.
        params.put("order", newestFirst ? "0" : "1");
        if (request != null) request.cancel();
        request = DataInvokeUtil.request(HttpMethod.GET, "api/microlive/posts", params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                JSONArray posts = data.optJSONArray("data");
                // The adapter is cleared before refilling, so each reply replaces the list instead
                // of adding to it.
                adapter.clear();
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject post = posts.optJSONObject(i);
                    // Each row is the time, two spaces, then the content; optString gives an empty
                    // string for a missing key.
                    adapter.add(post.optString("time") + "  " + post.optString("content"));
                }
            }

            @Override
            public void fault(Object obj) {
            }
        });
    }
}
