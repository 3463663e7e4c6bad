/*
 * Holds a focusable, full-width sheet inflated from comment_popup, with an edit box, an anonymous
 * checkbox and cancel and send controls. Before show, callers set articleItem and commentListener,
 * call setReplyData or setReplyJsData when isReply is true, and set isSpider before
 * setAnonymousView. Tapping send reads all of these and posts to the add or reply endpoint. The
 * reply's state decides between clearing and dismissing, or a toast followed by failed. The
 * pending post is kept so destory can cancel it.
 */
package com.ixnevex.newsmodule.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hqy.app.user.model.UserInfo;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * The comment input sheet: posts a comment on articleItem (or, with isReply, a reply to the comment
 * set by setReplyData / setReplyJsData) as the current user, then tells commentListener.
 */
public class CommentPopupWindow extends PopupWindow {

    public interface SubmitCommentListener {
        void success();

        void failed();
    }

    /** Posts go to the community source. */
    public boolean isSpider;
    public String access_token;
    public boolean isReply;
    public View cancelComment;
    public ArticleItem articleItem;
    public SubmitCommentListener commentListener;
    private final Activity activity;
    private final EditText edit;
    private final CheckBox anonymous;
    private String replyId, replyName;
    private Callback.Cancelable posting;

    public CommentPopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.comment_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        edit = getContentView().findViewById(R.id.commentEdit);
        anonymous = getContentView().findViewById(R.id.commentAnonymous);
        cancelComment = getContentView().findViewById(R.id.cancelComment);
        cancelComment.setOnClickListener(v -> dismiss());
        getContentView().findViewById(R.id.sendComment).setOnClickListener(v -> send());
        // Asks for the soft keyboard to open as the window shows.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /** Offers posting anonymously on article comments (community posts go under the community account). */
    public void setAnonymousView() {
        anonymous.setVisibility(isSpider ? View.GONE : View.VISIBLE);
    }

    /** Opens the sheet at the bottom of the anchor's window, with the keyboard. */
    public void show(View anchor) {
        // When isReply is set, the hint is built from replyName, so the reply data must be set
        // before show.
        edit.setHint(isReply ? activity.getString(R.string.comment_reply_to, replyName)
                : activity.getString(R.string.comment_hint));
        // Gravity.BOTTOM with zero offsets places the sheet at the bottom of the anchor's window,
        // wherever the anchor sits.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        edit.requestFocus();
    }

    public void setReplyData(NewsCommentItem item) {
        replyId = String.valueOf(item.id);
        replyName = item.nickname;
    }

    /** The comment to answer, as a page's script hands it: {"id":..,"nickname":..}. */
    public void setReplyJsData(JSONObject data) {
        // optString gives "" for a missing key, so such data posts an empty commentId.
        replyId = data.optString("id");
        replyName = data.optString("nickname");
    }

    private void send() {
        // The user's id and nickname are sent even when the anonymous box is checked; the
        // anonymous flag travels on its own as "1" or "0".
        UserInfo user = UserInfo.getUserInfo(activity);
        Map<String, String> params = new HashMap<>();
        // articleItem must be set before send is tapped.
        params.put("articleId", String.valueOf(articleItem.getId()));
        params.put("content", edit.getText().toString());
        params.put("uid", user.getUserid());
        params.put("nickname", user.getNickname());
        params.put("anonymous", anonymous.isChecked() ? "1" : "0");
        params.put("community", isSpider ? "1" : "0");
        // The same flag picks the reply endpoint, so commentId goes only with replies.
        if (isReply) params.put("commentId", replyId);
        posting = DataInvokeUtil.request(HttpMethod.POST, isReply ? "api/comment/reply" : "api/comment/add",
                params, new DataInvokeCallBack<JSONObject>() {
                    @Override
                    public void success(JSONObject json) {
                        // A reply that arrives with any state other than 200 takes the fault path,
                        // so the user sees the same toast as for a network failure.
                        if (json.optInt("state") != 200) {
                            fault(json);
                            return;
                        }
                        // The text is cleared first, so a reopened sheet starts empty;
                        // commentListener must be set, here and in fault.
                        edit.setText("");
                        dismiss();
                        commentListener.success();
                    }

                    @Override
                    public void fault(Object obj) {
                        ToastUtil.show(activity, activity.getString(R.string.comment_failed));
                        commentListener.failed();
                    }
                });
    }

    /** Cancels a post in flight. */
    public void destory() {
        // Only the latest post is held, so only it is cancelled.
        if (posting != null) posting.cancel();
    }
}
