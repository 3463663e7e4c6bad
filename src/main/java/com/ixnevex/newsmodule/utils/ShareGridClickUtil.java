/*
 * Acts on a tap in the share grid, chosen by the tapped item's key: it toggles the article in the
 * user's collection and flips that item's label, sends a like, opens the comment screen, or hands
 * the title and url to Android's share chooser. userId is also used by ShareGridPopUtils, so the
 * grid's initial label and these toggles read the same collection entries.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hqy.app.user.model.UserInfo;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

/** Runs the action of a share-grid item. */
public class ShareGridClickUtil {

    /** The collection owner: the user, or "UserInfo" for every guest. */
    static String userId(Context context) {
        UserInfo userInfo = UserInfo.getUserInfo(context);
        // Every guest on the device shares this one owner, so all guests see one collection.
        return userInfo.isLogin() ? userInfo.getUserid() : "UserInfo";
    }

    /** likePresenter sends a like; with null a new one does. */
    public static void ShareGridClickHandle(ShareGridDataUtil data, int position, ArticleItem articleItem,
                                            CatalogItem catalogItem, Activity activity, NewsLikePresenter likePresenter) {
        // position indexes BaseShareGridData, so it must follow the order in which the grid
        // adapter was filled.
        String key = data.BaseShareGridData.get(position).key;
        if (ShareGridDataUtil.Collection.equals(key)) {
            String userId = userId(activity);
            boolean had = CollectionUtils.hadCollectionNewsItem(activity, userId, articleItem);
            if (had) {
                CollectionUtils.deleteCollectionNewsItem(activity, userId, articleItem);
            } else {
                // The catalog id goes into the clone's extendField, and the clone is what gets
                // stored.
                ArticleItem cloneArticle = (ArticleItem) articleItem.clone();
                cloneArticle.extendField = catalogItem.getCatid();
                CollectionUtils.addCollectionNewsItem(activity, userId, cloneArticle);
            }
            // If the article was collected, its entry is now gone and the label returns to
            // Collection; otherwise it now reads CancelCollection.
            data.setGridItemLable(key, had ? ShareGridDataUtil.Collection : ShareGridDataUtil.CancelCollection);
        } else if (ShareGridDataUtil.Likes.equals(key)) {
            // Only the local parameter is reassigned; the caller's reference is unchanged, and the
            // new presenter gets null as its second argument.
            if (likePresenter == null) likePresenter = new NewsLikePresenter(activity, null);
            likePresenter.addLikeDataInvoke.addLike(articleItem);
        } else if (ShareGridDataUtil.Comment.equals(key)) {
            activity.startActivity(new Intent(activity, CommentActivity.class).putExtra("data", articleItem));
        } else {
            // Any key not matched above lands here, which in the grid built by ShareGridDataUtil
            // is the Share item.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, articleItem.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, articleItem.getTitle() + " " + articleItem.getUrl());
            // A null chooser title leaves the system's default heading.
            activity.startActivity(Intent.createChooser(send, null));
        }
    }
}
