/*
 * Turns finger movement in onTouchEvent into the pullDown and pullUp distances. update() then
 * turns these and the refreshing and loading flags into the header height, the footer padding and
 * the hint texts. Releasing past limit sets refreshing or loading and calls the listener once. The
 * caller must then call stopRefresh or stopLoadMore, because no new pull of that kind is tracked
 * while its flag is set. Pull-down works only after setPullRefreshEnable(true), and pull-up only
 * after setPullLoadEnable(true).
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;

/**
 * A ListView with a pull-down refresh header and a pull-up load-more footer; a pull past limit
 * and a release start onRefresh / onLoadMore.
 */
public class XRefreashListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * limit is 60dp in pixels, e.g. 180 at density 3, and a pull must exceed it for a release to
     * trigger.
     */
    private final int limit = (int) (60 * getResources().getDisplayMetrics().density);
    private final TextView header, footer;
    private IXListViewListener listener;
    private boolean refreshEnable, loadEnable, refreshing, loading;
    private int pullDown, pullUp;
    private float lastY;
    private String time;

    public XRefreashListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = bar(true);
        footer = bar(false);
        update();
    }

    /** A centred text in a wrapping container, so its height can shrink to nothing. */
    private TextView bar(boolean top) {
        LinearLayout box = new LinearLayout(getContext());
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        box.addView(text, new LinearLayout.LayoutParams(-1, -2));
        // Header and footer are added as not selectable, so taps on them give no item click.
        if (top) addHeaderView(box, null, false);
        else addFooterView(box, null, false);
        return text;
    }

    private void update() {
        // While refreshing, the header holds at limit height; otherwise it follows the pull, and a
        // pull of 0 collapses it.
        header.getLayoutParams().height = refreshing ? limit : pullDown;
        header.setText(refreshing ? getContext().getString(R.string.xlist_refreshing)
                : getContext().getString(pullDown > limit ? R.string.xlist_release : R.string.xlist_pull_down)
                + (time == null ? "" : "\n" + time));
        header.requestLayout();
        footer.setVisibility(loadEnable ? VISIBLE : GONE);
        // The footer grows by pullUp beyond its base padding of limit/4 on each side.
        footer.setPadding(0, limit / 4, 0, limit / 4 + pullUp);
        footer.setText(loading ? R.string.xlist_loading
                : pullUp > limit ? R.string.xlist_release : R.string.xlist_pull_up);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Halving the raw movement makes the bar follow at half the finger's speed, so a 100px
        // drag adds 50 to pullDown. lastY is updated on every event, so the first MOVE measures
        // from the DOWN position.
        float dy = (ev.getRawY() - lastY) / 2;
        lastY = ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Pull-down is tracked only at the top of the list, and pull-up only when the last
            // item is visible. The pullDown > 0 test lets the finger move back to shrink a pull
            // already started, and Math.max keeps the pull at 0 or above.
            if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (pullDown > 0 || dy > 0)) {
                pullDown = Math.max(0, pullDown + (int) dy);
            } else if (loadEnable && !loading && getLastVisiblePosition() == getCount() - 1
                    && (pullUp > 0 || dy < 0)) {
                pullUp = Math.max(0, pullUp - (int) dy);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Refresh takes precedence over load-more. Both counters are cleared on release,
            // whether or not a listener ran.
            if (pullDown > limit && listener != null) {
                refreshing = true;
                listener.onRefresh();
            } else if (pullUp > limit && listener != null) {
                loading = true;
                listener.onLoadMore();
            }
            pullDown = pullUp = 0;
        }
        update();
        // The list still gets every event, so it scrolls as usual.
        return super.onTouchEvent(ev);
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        update();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** The time shown under the refresh hint; null shows none. */
    public void setRefreshTime(String time) {
        // The new time shows at the next update, such as the next touch event.
        this.time = time;
    }

    public void stopRefresh() {
        refreshing = false;
        update();
    }

    public void stopLoadMore() {
        loading = false;
        update();
    }
}
