package com.ixnevex.newsmodule.fragment.comment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.test.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private CommentActivity activity;

    /**
     * Returns the comment fragment only after its first load has finished, so callers can read the
     * adapter at once.
     */
    private NewsCommentFragment open(long id, String flag) throws Exception {
        ArticleItem article = new Gson().fromJson("{\"id\":" + id + ",\"title\":\"t\",\"url\":\"http://a/1\"}", ArticleItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("data", article).putExtra(String.valueOf(flag), true);
        activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        NewsCommentFragment fragment = (NewsCommentFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // StandIn.until idles the main looper until the loading view is gone, and fails after ten
        // seconds.
        StandIn.until(() -> fragment.mLoadingView.getVisibility() == View.GONE);
        return fragment;
    }

    /**
     * Sends down at y=200, then move and up at 200+dy, all with one timestamp; a negative dy drags
     * upward to load more, and a positive one drags down to refresh.
     */
    private static void pull(View list, float dy) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, action == MotionEvent.ACTION_DOWN ? 200 : 200 + dy, 0));
        }
    }

    private static String text(NewsCommentFragment fragment, int position) {
        // Tests match this toString against the "Reader N: Comment number N" form.
        return fragment.newsCommentItemAdaptor.getListContentData().get(position).toString();
    }

    @Test
    public void listShowsPageOnePullUpAppendsTheLastPageAndAnEmptyArticleSaysSo() throws Exception {
        NewsCommentFragment fragment = open(1, null);
        ListView list = (ListView) fragment.mCommentListView;
        assertEquals(10, fragment.newsCommentItemAdaptor.getCount());
        // The list must show its last row before a pull-up counts as reaching the bottom.
        list.setSelection(list.getCount() - 2);
        StandIn.until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        pull(list, -400);
        // Page two adds two comments, 10 + 2 = 12, and the test relies on that being the last
        // page.
        StandIn.until(() -> fragment.newsCommentItemAdaptor.getCount() == 12);
        assertEquals("Reader 12: Comment number 12", text(fragment, 11));

        // The last page turned loading more off: another pull asks nothing.
        pull(list, -400);
        assertEquals(2, fragment.page);

        // Scrolls up by 300 pixels on each poll until the first row is at the top, which a
        // pull-down refresh needs.
        StandIn.until(() -> {
            list.scrollListBy(-300);
            return list.getFirstVisiblePosition() == 0;
        });
        pull(list, 400);
        // The refresh replaces the list with page one, so the count falls from 12 back to 10.
        StandIn.until(() -> fragment.newsCommentItemAdaptor.getCount() == 10);

        // A later page that fails keeps the loaded comments in view.
        DataInvokeUtil.Sign = "another secret";
        list.setSelection(list.getCount() - 2);
        StandIn.until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        pull(list, -400);
        // page is already raised to 2 while the request is in flight, and the failure sets it back
        // to 1.
        assertEquals(2, fragment.page);
        StandIn.until(() -> fragment.page == 1);
        assertEquals(View.GONE, fragment.mEmptyContent.getVisibility());
        DataInvokeUtil.init(activity);

        NewsCommentFragment empty = open(8, null);
        assertEquals(View.VISIBLE, empty.mEmptyContent.getVisibility());
        assertEquals(activity.getString(R.string.empty_comment), empty.emptyTipsText.getText().toString());

        // isSpider asks the community source, which holds none of article 1's comments.
        assertEquals(View.VISIBLE, open(1, "isSpider").mEmptyContent.getVisibility());
    }

    /** The row of the first comment, below the refresh header. */
    private static View firstRow(ListView list) {
        // Child index is adapter position minus the first visible position; with position 0 at the
        // top, position 1 is child 1. It works only while position 1 is on screen.
        return list.getChildAt(1 - list.getFirstVisiblePosition());
    }

    @Test
    public void postingShowsTheCommentAfterTheReloadAndAFailedPostKeepsThePopup() throws Exception {
        NewsCommentFragment fragment = open(1, null);
        CommentPopupWindow popup = fragment.commentDialogFram;
        fragment.lemesaylinly.performClick();
        assertEquals(View.GONE, fragment.lemesaylinly.getVisibility());
        assertTrue(popup.isShowing());

        // Nothing has been typed yet, so the send is expected to fail with the comment_failed
        // toast and the popup stays open.
        popup.getContentView().findViewById(R.id.sendComment).performClick();
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.comment_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        ((TextView) popup.getContentView().findViewById(R.id.commentEdit)).setText("good report");
        popup.getContentView().findViewById(R.id.sendComment).performClick();
        // After a post succeeds the list reloads with the new comment first, and the count stays
        // at 10 because page one is replaced, not extended.
        StandIn.until(() -> text(fragment, 0).endsWith(": good report"));
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, fragment.lemesaylinly.getVisibility());
        assertEquals(10, fragment.newsCommentItemAdaptor.getCount());
    }

    @Test
    public void aReplyIsKeptWithTheCommentItAnswers() throws Exception {
        NewsCommentFragment fragment = open(1, null);
        ListView list = (ListView) fragment.mCommentListView;
        // The reply button of the first comment opens the same popup in reply mode.
        firstRow(list).findViewById(R.id.commentReply).performClick();
        CommentPopupWindow popup = fragment.commentDialogFram;
        assertTrue(popup.isShowing() && popup.isReply);

        ((TextView) popup.getContentView().findViewById(R.id.commentEdit)).setText("well said");
        popup.getContentView().findViewById(R.id.sendComment).performClick();
        // The reply shows in that row's commentReplies, while the comment text and the row count
        // stay the same, so a reply never becomes a row of its own.
        StandIn.until(() -> {
            TextView replies = firstRow(list).findViewById(R.id.commentReplies);
            return replies.getText().toString().endsWith(": well said");
        });
        assertEquals("Reader 1: Comment number 1", text(fragment, 0));
        assertEquals(10, fragment.newsCommentItemAdaptor.getCount());
    }

    @Test
    public void theButtonOpensCommentActivityForTheArticleUnlessTagHidesIt() throws Exception {
        NewsCommentFragment fragment = open(1, null);
        // The button starts another CommentActivity carrying the same article, id 1.
        fragment.letmeSaybnt.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.<ArticleItem>getParcelableExtra("data").getId());

        // With the "tag" extra the button is hidden.
        assertEquals(View.GONE, open(1, "tag").letmeSaybnt.getVisibility());
    }
}
