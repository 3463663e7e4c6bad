/*
 * Binds each clip to a j8_item_video row: its content becomes the title, its image is loaded
 * through GlideUtils, and the row at currentIndex is marked selected. A tap on the row or on its
 * play button moves currentIndex to that row and redraws every row, so only that row stays
 * selected. It then reports the index to itemClickListener, with a flag telling whether the play
 * button was the view tapped.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.LivesType3;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * The strip of clips: image, title and a play button each; the item at currentIndex is marked.
 */
public class J8ItemVideoAdapter extends BaseRecyclerAdapter<LivesType3, RecyclerView.ViewHolder> {

    /**
     * Starts at 0, so the first clip is marked before any tap.
     */
    int currentIndex = 0;
    private final Context context;

    public J8ItemVideoAdapter(Context context, VideoPlayer player) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the child views
        // are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.j8_item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        LivesType3 clip = getItem(position);
        ((TextView) item.findViewById(R.id.title)).setText(clip.getContent());
        GlideUtils.loadUrl(clip.getImagepath(), (ImageView) item.findViewById(R.id.image), null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        item.setSelected(position == currentIndex);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position, not the position captured at bind time,
                // which can be stale after the list changes.
                currentIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
                // itemClickListener must be set before the first tap. The flag is true only for
                // the play button: a tap on the row itself gives the row's id, so false.
                itemClickListener.OnItemClick(currentIndex, v.getId() == R.id.play, J8ItemVideoAdapter.this);
            }
        };
        item.setOnClickListener(click);
        // The same listener serves both views; the id check at 495 tells them apart.
        item.findViewById(R.id.play).setOnClickListener(click);
    }
}
