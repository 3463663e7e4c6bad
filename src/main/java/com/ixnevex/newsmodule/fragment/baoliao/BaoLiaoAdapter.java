/*
 * Shows the picked media as grid cells, each with a thumbnail loaded by Glide and a delete button.
 * The adapter owns its list: setSelectList copies a caller's list into it, and getSelectList hands
 * back that same live list. A delete tap removes the item, redraws the grid, and calls
 * OnDeleteListener so the owner can read the updated list and rebuild its own state.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoAdapter extends RecyclerView.Adapter<BaoLiaoAdapter.BaoLiaoHolder> implements View.OnClickListener
{
    private Context context;
    /**
     * Created once and never replaced, so the reference returned by getSelectList always sees
     * later changes, including removals made in onClick.
     */
    private List<LocalMedia> selectList;
    private OnDeleteListener listener;

    public BaoLiaoAdapter(Context context, OnDeleteListener listener)
    {
        this.context = context;
        this.listener = listener;
        selectList = new ArrayList<>();
    }

    public List<LocalMedia> getSelectList()
    {
        return selectList;
    }

    public void setSelectList(List<LocalMedia> selectList)
    {
        // The argument must be a different list. The clear runs first, so passing the list
        // returned by getSelectList would empty it before the copy.
        this.selectList.clear();
        this.selectList.addAll(selectList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaoLiaoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new BaoLiaoHolder(LayoutInflater.from(context).inflate(R.layout.baoliao_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaoLiaoHolder holder, int position)
    {
        LocalMedia media = selectList.get(position);
        // The mime type is an int compared with PictureConfig's type constants; only videos show
        // the overlay tag.
        if (media.getMimeType() == PictureConfig.TYPE_VIDEO)
        {
            Glide.with(context).load(media.getPath()).into(holder.image);
            holder.videoTag.setVisibility(View.VISIBLE);
        }
        else if (media.getMimeType() == PictureConfig.TYPE_AUDIO)
        {
            Glide.with(context).load(media.getPath()).into(holder.image);
            holder.videoTag.setVisibility(View.GONE);
        }
        else
        {
            holder.videoTag.setVisibility(View.GONE);
            // Images use the compressed file when the picker made one, which matches the file that
            // gets uploaded.
            if (media.isCompressed())
                Glide.with(context).load(media.getCompressPath()).into(holder.image);
            else Glide.with(context).load(media.getPath()).into(holder.image);
        }
        // The position is kept on the button so the shared onClick knows which item was tapped.
        // Every removal rebinds all items, so the tags stay in step with the list.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(this);
    }

    @Override
    public int getItemCount()
    {
        return selectList.size();
    }

    @Override
    public void onClick(View v)
    {
        // The tag unboxes to a primitive int, so remove picks the remove(int index) overload
        // rather than remove(Object).
        int position = (int) v.getTag();
        selectList.remove(position);
        notifyDataSetChanged();
        // The listener runs after the removal, so it reads the shortened list through
        // getSelectList.
        listener.onDelete();
    }

    /**
     * Caches the thumbnail, the video overlay and the delete button of one cell.
     */
    class BaoLiaoHolder extends RecyclerView.ViewHolder
    {
        ImageView image, videoTag, delete;


        public BaoLiaoHolder(View itemView)
        {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            videoTag = itemView.findViewById(R.id.videoTag);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
