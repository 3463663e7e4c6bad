/*
 * Shows a full-width, wrap-height, focusable popup at the bottom of an anchor's window, holding a
 * grid of share items. Callers create it, pass a list of GridItem to setShareGridAdaptorData,
 * attach a click listener and then call show. The listener is wrapped so that the popup dismisses
 * itself before the caller's listener runs. Each cell shows a label tinted by its checked state
 * and a count badge that is hidden for negative counts.
 */
package com.ixnevex.umeng_social_sdk_res_lib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil.GridItem;

import java.util.List;

/** A bottom popup with the share grid; a tap closes it and goes to the listener. */
public class SharePopGridWindow extends PopupWindow {

    private final GridView grid;

    public SharePopGridWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.share_pop_grid, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An opaque backdrop is set here because, on older platform versions, a PopupWindow
        // without a background drawable does not close on outside touches or on back.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        grid = (GridView) getContentView().findViewById(R.id.share_grid);
    }

    /**
     * Calling this again replaces the previous wrapper, because GridView keeps a single item-click
     * listener; a null listener only fails when an item is tapped.
     */
    public void setShareGirdListener(final AdapterView.OnItemClickListener listener) {
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The dismiss comes first, so the listener already sees the popup closed and can open
            // another window or screen.
            dismiss();
            listener.onItemClick(parent, view, position, id);
        });
    }

    public void setShareGridAdaptorData(List<GridItem> items) {
        // Each call installs a new adapter, and ArrayAdapter keeps the given list as its backing
        // data.
        grid.setAdapter(new ArrayAdapter<GridItem>(grid.getContext(), R.layout.share_grid_item, items) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell is reused as it is, so every field below is set on each bind.
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.share_grid_item, parent, false);
                }
                GridItem item = getItem(position);
                TextView label = view.findViewById(R.id.share_label);
                TextView badge = view.findViewById(R.id.share_badge);
                label.setText(item.label);
                // A checked item's label takes the item's badge colour; an unchecked one takes a
                // fixed colour.
                label.setTextColor(item.checked ? item.badgeColor : 0xFF333333);
                // A negative count hides the badge, so -1 gives GONE while 0 still shows "0". The
                // text is set either way, so a recycled cell never keeps an old count.
                badge.setVisibility(item.count < 0 ? View.GONE : View.VISIBLE);
                badge.setText(String.valueOf(item.count));
                badge.setTextColor(item.badgeColor);
                return view;
            }
        });
    }

    public void show(View anchor) {
        // The anchor only supplies the window; with BOTTOM gravity and zero offsets the popup sits
        // along that window's bottom edge.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
