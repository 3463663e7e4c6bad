/*
 * Drives MicroLiveDetailActivity from intents built by open, each carrying an ArticleItem parsed
 * from JSON with an id and a title "Title <id>", plus an empty CatalogItem. The tests cover what
 * opening does (the title, stopping both audio services, reporting a read), the clip strip and
 * player for article 501, which has clips, and 502, which has none, and the tabs for article text,
 * posts in either order and comments. Served data arrive after setup, so most checks wait for a
 * view state before asserting.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.MicroCommentFragment;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.test.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MicroLiveDetailActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

    private MicroLiveDetailActivity open(int id) {
        // Gson fills only id and title; open(502), for example, parses {"id":502,"title":"Title
        // 502"}.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroLiveDetailActivity.class)
                .putExtra("data", new Gson().fromJson("{\"id\":" + id + ",\"title\":\"Title " + id + "\"}", ArticleItem.class))
                .putExtra("catalog", new CatalogItem());
        return Robolectric.buildActivity(MicroLiveDetailActivity.class, intent).setup().get();
    }

    private static String text(MicroLiveDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ShadowVideoView video(MicroLiveDetailActivity a) {
        // The shadow records the path that was set and the last playback call, which the tests
        // compare with ShadowVideoView.START.
        return shadowOf((VideoView) a.findViewById(R.id.video));
    }

    @Test
    public void openTitlesStopsAudioAndReportsARead() throws Exception {
        MicroLiveDetailActivity a = open(502);
        assertEquals("Title 502", text(a, R.id.mTitlebar_name)); // base 2: the article title
        // Opening starts two services in order: the vod service with Action 5, then the live
        // service with Action 4. getNextStartedService returns them in that same order.
        Intent vod = shadowOf(a.getApplication()).getNextStartedService();
        Intent live = shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(AudioVodPlayService.class.getName(), vod.getComponent().getClassName());
        assertEquals(5, vod.getIntExtra("Action", 0));
        assertEquals(AudioLivePlayService.class.getName(), live.getComponent().getClassName());
        assertEquals(4, live.getIntExtra("Action", 0));
        // The read is reported to the server, and once the reply arrives the count shows "1" and
        // readLayout is visible.
        StandIn.until(() -> "1".equals(text(a, R.id.readNumb)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.readLayout).getVisibility());
    }

    @Test
    public void clipsShowTheStripPlayTheFirstAndSwitchOnATap() throws Exception {
        MicroLiveDetailActivity a = open(501);
        RecyclerView strip = a.findViewById(R.id.j8j8j8);
        // Once the clips load, the strip shows, loading hides, the first clip's path is set and
        // started, and its text fills live_subscribe.
        StandIn.until(() -> strip.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.loadingView).getVisibility());
        assertEquals("http://127.0.0.1/video/501-1.mp4", video(a).getVideoPath());
        assertEquals(ShadowVideoView.START, video(a).getCurrentVideoState());
        assertEquals("Live from the harbour", text(a, R.id.live_subscribe));

        // Measuring to 900x200 and laying the strip out by hand makes RecyclerView bind holders,
        // so position 2 can be found.
        strip.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 900, 200);
        // Tapping position 2, the third clip, switches the player to 501-3, starts it and shows
        // its title.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("http://127.0.0.1/video/501-3.mp4", video(a).getVideoPath());
        assertEquals(ShadowVideoView.START, video(a).getCurrentVideoState());
        assertEquals("Fireworks", text(a, R.id.videoTitle));

        // Back in full screen only leaves full screen; the activity does not finish.
        a.player.toggleFullScreen(true);
        a.onBackPressed();
        assertFalse(a.player.isFullScreen());
        assertFalse(a.isFinishing());

        // Article 502 has no clips: once loading ends, the poster shows and both the player and
        // the strip are gone.
        MicroLiveDetailActivity none = open(502);
        StandIn.until(() -> none.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.poster).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.player).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.j8j8j8).getVisibility());
    }

    @Test
    public void tabsShowTheArticleThePostsAndTheArrowReversesThem() throws Exception {
        MicroLiveDetailActivity a = open(501);
        // The article tab's text begins with the served title and contains the body.
        StandIn.until(() -> text(a, R.id.articleContent).startsWith("Harbour festival live"));
        assertTrue(text(a, R.id.articleContent).contains("Boats, music and fireworks at the harbour."));
        ListView posts = a.findViewById(R.id.posts);
        // Three posts load, with "Fireworks over the water." first.
        StandIn.until(() -> posts.getCount() == 3);
        assertTrue(posts.getItemAtPosition(0).toString().endsWith("Fireworks over the water."));

        // A tap on the second tab's custom view reverses the post order, and a second tap restores
        // it, so the first item alternates between the two ends.
        a.tabLayout.getTabAt(1).getCustomView().performClick();
        StandIn.until(() -> posts.getItemAtPosition(0).toString().endsWith("The first boats are in."));
        a.tabLayout.getTabAt(1).getCustomView().performClick();
        StandIn.until(() -> posts.getItemAtPosition(0).toString().endsWith("Fireworks over the water."));

        // The third tab is titled "Comments", and the adapter's page for it is a
        // MicroCommentFragment.
        assertEquals("Comments", a.tabLayout.getTabAt(2).getText());
        assertTrue(a.microLiveTableAdaptor.getItem(2) instanceof MicroCommentFragment);
    }
}
