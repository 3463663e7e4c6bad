package com.ixnevex.umeng_social_sdk_res_lib.utils;

import android.content.Context;

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the share grid: a share item (share platforms are not rebuilt: it hands the article
 * to Android's share chooser) and the Likes, Comment and Collection actions. Keys double as labels.
 */
public class ShareGridDataUtil {

    public static final String Likes = "Like";
    public static final String Comment = "Comment";
    public static final String Collection = "Collect";
    public static final String CancelCollection = "Uncollect";
    private static final String Share = "Share";

    /** One grid item; count below 0 shows no badge. */
    public static class GridItem {
        public final String key;
        public String label;
        public int count = -1;
        public int badgeColor;
        public boolean checked;

        GridItem(String key, int badgeColor) {
            this.key = key;
            this.label = key;
            this.badgeColor = badgeColor;
        }
    }

    public List<GridItem> BaseShareGridData = new ArrayList<>();

    public void initBaseShareGridData(Context context) {
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        BaseShareGridData.clear();
        for (String key : new String[]{Share, Likes, Comment, Collection}) {
            BaseShareGridData.add(new GridItem(key, color));
        }
    }

    private GridItem find(String key) {
        for (GridItem item : BaseShareGridData) {
            if (item.key.equals(key)) return item;
        }
        return null;
    }

    public void removeGridItem(String key) {
        BaseShareGridData.remove(find(key));
    }

    public void setGridItemLable(String key, String label) {
        GridItem item = find(key);
        if (item != null) item.label = label;
    }

    public void setGridItemBadgeViewColor(String key, int color) {
        GridItem item = find(key);
        if (item != null) item.badgeColor = color;
    }

    /** The like item shows the count and whether this user liked. */
    public void initLike(String key, int isSupport, int supportCount) {
        GridItem item = find(key);
        if (item != null) {
            item.count = supportCount;
            item.checked = isSupport == 1;
        }
    }
}
