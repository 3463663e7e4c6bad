/*
 * Loads the article named in the fragment arguments, shows its title and HTML content, then
 * announces it to other pages. After the detail reply it posts a sticky ArticleItemReciver, so a
 * subscriber that registers later still receives it. Only then does it ask for the read count with
 * the same parameters and post a ReadDataReciver. Both events carry this fragment's timeStamp so
 * that listeners can tell which page sent them; failures of either request are ignored.
 */
package com.ixnevex.newsmodule.fragment.imagetext;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;

import java.util.Collections;
import java.util.Map;

/**
 * The intro page: the article from the server. It then posts the article (sticky) and the
 * server's read count, both tagged with timeStamp.
 */
public class MicroImageTextDetailFragment extends BaseFragment {

    /** Tags this page's events; listeners compare it by reference. */
    public Object timeStamp = System.currentTimeMillis();

    @Override
    public int getLayoutResID() {
        return R.layout.micro_image_text;
    }

    @Override
    public void initView() {
        ArticleItem articleItem = getFragmentArguments().getParcelable("data");
        // singletonMap cannot be changed, and the same map serves both requests.
        final Map<String, String> params = Collections.singletonMap("articleid", String.valueOf(articleItem.getId()));
        DataInvokeUtil.request(HttpMethod.GET, "api/article/detail", params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                // The reply's data field is parsed into a new ArticleItem that replaces the one
                // passed in; the title below is escaped, while the content is rendered as HTML.
                ArticleItem article = new Gson().fromJson(data.optString("data"), ArticleItem.class);
                ((TextView) findViewById(R.id.articleContent)).setText(Html.fromHtml(
                        "<h3>" + TextUtils.htmlEncode(article.getTitle()) + "</h3>" + article.getContent()));
                ArticleItemReciver reciver = new ArticleItemReciver();
                reciver.otherData = timeStamp;
                reciver.articleItem = article;
                // postSticky keeps the latest event of this type, so a page subscribing after this
                // moment still receives the article.
                EventBus.getDefault().postSticky(reciver);
                // The read count is asked for only after the detail has succeeded, so its event
                // always follows the article event.
                DataInvokeUtil.request(HttpMethod.GET, "api/article/reads", params, new DataInvokeCallBack<JSONObject>() {
                    @Override
                    public void success(JSONObject data) {
                        ReadDataReciver reads = new ReadDataReciver();
                        reads.otherData = timeStamp;
                        // true only when the reply's state is 200; a missing state reads as 0 and
                        // gives false.
                        reads.state = data.optInt("state") == 200;
                        reads.reads = data.optLong("reads");
                        reads.virtualIncrement = data.optInt("virtualIncrement");
                        // A plain post, not sticky: only subscribers registered at this moment
                        // receive the count.
                        EventBus.getDefault().post(reads);
                    }

                    @Override
                    public void fault(Object obj) {
                    }
                });
            }

            @Override
            public void fault(Object obj) {
            }
        });
    }
}
