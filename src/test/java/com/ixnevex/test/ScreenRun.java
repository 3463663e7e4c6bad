/*
 * Opens one screen chosen by the "screen" system property: it picks the activity by class name,
 * builds the Intent, loads the class by reflection and starts it under Robolectric with the
 * StandIn server running. It then idles the looper for 1.5 seconds and lays the decor view out at
 * 720×1280. Finally it prints the visible text through print() and draws the same view into a PNG.
 */
package com.ixnevex.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.model.news.ArticleItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;


/**
 * The README's start command for one screen (-Dscreen=home|baoliao|comments|microlive|activities):
 * starts the stand-in server, opens the screen from its real start under Robolectric, prints the
 * text on screen and saves target/screen-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRun {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void show() throws Exception {
        // Any value other than the four named screens, including an unset property, opens
        // HomeActivity.
        String screen = System.getProperty("screen", "home");
        Intent intent = new Intent();
        ArticleItem article = new Gson().fromJson("{\"id\":1,\"title\":\"City marathon\",\"url\":\"http://127.0.0.1:"
                + standIn.server.port() + "/article/1\"}", ArticleItem.class);
        switch (screen) {
            case "baoliao":
                // Classes are named as strings and loaded at the Class.forName call, so a class
                // missing from the test classpath fails only when its screen is chosen.
                intent.setClassName(RuntimeEnvironment.getApplication(), "com.ixnevex.newsmodule.fragment.baoliao.BaoLiaoActivity");
                break;
            case "comments":
                intent.setClassName(RuntimeEnvironment.getApplication(), "com.ixnevex.newsmodule.activity.CommentActivity");
                intent.putExtra("data", article);
                break;
            case "microlive":
                intent.setClassName(RuntimeEnvironment.getApplication(), "com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailActivity");
                // The live-detail screen reads its article id, title and channel from this URI's
                // query.
                intent.setData(Uri.parse("app://microlive?articleid=501&title=Harbour%20festival%20live&cname=News"));
                break;
            case "activities":
                intent.setClassName(RuntimeEnvironment.getApplication(), "com.evvaren.app.core.activities.ActivitiesExampleActivity");
                break;
            default:
                intent.setClassName(RuntimeEnvironment.getApplication(), "com.ixnevex.appfactory.activity.HomeActivity");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waits a fixed 1.5 seconds of wall time while idling the main looper, so server replies
        // can reach the screen; no screen state is checked.
        long settle = System.currentTimeMillis() + 1500;
        StandIn.until(() -> System.currentTimeMillis() > settle);
        View root = activity.getWindow().getDecorView();
        // Exact measure and layout make the view fill the 720×1280 bitmap drawn below.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + screen + " screen text:");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target folder makes
        // FileOutputStream throw.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + ".png")) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen-" + screen + ".png");
    }

    /**
     * Walks depth-first. A view that is not VISIBLE is skipped together with its whole subtree,
     * and buttons print their labels because they are TextViews.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) System.out.println("web page: " + ((WebView) view).getUrl());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
