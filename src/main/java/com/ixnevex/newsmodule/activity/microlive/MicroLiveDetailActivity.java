/*
 * Shows one micro-live article as a video player over a strip of clips, with a three-page
 * ViewPager (intro, image-text live, comments) tied to a TabLayout and bottom or top bars for
 * comment, collect and share. onCreate runs initView, which reads the article from a deep-link URI
 * or intent extras, counts a read and asks the presenter to load. The presenter answers through
 * updateVideoLiveStream and hideLoadingView. Sticky ArticleItemReciver and ReadDataReciver events
 * are accepted only when their otherData is the same object as timeStamp; they refresh likes, bar
 * style and read count. Audio services are stopped on entry and whenever the video resumes, and
 * finish releases the player, comment views and the EventBus registration.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hqy.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.LikeDiss;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.fragment.comment.MicroCommentFragment;
import com.ixnevex.newsmodule.fragment.imagetext.MicroImageTextDetailFragment;
import com.ixnevex.newsmodule.microlive.LivesType3;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.ReadsInterfaceUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;
import com.ixnevex.newsmodule.view.BadgeView;
import com.ixnevex.newsmodule.view.CommentBadgetTextView;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.JiNanTenant;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own presenter view, as the clip strip's item listener, as the share grid's item
 * listener, and as click listener for the custom view on tab 1.
 */
