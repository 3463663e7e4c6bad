package com.ixnevex.reslib.analysis;

import android.content.Context;
import android.util.Log;

import com.ixnevex.model.news.ArticleItem;

/**
 * Read statistics; analytics is not rebuilt, so a read is logged.
 */
public class AnalysisUtils {

    public static void readsAnalysis(Context context, ArticleItem articleItem, int virtualIncrement) {
        Log.i("AnalysisUtils", "read of article " + articleItem.getId() + ", virtual increment " + virtualIncrement);
    }
}
