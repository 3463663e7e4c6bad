/*
 * Keeps the items of a RecyclerView list and a click listener, which subclasses call with the
 * tapped index.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that tells taps on its items to itemClickListener.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface ItemClickListener {
        void OnItemClick(int index, boolean responseBYPlayButton, BaseRecyclerAdapter adapter);
    }

    /**
     * Package-private and null until assigned; subclasses call it from their click handlers.
     */
    ItemClickListener itemClickListener;
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Keeps the caller's own list rather than a copy, so later edits to that list appear after
        // the next notify call.
        this.data = data;
    }

    public T getItem(int index) {
        return data.get(index);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
