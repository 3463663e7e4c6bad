/*
 * Tests the bottom-bar actions of MicroLiveDetailActivity: share, collect, like and comment. start
 * rewrites two private config fields by reflection before opening article 501 in catalog "11", so
 * the bar is laid out in the comment style. Collection state is read from the store through
 * CollectionUtils, and the collect button's image is compared bitmap to bitmap with the expected
 * drawable. Tests that depend on the served article first wait until likeDissBtn holds it.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.test.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MicroLiveShareTest {

    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * The shared text is built from this title and url, and the comment intent is checked against
     * its id 501.
     */
    private final ArticleItem article = new Gson().fromJson(
            "{\"id\":501,\"title\":\"Harbour festival live\",\"url\":\"http://127.0.0.1/news/501.html\"}", ArticleItem.class);
    private MicroLiveDetailActivity activity;

    @Before
    public void start() throws Exception {
        // Bottom-bar style with comments: content_show "3", is_member 1.
        Object config = AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication());
        set(config, "content_show", "3");
        set(config, "is_member", 1);
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("11");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroLiveDetailActivity.class)
                .putExtra("data", article).putExtra("catalog", catalog);
        // The intent's catalog has catid "11" and carries the same article object that the
        // collection checks use.
        activity = Robolectric.buildActivity(MicroLiveDetailActivity.class, intent).setup().get();
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField only sees fields declared on the object's own class, so an inherited or
        // misspelt name throws NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private void waitForArticle() throws Exception {
        // The like and comment actions need the loaded article, which appears in
        // likeDissBtn.articleItem.
        StandIn.until(() -> activity.likeDissBtn.articleItem != null);
    }

    private boolean collected() {
        // The result is only meaningful while the activity writes its collections to the same
        // "UserInfo" store.
        return CollectionUtils.hadCollectionNewsItem(activity, "UserInfo", article);
    }

    private boolean shows(int drawable) {
        BitmapDrawable expected = (BitmapDrawable) ContextCompat.getDrawable(activity, drawable);
        // The pixels are compared with sameAs, because two decodes of one resource are distinct
        // Bitmap objects; normalImg must be a BitmapDrawable.
        return expected.getBitmap().sameAs(((BitmapDrawable) activity.mBottom_collectionBtn.normalImg).getBitmap());
    }

    @Test
    public void shareItemStartsAChooserWithTheLink() throws Exception {
        // The share button opens sharePopWindow; after item 0 is tapped, the popup is closed and a
        // chooser wraps a send intent whose text is the title, a space and the url.
        activity.mBottom_shareBtn.performClick();
        assertTrue(activity.sharePopWindow.isShowing());
        GridView grid = activity.sharePopWindow.getContentView().findViewById(R.id.share_grid);
        // performItemClick with a null view still reaches the item-click listener, and that
        // listener dismisses the popup before sharing.
        grid.performItemClick(null, 0, 0);

        assertFalse(activity.sharePopWindow.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Harbour festival live http://127.0.0.1/news/501.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void collectTwiceReturnsButtonAndStoreAndTheMoreGridFollowsTheStore() throws Exception {
        activity.mBottom_collectionBtn.performClick();
        assertTrue(collected());
        assertTrue(shows(R.drawable.appfactory_bottom_collection_btn_choosed));
        // The second click undoes the first: both the store entry and the button image go back to
        // uncollected.
        activity.mBottom_collectionBtn.performClick();
        assertFalse(collected());
        assertTrue(shows(R.drawable.appfactory_bottom_collection_btn));

        // The title bar's more grid (until the article loads) reads and toggles the same store.
        activity.mBottom_collectionBtn.performClick();
        // The more popup is not held by the test, so it is fetched as the application's latest
        // popup window.
        activity.moreClicked();
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.share_grid);
        // Item 3 is the collect toggle; since the article was collected just before, its label
        // reads "Uncollect", and tapping it removes the entry.
        TextView label = grid.getAdapter().getView(3, null, grid).findViewById(R.id.share_label);
        assertEquals("Uncollect", label.getText().toString());
        grid.performItemClick(null, 3, 0);
        assertFalse(collected());
    }

    @Test
    public void likeRaisesTheServersCountOnceAndShowsIt() throws Exception {
        waitForArticle();
        // The served like count starts at "0"; the click posts a like, and the badge shows "1"
        // once the reply arrives.
        assertEquals("0", activity.likeDissBtn.badgeView.getText().toString());
        activity.likeDissBtn.performClick();
        StandIn.until(() -> "1".equals(activity.likeDissBtn.badgeView.getText().toString()));

        // A second click is refused with the "Already liked" toast, and the badge stays at "1".
        activity.likeDissBtn.performClick();
        assertEquals("Already liked", ShadowToast.getTextOfLatestToast());
        assertEquals("1", activity.likeDissBtn.badgeView.getText().toString());
    }

    @Test
    public void commentEntriesOpenCommentScreenAndPopup() throws Exception {
        waitForArticle();
        // Both the bottom comment button and letmeSaybtn start CommentActivity; the first intent
        // carries the article with id 501 as "data".
        activity.mBottom_commentBtn.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(501, ((ArticleItem) intent.getParcelableExtra("data")).getId());
        activity.letmeSaybtn.performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // letmeSayStyle3 opens the comment dialog instead of a new screen.
        activity.letmeSayStyle3.performClick();
        assertTrue(activity.commentDialogFram.isShowing());
        // The pre-draw listener stretches the bar image over letmeSayStyle3.
        StandIn.until(() -> activity.letmeSayStyle3.getBackground() instanceof BitmapDrawable);
        // The stretched bitmap's width must equal the view's measured width.
        assertEquals(activity.letmeSayStyle3.getMeasuredWidth(),
                ((BitmapDrawable) activity.letmeSayStyle3.getBackground()).getBitmap().getWidth());
    }
}
