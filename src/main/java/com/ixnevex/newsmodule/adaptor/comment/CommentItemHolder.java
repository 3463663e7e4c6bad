/*
 * Looks up a comment row's views once, so the adaptor can keep this holder in the row's tag and
 * refill it when the row is reused.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.NewsCommentItem;

import org.json.JSONObject;

/** The views of one comment row. */
public class CommentItemHolder {

    public interface OnReplyListener {
        void onReplys(NewsCommentItem item);

        void onComment(JSONObject data);
    }

    /**
     * Left package-visible so the adaptor can attach its own click listeners.
     */
    final View reply, share;
    private final TextView name, content, replies;

    CommentItemHolder(View row) {
        name = row.findViewById(R.id.commentName);
        content = row.findViewById(R.id.commentContent);
        replies = row.findViewById(R.id.commentReplies);
        reply = row.findViewById(R.id.commentReply);
        share = row.findViewById(R.id.commentShare);
    }

    /** Shows the comment with its replies below it. */
    void bind(NewsCommentItem item) {
        name.setText(item.nickname);
        content.setText(item.content);
        // With no replies the text is cleared and the view hidden, so a reused row does not keep
        // the last comment's replies. Otherwise the replies are joined one per line: two replies
        // give two lines.
        boolean none = item.replies == null || item.replies.isEmpty();
        replies.setText(none ? "" : TextUtils.join("\n", item.replies));
        replies.setVisibility(none ? View.GONE : View.VISIBLE);
    }
}
