/*
 * Keeps each user's collected articles in the private "collection" SharedPreferences file, one
 * entry per user and article id; the key alone marks an article as collected, and its value is the
 * article as Gson writes it.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixnevex.model.news.ArticleItem;

/** Each user's collected articles, kept on the device as JSON under "user/article id". */
public class CollectionUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("collection", Context.MODE_PRIVATE);
    }

    public static boolean hadCollectionNewsItem(Context context, String userId, ArticleItem item) {
        // Only the key is checked; the stored JSON is not read back here.
        return prefs(context).contains(userId + "/" + item.getId());
    }

    public static void deleteCollectionNewsItem(Context context, String userId, ArticleItem item) {
        prefs(context).edit().remove(userId + "/" + item.getId()).apply();
    }

    public static void addCollectionNewsItem(Context context, String userId, ArticleItem item) {
        // Adding the same user and article again overwrites the earlier JSON; apply writes in the
        // background.
        prefs(context).edit().putString(userId + "/" + item.getId(), new Gson().toJson(item)).apply();
    }
}
