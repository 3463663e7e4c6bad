/*
 * Lists one article's comments page by page and lets the user write a new comment or a reply
 * through a CommentPopupWindow. initView reads the article, the flags and the access token from
 * the fragment arguments, builds the adapter, and wires the list, the empty view and the fake
 * input bar to the popup. initOther needs the views that initView creates; it sets up the
 * CommentListDataInvoker with a CommentListCallBack and loads page 1. onRefresh and onLoadMore set
 * the shared page counter before getNewsComment sends the request. The callback uses that same
 * counter to replace or append rows, or to step it back on failure.
 */
package com.ixnevex.newsmodule.fragment.comment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hqy.app.user.model.UserInfo;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.adaptor.comment.CommentItemHolder;
import com.ixnevex.newsmodule.adaptor.comment.NewsCommentItemAdaptor;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.utils.CommentListDataInvoker;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;
import com.ixnevex.newsmodule.view.CommentPopupWindow;

import org.json.JSONObject;

/**
 * 评论
 */
public class NewsCommentFragment extends BaseFragment implements XRefreashListView.IXListViewListener {
    public ArticleItem articleItem;
    /**
     * When true, comments come from the community list call, which sends no user id. The flag is
     * also copied into the adapter and the popup.
     */
    public boolean isSpider = false;
    protected CommentListCallBack commentListCallBack;
    /**
     * One-based page index shared by the request and its callback. onRefresh resets it to 1,
     * onLoadMore adds one before requesting, and fault subtracts one.
     */
    protected int page = 1;
    //global variable
    protected CommentListDataInvoker commentListInvoker;
    protected TextView emptyTipsText;
    //UI elements
    protected View mCommentListView;
    protected View mEmptyContent;
    protected View mLoadingView;
    protected View lemesaylinly;
    protected TextView letmeSay;
    protected ImageView letmeSaybnt;
    ShareViewHolder mShareViewHolder;
    public NewsCommentItemAdaptor newsCommentItemAdaptor;
    CommentPopupWindow commentDialogFram;
    private ComponentItem componentItem;
    String shareUrl = null;
    View commentBar;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Creates a new adapter on every call. show_type is copied only when a componentItem argument
     * was given; otherwise the adapter keeps its own default. initView calls this after reading
     * componentItem, so the argument is already available.
     */
    public void setAdapter() {
        newsCommentItemAdaptor = new NewsCommentItemAdaptor(getActivity());
        newsCommentItemAdaptor.isSpider = isSpider;
        Log.i(TAG, "setAdapter componentItem is null ?  " + (componentItem == null));
        if (componentItem != null) {
            newsCommentItemAdaptor.show_type = componentItem.type;
        }

    }

    /**
     * Empty hook called last in initView, once every view and listener is in place, so an override
     * can adjust them.
     */
    public void setMicroLiveNeeds() {

    }

    /**
     * Empty hook that CommentListCallBack calls with data.total whenever a response has state
     * true, even a response with no rows.
     */
    public void setMicroCommentNumbers(int total) {

    }

