/*
 * Feeds comment rows to a ListView from a list set by the caller. getView inflates
 * news_comment_item only when no row is handed in for reuse, and keeps a CommentItemHolder in that
 * row's tag. On every call it binds the item and sets fresh reply and share listeners, so a reused
 * row never acts on its earlier comment. The reply listener and ShareViewHolder are called as set,
 * so both must be supplied before rows are tapped.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.model.NewsCommentItem;

import java.util.List;

/** Comment rows; a row's reply goes to the OnReplyListener, its share to the ShareViewHolder. */
public class NewsCommentItemAdaptor extends BaseAdapter {

    /** Community comments take no replies. */
    public boolean isSpider;
    public String show_type;
    /**
     * The share text takes this and newsTitle as they are when a row's share is tapped.
     */
    public String mShareUrl;
    public String newsTitle;
    private final Context context;
    /**
     * Null until setListContentData is called; getCount treats null as an empty list.
     */
    private List<NewsCommentItem> list;
    private ShareViewHolder shareViewHolder;
    private CommentItemHolder.OnReplyListener onReplyListener;

    public NewsCommentItemAdaptor(Context context) {
        this.context = context;
    }

    public void setShareViewHolder(ShareViewHolder shareViewHolder) {
        this.shareViewHolder = shareViewHolder;
    }

    public void setOnReplyListener(CommentItemHolder.OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    public void setListContentData(List<NewsCommentItem> list) {
        // Keeps the caller's list rather than a copy; a change shows after notifyDataSetChanged.
        this.list = list;
    }

    public List<NewsCommentItem> getListContentData() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id is not tied to a comment once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a new row is inflated and tagged; a recycled row already carries its holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.news_comment_item, parent, false);
            view.setTag(new CommentItemHolder(view));
        }
        final NewsCommentItem item = list.get(position);
        CommentItemHolder holder = (CommentItemHolder) view.getTag();
        holder.bind(item);
        // Visibility is set both ways on each bind because rows are reused across comments.
        holder.reply.setVisibility(isSpider ? View.GONE : View.VISIBLE);
        holder.reply.setOnClickListener(v -> onReplyListener.onReplys(item));
        // The share text is the title, the item and the share URL on three lines; the item is
        // written through its toString.
        holder.share.setOnClickListener(v -> shareViewHolder.share(newsTitle + "\n" + item + "\n" + mShareUrl));
        return view;
    }
}
