package com.ixnevex.newsmodule.addnewslike.p;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.views.LikeDiss;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;

/** Sends likes to the server and shows its like status on a LikeDiss (which may be null). */
public class NewsLikePresenter {

    private final Context context;
    private final LikeDiss likeDiss;
    private int isSupport;
    public final AddLikeDataInvoke addLikeDataInvoke = new AddLikeDataInvoke();

    public NewsLikePresenter(Context context, LikeDiss likeDiss) {
        this.context = context;
        this.likeDiss = likeDiss;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    /** Sends a like; the reply is the article's like status. */
    public class AddLikeDataInvoke implements DataInvokeCallBack<JSONObject> {

        /** A user likes an article once. */
        public void addLike(ArticleItem articleItem) {
            if (isSupport == 1) {
                ToastUtil.show(context, context.getString(R.string.liked_already));
                return;
            }
            DataInvokeUtil.request(HttpMethod.POST, "api/like/add",
                    LikeRefreshUtils.params(context, articleItem.getId()), this);
        }

        @Override
        public void success(JSONObject data) {
            LikeRefreshUtils.show(data, NewsLikePresenter.this, likeDiss);
        }

        @Override
        public void fault(Object obj) {
            ToastUtil.show(context, context.getString(R.string.like_failed));
        }
    }

    /** A tap on the button likes the article; the badge takes the main colour. */
    public static void initLikes(final AddLikeDataInvoke invoke, LikeDiss likeDiss, TextView badgeView,
                                 final ArticleItem articleItem, Context context) {
        badgeView.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
        likeDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoke.addLike(articleItem);
            }
        });
    }
}