public class MicroLiveDetailActivity extends BasePresenterActivity<MicroLivePrestener> implements IMicroLiveView, BaseRecyclerAdapter.ItemClickListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    protected ArticleItem articleItem;
    CatalogItem catalogItem;
    VideoPlayer player;
    TabLayout tabLayout;
    RecyclerView clipStrip;
    ViewPager viewPager;
    J8ItemVideoAdapter j8ItemVideoAdapter;
    BadgeView badgeView;
    protected View mBottom_commentBtn;
    protected View mBottom_back;
    protected ImageButtonX mBottom_collectionBtn;
    protected TextView letmeSay;
    protected TextView letmeSayStyle3;
    protected View letmeSaybtn;
    protected CommentInputView commentInputView;
    private TextView liveSubscribe;
    CommentPopupWindow commentDialogFram;
    protected View bottomBarLayout;
    protected View bottomCommentLayout;
    private View readLayout;
    private TextView readNumb;
    NewsLikePresenter newsLikePresenter;
    LikeDiss likeDissBtn;
    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    protected View mBottom_shareBtn;
    View loadingView;


    MicroLiveTableAdaptor microLiveTableAdaptor;
    /**
     * Starts at -2 so that the first OnItemClick with any non-negative index is never mistaken for
     * a repeat tap on the clip already loaded.
     */
    int playIndex = -2;
    /**
     * Seeded from the autoplay setting in onCreate, then forced to true by OnItemClick once a clip
     * has been loaded, so later clip switches start playing on their own.
     */
    boolean isAutoPlay;

    /**
     * Sort direction of the image-text live page, only ever 0 or 1; onClick flips it, and 0 is
     * drawn with the up arrow and posted as true in ChangeMicroLiveDetailOrderEvent.
     */
    public int order = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the EventBus registration, because registering delivers any
        // pending sticky ArticleItemReciver at once and its handler needs timeStamp and the views
        // set up there.
        super.onCreate(savedInstanceState);

        initView();
        initShare();
        AppConfig appConfig = new AppConfig(this);
        isAutoPlay = appConfig.isAutoplay();
        EventBus.getDefault().register(this);
        // Created after initView because it is bound to likeDissBtn, which initView looks up.
        newsLikePresenter = new NewsLikePresenter(this, likeDissBtn);

        // Silences audio from the background play services before this page's video can start.
        stopAudio();
        setNewsTitle();
        player.hideButtonBack();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // Opens the share grid for the current article and catalog, anchored to the root view.
        ShareGridPopUtils.show(this, articleItem, catalogItem, false, false, mRootView);
    }

    /**
     * Picks the title from the server config's base value: 0 uses the frame-type title, 1 the
     * catalog name, 2 the article title, 3 an empty title; any other value leaves the title as it
     * is.
     */
    protected void setNewsTitle() {
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }

    protected void stopPlay() {
        // Sends AudioVodPlayService the intent through startService with Action 5 in its "Action"
        // extra; a running service receives this in onStartCommand, and one that is not running is
        // started.
        Intent intent = new Intent();
        intent.putExtra("Action", 5);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    protected void stopLive() {
        // Same pattern as stopPlay, but for AudioLivePlayService with Action 4.
        Intent intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.microlive_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and drops the reference, so later view callbacks cannot reach it
        // through this activity.
        if (presenter != null) {
            presenter.destory();
        }
        this.presenter = null;
    }


    /**
     * Releases the player, both comment views and the EventBus subscription on every finish path,
     * including the back button in the bottom bar.
     */
    @Override
    public void finish() {
        super.finish();
        if (player != null) {
            player.stop();
            player.onUnregisterReceiver();
        }
        if (commentInputView != null) {
            commentInputView.destory();
        }
        if (commentDialogFram != null)
            commentDialogFram.destory();
        // Checked first because reciveReadsCount may already have unregistered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds the share grid from the base items and then takes out Likes, Comment and Collection,
     * so the plain share button offers only the remaining items until decideTitileBarStyle rewires
     * it.
     */
    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new ShareGridDataUtil();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
    }

    @Override
    public void initView() {

        // A deep-link URI takes priority: articleid, title and cname query parameters build a
        // minimal article and catalog; otherwise both come as parcelables under "data" and
        // "catalog".
        Uri uri = getIntent().getData();
        if (uri != null) {
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            // Long.valueOf throws NumberFormatException for a non-numeric articleid; it is
            // swallowed here, leaving an article that has a title but no id.
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleid))
                    articleItem.setId(Long.valueOf(articleid));
            } catch (Exception e) {
            }
        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");

        }
        if (articleItem != null) {
            // Records the read and asks the presenter to load clips; the results come back in
            // updateVideoLiveStream and the read count in reciveReadsCount.
            ReadsInterfaceUtils.addReads(this, articleItem);
            presenter.load(articleItem);
        }
        commentDialogFram = new CommentPopupWindow(this);
        commentDialogFram.articleItem = articleItem;
        clipStrip = Utility.findViewById(mRootView, R.id.j8j8j8);
        likeDissBtn = Utility.findViewById(mRootView, R.id.likeDissBtn);
        likeDissBtn.LIKE = likeDissBtn.DISS;
        mBottom_back = findViewById(R.id.mBottom_back);
        letmeSay = Utility.findViewById(mRootView, R.id.letmeSay);
        letmeSaybtn = findViewById(R.id.letmeSaybtn);
        letmeSayStyle3 = Utility.findViewById(mRootView, R.id.letmeSayStyle3);
        badgeView = new BadgeView(this);
        badgeView.setTargetView(letmeSaybtn);
        // The count shown is the text set on the next line, the article's comment count turned
        // into a string.
        badgeView.setBadgeCount(-7);
        badgeView.setText(articleItem.getCommentCount() + "");
        badgeView.setBgColor(DefaultBgUtil.getTintColor(this));

        mBottom_commentBtn = findViewById(R.id.mBottom_commentBtn);
        mBottom_shareBtn = findViewById(R.id.mBottom_shareBtn);
        bottomBarLayout = findViewById(R.id.bottomBarLayout);
        bottomCommentLayout = findViewById(R.id.bottomCommentLayout);
        // Bottom-bar back button finishes the activity directly, which skips onBackPressed and its
        // full-screen handling.
        View.OnClickListener finishListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        mBottom_back.setOnClickListener(finishListner);

        mTitlebar_name = findViewById(R.id.mTitlebar_name);
        mBottom_collectionBtn = Utility.findViewById(mRootView, R.id.mBottom_collectionBtn);
        mBottom_commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoComment();
            }
        });
        letmeSaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoComment();
            }
        });
        mBottom_collectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionAction();
            }
        });
        commentInputView = Utility.findViewById(mRootView, R.id.commentInputView);

        // The like/dislike control appears only for the tenant this check recognises; every other
        // tenant hides it.
        if (JiNanTenant.isJiNanQunCheng(this)) {
            likeDissBtn.setVisibility(View.VISIBLE);
        } else {
            likeDissBtn.setVisibility(View.GONE);
        }

        mBottom_shareBtn = Utility.findViewById(mRootView, R.id.mBottom_shareBtn);
        letmeSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialogFram.show(mRootView);
            }
        });
        mBottom_shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopWindow.show(mRootView);
            }
        });
        viewPager = Utility.findViewById(mRootView, R.id.viewPager);
        player = Utility.findViewById(mRootView, R.id.player);
        player.setTimeLabelShowHour(true);
        tabLayout = Utility.findViewById(mRootView, R.id.tableLayout);
        liveSubscribe = Utility.findViewById(mRootView, R.id.live_subscribe);
        liveSubscribe.setVisibility(View.GONE);
        readNumb = Utility.findViewById(mRootView, R.id.readNumb);
        readLayout = Utility.findViewById(mRootView, R.id.readLayout);
        readLayout.setVisibility(View.GONE);
        loadingView = Utility.findViewById(mRootView, R.id.loadingView);
        // Page order is 0 intro (image-text detail), 1 image-text live, 2 comments; the titles
        // added below and the tab 1 handling both depend on this order.
        List<Fragment> fragmentList = new ArrayList<>();
        MicroLiveDetailFragment microLiveDetailFragment = new MicroLiveDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        microLiveDetailFragment.setArguments(bundle);

        MicroImageTextDetailFragment imageTextDetailFragment = new MicroImageTextDetailFragment();
        // Copied from the image-text fragment; sticky events whose otherData is this same object
        // are the ones meant for this page.
        timeStamp = imageTextDetailFragment.timeStamp;

        Bundle data = new Bundle();
        data.putBoolean("FROM_MICROLIVE", true);
        data.putParcelable("data", articleItem);
        data.putParcelable("catalog", catalogItem);
        imageTextDetailFragment.setArguments(data);


        final MicroCommentFragment newsCommentFragment = new MicroCommentFragment();
        Bundle commentBundle = new Bundle();
        commentBundle.putParcelable("data", articleItem);
        commentBundle.putBoolean("fuck", true);
        newsCommentFragment.setArguments(commentBundle);

        fragmentList.add(imageTextDetailFragment);

        fragmentList.add(microLiveDetailFragment);
        fragmentList.add(newsCommentFragment);

        microLiveTableAdaptor = new MicroLiveTableAdaptor(getSupportFragmentManager(), fragmentList);
        // Titles are keyed by the map's current size, so they take keys 0, 1 and 2 in the same
        // order as the fragments.
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.jianjie));
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.micro_tuwenzhibo));
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.comment));

        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the tab in step with the swiped page, colours tab 1's custom title in the tint
            // colour only while page 1 is showing, and redraws its arrow for the new selection.
            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
                View t = tabLayout.getTabAt(1).getCustomView();
                TextView view = t.findViewById(R.id.title);
                if (position == 1) {
                    view.setTextColor(DefaultBgUtil.getTintColor(MicroLiveDetailActivity.this));
                } else {
                    view.setTextColor(getResources().getColor(R.color.fuck_microlive_jinan));
                }
                setTabImage(order, t);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(microLiveTableAdaptor);

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom view for tab 1 can
        // only be attached after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.fuck_microlive_jinan), DefaultBgUtil.getTintColor(this));
        tabLayout.setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(this));
        TabLayout.Tab tabAt = tabLayout.getTabAt(1);
        tabAt.setCustomView(R.layout.micro_live_item);
        TextView t = tabAt.getCustomView().findViewById(R.id.title);
        t.setText(microLiveTableAdaptor.titile.get(1));
        tabAt.getCustomView().setOnClickListener(this);
        // Selecting tab 1 makes the page open on the image-text live view.
        tabAt.select();


        j8ItemVideoAdapter = new J8ItemVideoAdapter(this, player);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        clipStrip.setLayoutManager(mLinearLayoutManager);
        clipStrip.setAdapter(j8ItemVideoAdapter);
        // Hidden until updateVideoLiveStream finds at least two clips.
        clipStrip.setVisibility(View.GONE);
        // Full screen stays disabled until the listener's onPrepared turns it on for a ready
        // video.
        player.toggleFullScreenEnable(false);
        player.setTopControlViewVisible(View.GONE);
        player.setvideoQualityTitleViseble(View.GONE);
        player.setOnPlayerListener(new VideoPlayerListenerImplX());
        if (player != null && articleItem != null) {
            player.showVideoTitleInfo(articleItem.getTitle());
        }
        j8ItemVideoAdapter.itemClickListener = this;
        // After a comment is sent from the popup, the comment page reloads so the new comment
        // shows up.
        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                newsCommentFragment.onRefresh();
            }

            @Override
            public void failed() {
            }
        };
    }

    /**
     * Clearing the content changes the shared articleItem as well, so this activity holds no
     * content afterwards, and CommentActivity gets the article without its body.
     */
    protected void intoComment() {
        Intent intent = new Intent();
        articleItem.setContent(null);
        intent.putExtra("data", articleItem);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);
    }

    protected void collectionAction() {
        // A guest gets the literal user id "UserInfo", so guest collections are all stored and
        // looked up under that one key.
        UserInfo userInfo = UserInfo.getUserInfo(MicroLiveDetailActivity.this);
        if (!userInfo.isLogin()) {
            userInfo.setUserid("UserInfo");
        }
        // Toggles the stored state: removes the article if it is already collected, otherwise
        // stores a clone tagged with the catalog id in extendField, then redraws the button to
        // match.
        if (CollectionUtils.hadCollectionNewsItem(this, userInfo.getUserid(), articleItem)) {
            //删除
            CollectionUtils.deleteCollectionNewsItem(this, userInfo.getUserid(), articleItem);
            showCollectionBtnStatus(false);
        } else {
            //添加收藏
            ArticleItem cloneArticle = (ArticleItem) articleItem.clone();
            cloneArticle.extendField = catalogItem.getCatid();
            CollectionUtils.addCollectionNewsItem(this, userInfo.getUserid(), cloneArticle);
            showCollectionBtnStatus(true);
        }
    }

    /**
     * The same drawable goes to both the normal and pressed states, so the button looks the same
     * while pressed; updateEffDrawable applies the change.
     */
    protected void showCollectionBtnStatus(boolean toBeChecked) {
        Drawable drawable;
        if (toBeChecked) {
            drawable = ContextCompat.getDrawable(this, R.drawable.appfactory_bottom_collection_btn_choosed);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.appfactory_bottom_collection_btn);
        }
        mBottom_collectionBtn.normalImg = drawable;
        mBottom_collectionBtn.pressImg = drawable;
        mBottom_collectionBtn.updateEffDrawable();
    }

    /**
     * Loads clip number index into the player as a single standard-quality source. A repeat tap on
     * the clip already loaded only arms autoplay when it came from the play button.
     */
    @Override
    public void OnItemClick(int index, boolean responseBYPlayButton, BaseRecyclerAdapter adapter) {
        if (index == playIndex) {

            if (responseBYPlayButton)
                isAutoPlay = true;
            return;
        }

        playIndex = index;
        // The player's list is cleared and refilled with this one object, so playVideobj(0) always
        // means the chosen clip.
        LivesType3 livesType3 = j8ItemVideoAdapter.getItem(index);
        player.setErrorViewVisible(View.GONE);
        player.stop();
        player.setvideoQualityTitleViseble(View.GONE);
        VideoPlayObj replayObj = new VideoPlayObj();
        replayObj.setTitle(livesType3.getContent());

        VideoPlayObj.VideoLineItem quality = new VideoPlayObj.VideoLineItem();
        quality.setAddress(livesType3.getVideopath());
        quality.setQuality(getString(R.string.standard_quility));
        replayObj.getMediaItem().add(quality);
        player.getMediaObjs().clear();
        player.addMediaObjs(replayObj);
        player.setTopControlViewVisible(View.VISIBLE);
        player.setAutoPlay(isAutoPlay);
        player.showVideoTitle();

        player.setPoster(livesType3.getImagepath());
        player.setCollectionBtnVisible(false);
        player.setShareBtnVisible(false);


        // Example: with autoplay off in settings, the first call from updateVideoLiveStream passes
        // false for both flags, so this block is skipped and the player only shows the poster; a
        // later tap through the play button shows loading and turns autoplay on.
        if (isAutoPlay || responseBYPlayButton) {
            player.resume_button_playstatus();
            player.showLoadingView();
            if (responseBYPlayButton) {
                player.setAutoPlay(true);
            }
        }
        if (replayObj.getMediaItem().size() > 0) {
            player.playVideobj(0);
        }
        // Tags the player with the clip index it now shows.
        player.data = index;
        // Any clip picked after the first one starts playing without a second tap.
        isAutoPlay = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null)
            player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the current like state for the article each time the page comes back into view.
        if (articleItem != null)
            LikeRefreshUtils.getLikeStatus(this, articleItem.getId(), newsLikePresenter, likeDissBtn);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Share-grid taps are resolved by position against the same shareGridDataUtil list that
        // filled the popup.
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, articleItem, catalogItem, this, null);
    }

    /**
     * Acts only on the view with id table_image_video. A tap while tab 1 is not selected just
     * selects it; a tap on the selected tab flips order, posts the new direction (true for 0) and
     * redraws the arrow.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.table_image_video) {
            if (!tabLayout.getTabAt(1).isSelected()) {
                tabLayout.getTabAt(1).select();
            } else {
                if (order == 0) {
                    order = 1;
                } else if (order == 1) {
                    order = 0;
                }
                ChangeMicroLiveDetailOrderEvent event = new ChangeMicroLiveDetailOrderEvent();
                event.setData(order == 0);
                EventBus.getDefault().post(event);

                setTabImage(order, v);
            }
        }
    }

    protected Drawable tintSelected(Drawable drawable) {
        return Utility.tintDrawable(DefaultBgUtil.getTintColor(this), drawable);
    }

    protected Drawable tintUnselected(Drawable drawable) {
        return Utility.tintDrawable(getResources().getColor(R.color.black_cc), drawable);
    }

    /**
     * Puts an up arrow (order 0) or down arrow (order 1) at the end of the tab title, tinted in
     * the main colour when tab 1 is selected and in black_cc otherwise.
     */
    private void setTabImage(int order, View v) {
        TextView textView = v.findViewById(R.id.title);
        Drawable drawable;
        if (order == 0) {
            drawable = getResources().getDrawable(R.drawable.up);
        } else {
            drawable = getResources().getDrawable(R.drawable.down);
        }
        if (tabLayout.getSelectedTabPosition() == 1) {
            drawable = tintSelected(drawable);
        } else {
            drawable = tintUnselected(drawable);
        }

        // setCompoundDrawablesRelative draws the drawable inside its own bounds, so they have to
        // be set first or the arrow would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawablesRelative(null, null, drawable, null);

    }

    /**
     * Stops both audio services and then broadcasts "HideAction" within the app through
     * LocalBroadcastManager.
     */
    protected void stopAudio() {
        stopPlay();
        stopLive();
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void destory() {

        // Empties both adapters and drops the clip adapter; the null check makes a second call do
        // nothing.
        if (j8ItemVideoAdapter != null) {
            microLiveTableAdaptor.removeAllItem();
            j8ItemVideoAdapter.getData().clear();
            j8ItemVideoAdapter.setData(null);
            j8ItemVideoAdapter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and only exits the activity when the player is not in full
        // screen.
        if (player != null && player.isFullScreen()) {
            player.toggleFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    MicroLivePrestener createPresenter() {
        return new MicroLivePrestener(this);
    }

    /**
     * Only the first updateVideoLiveStream call does any work; later calls are ignored once this
     * is true.
     */
    boolean isInit = false;

    /**
     * Fills the clip strip and starts the first clip, or shows a still image when there is nothing
     * to play.
     */
    @Override
    public void updateVideoLiveStream(List<LivesType3> livesType3s) {
        if (!isInit) {
            isInit = true;
            ImageView poster = Utility.findViewById(mRootView, R.id.poster);
            // The clip path runs only when the list has items and the adapter is still empty;
            // otherwise the else branch shows the article's own picture.
            if (livesType3s != null && livesType3s.size() > 0 && j8ItemVideoAdapter.getItemCount() == 0) {
                if (!TextUtils.isEmpty(livesType3s.get(0).getSummary())) {
                    liveSubscribe.setText(livesType3s.get(0).getSummary());
                    liveSubscribe.setVisibility(View.VISIBLE);
                } else {
                    liveSubscribe.setVisibility(View.GONE);
                }
                // With autoplay off, the adapter index is reset to -1 and the player tag to 0
                // before the first clip is loaded.
                if (!isAutoPlay) {
                    j8ItemVideoAdapter.currentIndex = -1;
                    player.data = 0;
                }

                j8ItemVideoAdapter.getData().clear();
                j8ItemVideoAdapter.getData().addAll(livesType3s);
                j8ItemVideoAdapter.notifyDataSetChanged();
                // One clip needs no strip; two or more make it visible.
                if (j8ItemVideoAdapter.getItemCount() >= 2) {
                    clipStrip.setVisibility(View.VISIBLE);
                } else {
                    clipStrip.setVisibility(View.GONE);
                }

                // A single clip without a video path is shown as its picture in the poster view,
                // and the player is hidden.
                if (livesType3s.size() == 1 && TextUtils.isEmpty(livesType3s.get(0).getVideopath())) {
                    poster.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
                    GlideUtils.loadUrl(livesType3s.get(0).getImagepath(), poster, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
                    player.setVisibility(View.GONE);
                    poster.setVisibility(View.VISIBLE);
                } else {
                    poster.setVisibility(View.GONE);
                    player.setVisibility(View.VISIBLE);
                    OnItemClick(0, false, j8ItemVideoAdapter);
                }
            } else {
                //使用articleItem Logo
                poster.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
                String url;
                // Prefers the first image from the article's custom style and falls back to its
                // logo.
                if (articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getImgPath() != null && articleItem.getCmsCustomStyle().getImgPath().size() > 0) {
                    url = articleItem.getCmsCustomStyle().getImgPath().get(0);
                } else {
                    url = articleItem.getLogo();
                }
                player.setVisibility(View.GONE);
                poster.setVisibility(View.VISIBLE);
                GlideUtils.loadUrl(url, poster, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            }
        }
    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Sticky, so an event posted before registration is still delivered; only the event whose
     * otherData is the same object as timeStamp is applied.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateLikeNum(ArticleItemReciver data) {
        if (data.otherData == timeStamp) {
            // The article from the event replaces the one from the intent, so every later action
            // uses the updated copy.
            articleItem = data.articleItem;
            decideTitileBarStyle(false, articleItem.getIsSupport(), articleItem.getSupportCount());
            // Removing the sticky event stops it from being delivered again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(data);
            // The like/dislike state is applied only when the openLikeBtn string resource equals
            // "1".
            boolean isOpenNewsLrd = "1".equals(getResources().getString(R.string.openLikeBtn));
            if (isOpenNewsLrd) {
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());// 设置是否赞过
                likeDissBtn.articleItem = articleItem;
                // 设置赞.踩数
                likeDissBtn.setLikeNum(articleItem);
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeDissBtn, likeDissBtn.badgeView, articleItem, this);
            }
            if (player != null && articleItem != null) {
                player.showVideoTitleInfo(articleItem.getTitle());
            }
        }
    }


    /**
     * Compared by reference with the otherData of incoming events; it is set in initView from the
     * image-text fragment.
     */
    private Object timeStamp;


    /**
     * Last read count received, shown in readNumb.
     */
    private long readformShow;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveReadsCount(ReadDataReciver reciver) {
        // After the first matching event this activity unregisters from EventBus, so neither
        // handler here receives events after that.
        if (reciver.otherData == timeStamp) {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            // Both branches report the read with the event's virtual increment; only a successful
            // result also updates the shown count.
            if (reciver.state) {
                //进行统计增加
                AnalysisUtils.readsAnalysis(this, articleItem, reciver.virtualIncrement);
                readformShow = reciver.reads;
                // The count is shown only when the server config's content_show_hit_count is 1;
                // otherwise the whole read row is hidden.
                if ((AppFactoryGlobalConfig.getAppServerConfigInfo(this).content_show_hit_count == 1) && (!TextUtils.isEmpty(articleItem.getHitCount() + ""))) {
                    readNumb.setVisibility(View.VISIBLE);
                    readNumb.setText(readformShow + "");
                    readLayout.setVisibility(View.VISIBLE);
                } else {
                    readLayout.setVisibility(View.GONE);
                    readNumb.setVisibility(View.GONE);
                }

            } else {
                AnalysisUtils.readsAnalysis(this, articleItem, reciver.virtualIncrement);
            }
        }
    }


    /**
     * Chooses the bar layout from the server's content_show value: "1" shows the top title bar
     * and, when allowed, the bottom comment input; any other value shows the bottom action bar.
     * Commenting needs the article's isComment to be "1" and is_member greater than 0. It then
     * rewires the more and share buttons.
     */
    protected void decideTitileBarStyle(boolean isShowAnim, int isSupport, int supportCount) {

        if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show())) {
            mTitileBar.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.GONE);
            if ("1".equals(articleItem.getIsComment()) && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0) {
                bottomCommentLayout.setVisibility(View.VISIBLE);
                commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideInputComment();
                    }
                });
                letmeSay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentDialogFram.articleItem = articleItem;
                        commentDialogFram.show(mRootView);
                    }
                });
            } else {

                bottomCommentLayout.setVisibility(View.GONE);
            }

        } else {
            // In bottom-bar mode, Collection is left out of the share grid, since the bottom bar
            // has its own collect button.
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
            mTitileBar.setVisibility(View.GONE);
            bottomCommentLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            if ("1".equals(articleItem.getIsComment())&&
                    AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0) {
                if ("3".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show())) {
                    letmeSayStyle3.setVisibility(View.VISIBLE);
                } else {
                    letmeSayStyle3.setVisibility(View.GONE);
                }
                letmeSayStyle3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentDialogFram.articleItem = articleItem;
                        commentDialogFram.show(mRootView);
                    }
                });
                // One-shot listener: it removes itself on the first pre-draw, when the view has
                // been measured, and then stretches the background bitmap to the view's width
                // while keeping the bitmap's height. Returning true lets that frame draw.
                letmeSayStyle3.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        letmeSayStyle3.getViewTreeObserver().removeOnPreDrawListener(this);
                        int width = letmeSayStyle3.getMeasuredWidth();
                        if (width > 0 && letmeSayStyle3.getVisibility() != View.GONE) {
                            BitmapDrawable textDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.appfactory_bottom_textdrawable);
                            letmeSayStyle3.setBackground(new BitmapDrawable(getResources(), BitmapUtil.zoomBitmap(textDrawable.getBitmap(),
                                    letmeSayStyle3.getMeasuredWidth(), textDrawable.getBitmap().getHeight())));
                        }
                        return true;
                    }
                });
                mBottom_commentBtn.setVisibility(View.VISIBLE);
                CommentBadgetTextView commentBagdeTextView = mRootView.findViewById(R.id.badgeTextView);

                if (commentBagdeTextView != null) {
                    commentBagdeTextView.setText(articleItem.getCommentCount() + "");
                    commentBagdeTextView.setBackground(DefaultBgUtil.getTintColor(this));
                }

            } else {
                mBottom_commentBtn.setVisibility(View.GONE);
                letmeSayStyle3.setVisibility(View.GONE);
            }
        }

        // Gives the grid's Likes item the support state and count passed in.
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, isSupport, supportCount);
        // Before opening the grid, the Collection label is switched between collect and cancel to
        // match the stored state, Comment is taken out for articles with isComment "0", and the
        // like data is refreshed; this listener also colours the Likes badge in the main colour.
        View.OnClickListener moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = UserInfo.getUserInfo(MicroLiveDetailActivity.this);
                if (!userInfo.isLogin()) {
                    userInfo.setUserid("UserInfo");
                }
                if (articleItem != null) {
                    boolean hadCollection = CollectionUtils.hadCollectionNewsItem(MicroLiveDetailActivity.this, userInfo.getUserid(), articleItem);
                    if (hadCollection) {
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
                    } else {
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
                    }
                    if ("0".equals(articleItem.getIsComment()))
                        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                }

                int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(v.getContext()).getMainColor();
                shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, mainColor);
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
                sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopWindow.show(mRootView);
            }
        };

        // Same as the more listener, except that it leaves the Likes badge colour unchanged.
        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = UserInfo.getUserInfo(MicroLiveDetailActivity.this);
                if (!userInfo.isLogin()) {
                    userInfo.setUserid("UserInfo");
                }
                if (articleItem != null) {
                    boolean hadCollection = CollectionUtils.hadCollectionNewsItem(MicroLiveDetailActivity.this, userInfo.getUserid(), articleItem);
                    if (hadCollection) {
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
                    } else {
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
                    }
                    if ("0".equals(articleItem.getIsComment())
                            )
                        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                }
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
                sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopWindow.show(mRootView);
            }
        };
        // These replace the share listener set in initView, so the share popup now reflects
        // collection and like state.
        mTitlebar_MoreContainer.setOnClickListener(moreClickListener);
        mBottom_shareBtn.setOnClickListener(shareClickListener);
    }


    /**
     * Restores the bottom comment layout under the same rule decideTitileBarStyle uses, then hides
     * the input view.
     */
    protected void hideInputComment() {
        if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show())
                && "1".equals(articleItem.getIsComment())
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0)
            bottomCommentLayout.setVisibility(View.VISIBLE);
        else
            bottomCommentLayout.setVisibility(View.GONE);
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }


    /**
     * Player callbacks: the title bar follows full-screen state, full screen becomes available
     * once a video is prepared, and resuming playback stops the audio services.
     */
    class VideoPlayerListenerImplX extends VideoPlayerListenerImpl {
        @Override
        public void ontoggleFullScreen(int data, boolean fullScreen) {
            super.ontoggleFullScreen(data, fullScreen);
            if (fullScreen) {
                mTitileBar.setVisibility(View.GONE);
            } else {
                mTitileBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPrepared(int data) {
            super.onPrepared(data);
            // Undoes the toggleFullScreenEnable(false) from initView once there is a video to show
            // full screen.
            player.toggleFullScreenEnable(true);
        }

        @Override
        public void onResume(int data) {
            super.onResume(data);
            // Stops background audio again on every resume, so it cannot play together with the
            // video.
            stopAudio();
        }

        @Override
        public void onpause(int data) {
            super.onpause(data);
        }
    }
}