    @Override
    public void initView() {
        // When tag is true, the button that opens CommentActivity is hidden. hideInputComment
        // reads the same argument again to restore that button.
        boolean tag = getFragmentArguments().getBoolean("tag", false);
        // When this argument is true, commentBar, found just below, is hidden.
        boolean hideCommentBar = getFragmentArguments().getBoolean("fuck", false);
        articleItem = getFragmentArguments().getParcelable("data");
        isSpider = getFragmentArguments().getBoolean("isSpider", false);
        this.componentItem = getFragmentArguments().getParcelable("componentItem");
        // The "data" argument is required here, because getUrl is called on articleItem without a
        // null check.
        shareUrl = articleItem.getUrl();

        setAdapter();
        newsCommentItemAdaptor.mShareUrl = shareUrl;
        newsCommentItemAdaptor.newsTitle = articleItem.getTitle();
        commentBar = Utility.findViewById(mRootView, R.id.caonimadebi);

        if (hideCommentBar) {
            commentBar.setVisibility(View.GONE);
        }
        letmeSaybnt = Utility.findViewById(mRootView, R.id.letmeSaybtn);
        letmeSaybnt.setVisibility(tag ? View.GONE : View.VISIBLE);
        letmeSaybnt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                gotoCommentActivity();
            }
        });
        mShareViewHolder = new ShareViewHolder(mRootView);
        newsCommentItemAdaptor.setShareViewHolder(mShareViewHolder);
        emptyTipsText = Utility.findViewById(mRootView, R.id.emptyTipsText);
        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);
        mCommentListView = Utility.findViewById(mRootView, R.id.mCommentListView);// 这个可以是listview 也可以是 gridview
        // The call goes through reflection so the layout can hold either a ListView or a GridView.
        // In both cases, setAdapter(ListAdapter) is the method invoked.
        Utility.invokeMethod(mCommentListView, "setAdapter",
                new Object[]{newsCommentItemAdaptor}, new Class[]{ListAdapter.class});

        commentDialogFram = new CommentPopupWindow(getActivity());
        commentDialogFram.isSpider = isSpider;
        commentDialogFram.access_token = getFragmentArguments().getString("access_token", null);

        commentDialogFram.setAnonymousView();

        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);

        letmeSay = Utility.findViewById(mRootView, R.id.letmeSay);// 假的EditView
        lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly);
        // Pull gestures exist only on XRefreashListView. With any other list view onLoadMore is
        // never reached, and reloads come only from the empty-view click or a posted comment.
        if (mCommentListView instanceof XRefreashListView) {
            XRefreashListView mCommentListView = (XRefreashListView) this.mCommentListView;
            // 下拉刷新
            mCommentListView.setPullRefreshEnable(true);
            // 上拉加载更多
            mCommentListView.setPullLoadEnable(true);
            mCommentListView.setXListViewListener(this);// 设置listView的Listener
        }

        // Returning false lets the touch continue to the list's own scrolling and clicks while the
        // input is being closed.
        mCommentListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideInputComment();

                return false;
            }
        });

        mEmptyContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideInputComment();

                return false;
            }
        });
        lemesaylinly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.d(TAG, "let me say");
                // The fake bar hides while the popup is open, and the dismiss listener below shows
                // it again. New comments anchor the popup to the window's decor view, while
                // replies anchor it to mRootView.
                lemesaylinly.setVisibility(View.GONE);
                // false marks a new top-level comment; both reply paths in the adapter listener
                // set it to true.
                commentDialogFram.isReply = false;
                commentDialogFram.show(getActivity().getWindow().getDecorView());
            }
        });
        commentDialogFram.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lemesaylinly.setVisibility(View.VISIBLE);

            }
        });
        commentDialogFram.cancelComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideInputComment();
            }
        });
        // Tapping the empty view retries the load from page 1.
        mEmptyContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                onRefresh();
            }
        });
        commentDialogFram.articleItem = articleItem;
        // This is a static field, so it holds the article of whichever comment fragment ran
        // initView most recently.
        CommentPopFactroy.articleItem = articleItem;
        // After a successful post, the popup closes and the list reloads from page 1 so the new
        // comment appears. failed leaves everything as it is.
        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                hideInputComment();
                onRefresh();
            }

            @Override
            public void failed() {

            }
        };
        // Replies arrive either as a parsed NewsCommentItem or as raw JSON. Each is passed to the
        // popup through its matching setter before the popup is shown.
        newsCommentItemAdaptor.setOnReplyListener(new CommentItemHolder.OnReplyListener() {
            @Override
            public void onReplys(NewsCommentItem newsCommentItem) {
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyData(newsCommentItem);
                commentDialogFram.show(mRootView);
            }

            @Override
            public void onComment(JSONObject data) {
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyJsData(data);
                commentDialogFram.show(mRootView);
            }
        });
        setMicroLiveNeeds();
    }

    /**
     * Must run after initView, because onRefresh writes emptyTipsText and getNewsComment reads the
     * list view and articleItem that initView sets.
     */
    @Override
    protected void initOther() {
        commentListCallBack = new CommentListCallBack();
        commentListInvoker = new CommentListDataInvoker(commentListCallBack);
        onRefresh();
    }

    /**
     * Restores the fake input bar, and the button under the same tag rule as initView, then
     * dismisses the popup. The popup's dismiss listener also makes lemesaylinly visible.
     */
    protected void hideInputComment() {
        lemesaylinly.setVisibility(View.VISIBLE);
        letmeSay.setVisibility(View.VISIBLE);
        boolean tag = getFragmentArguments().getBoolean("tag", false);
        letmeSaybnt.setVisibility(tag ? View.GONE : View.VISIBLE);
        commentDialogFram.dismiss();
    }

    //数据交互
    protected void getNewsComment() {
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).setRefreshTime(null);
        }
        //articleItem 为空的时候 评论列表是不读取的
        if (articleItem != null) {
            // The community list takes only the article id and the page. The regular list also
            // sends the current user's id from UserInfo.
            if (isSpider) {
                commentListInvoker.getCommunityCommentList(String.valueOf(articleItem.getId()), page);
            } else {
                UserInfo info = UserInfo.getUserInfo(getContext());
                commentListInvoker.getCommentList(String.valueOf(articleItem.getId()), page, info.getUserid());
            }

        }
    }

    //销毁所有注销所有事件
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initView or initOther created these
        // objects. The popup is dismissed before destory is called, and the field is then cleared.
        if (commentListInvoker != null) {
            commentListInvoker.destory();
        }
        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
            commentDialogFram = null;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off until the response's more flag turns it back on, so no
        // load-more request can start while page 1 is loading.
        page = 1;
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).setPullLoadEnable(false);
        }
        emptyTipsText.setText("");
        this.getNewsComment();
    }

    @Override
    public void onLoadMore() {
        // Refresh is switched off until the response arrives. For example, from page 2 a load-more
        // requests page 3; if that request faults, page goes back to 2.
        page++;
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).setPullRefreshEnable(false);
        }
        emptyTipsText.setText("");
        this.getNewsComment();
    }

    //从新闻详情进入到评论页面
    public void gotoCommentActivity() {
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(getActivity(), CommentActivity.class);
        startActivity(intent);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is saved under "data" and "tag", the same keys that initView reads from the
        // arguments.
        outState.putParcelable("data", articleItem);
        boolean tag = getFragmentArguments().getBoolean("tag", false);
        outState.putBoolean("tag", tag);
        super.onSaveInstanceState(outState);
    }

    // data callback util
    public class CommentListCallBack implements DataInvokeCallBack<CommentListDataReciver> {
        @Override
        public void success(CommentListDataReciver data) {
            if (mCommentListView instanceof XRefreashListView) {
                // Both animations stop and refresh is re-enabled. Load-more follows data.more
                // unless the empty-adapter branch below turns it off.
                XRefreashListView mCommentListView = (XRefreashListView) NewsCommentFragment.this.mCommentListView;
                // 停止动画
                mCommentListView.stopLoadMore();
                mCommentListView.stopRefresh();
                // 开启下拉刷新
                mCommentListView.setPullRefreshEnable(true);
                // 是否还有更多待加载，需要后台返回
                mCommentListView.setPullLoadEnable(data.more);
            }
            if (data.state) {

                setMicroCommentNumbers(data.total);
            }
            // Page 1 replaces the rows, while later pages append to them, or set the list if the
            // adapter had none. For example, a refresh that returns 10 rows shows 10, and a page 2
            // of 10 more makes 20.
            if (data.state && data.commentList != null && data.commentList.size() > 0) {

                if (page == 1) {
                    newsCommentItemAdaptor.setListContentData(data.commentList);
                } else {
                    if (newsCommentItemAdaptor.getListContentData() == null) {
                        newsCommentItemAdaptor.setListContentData(data.commentList);
                    } else {
                        newsCommentItemAdaptor.getListContentData().addAll(data.commentList);
                    }

                }

                newsCommentItemAdaptor.notifyDataSetChanged();
                mLoadingView.setVisibility(View.GONE);
                // This is checked after the update. If the adapter still counts no rows, the empty
                // tip shows and load-more is turned off.
                if (newsCommentItemAdaptor.getCount() > 0) {
                    mEmptyContent.setVisibility(View.GONE);
                } else {
                    mEmptyContent.setVisibility(View.VISIBLE);
                    emptyTipsText.setText(R.string.empty_comment);
                    if (mCommentListView instanceof XRefreashListView) {
                        XRefreashListView mCommentListView = (XRefreashListView) NewsCommentFragment.this.mCommentListView;
                        //如果 加载后本地没有储存评论 则 取消了加载更多
                        mCommentListView.setPullLoadEnable(false);
                    }
                }
            } else if (newsCommentItemAdaptor.getListContentData() == null
                    || newsCommentItemAdaptor.getListContentData().size() == 0) {
                // Reached only when the response failed or had no rows and the adapter is also
                // empty. If rows are already shown, such a response leaves the rows and page
                // unchanged.
                fault(null);

            }
        }

        @Override
        public void fault(Object obj) {

            // Undoes the increment from onLoadMore. After a failed refresh, page drops from 1 to
            // 0, so a following onLoadMore asks for page 1, while onRefresh sets it back to 1.
            page--;
            // Rows already shown are kept; the empty view appears only when the adapter has none.
            mEmptyContent.setVisibility(newsCommentItemAdaptor.getCount() > 0 ? View.GONE : View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            emptyTipsText.setText(R.string.empty_comment);
            if (mCommentListView instanceof XRefreashListView) {
                XRefreashListView mCommentListView = (XRefreashListView) NewsCommentFragment.this.mCommentListView;
                // 停止动画
                mCommentListView.stopLoadMore();
                mCommentListView.stopRefresh();
                // 关闭上拉加载更多
                mCommentListView.setPullLoadEnable(false);
                // 开启下拉刷新
                mCommentListView.setPullRefreshEnable(true);
            }
        }
    }
}
