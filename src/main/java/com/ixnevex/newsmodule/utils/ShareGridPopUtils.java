/*
 * Builds the four share-grid items and relabels the collection item "Uncollect" if this user
 * already collected the article. It then fills the like item's count and liked state from the
 * article and shows the grid at the anchor. Taps go to ShareGridClickUtil with the same data
 * object, so labels it changes are changed in the list the adapter holds.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

/** Opens the full share grid (share, like, comment, collect) for an article. */
public class ShareGridPopUtils {

    /** The two flags are unused: every caller passes false. */
    public static void show(final Activity activity, final ArticleItem articleItem, final CatalogItem catalogItem,
                            boolean flag1, boolean flag2, View anchor) {
        final ShareGridDataUtil data = new ShareGridDataUtil();
        data.initBaseShareGridData(activity);
        // Uses the same owner id as the click handler, so a guest's collection is found here too.
        if (CollectionUtils.hadCollectionNewsItem(activity, ShareGridClickUtil.userId(activity), articleItem)) {
            data.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        }
        // isSupport 1 marks the like item checked; any other value leaves it unchecked.
        data.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
        SharePopGridWindow window = new SharePopGridWindow(activity);
        window.setShareGirdListener((parent, view, position, id) -> ShareGridClickUtil.ShareGridClickHandle(
                data, position, articleItem, catalogItem, activity, null));
        window.setShareGridAdaptorData(data.BaseShareGridData);
        window.show(anchor);
    }
}
