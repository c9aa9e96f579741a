package com.brasanix.base.activity.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.forum.android.util.MCResource;

/**
 * A list that reloads when pulled down from its top, with a footer that tells whether more
 * follows.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;
    private final TextView footer;
    private boolean refreshing;
    private float pullStartY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        addFooterView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void onRefresh() {
        refreshing = true;
        onRefreshListener.onRefresh();
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /**
     * A pull of a fifth of the list's height, begun at its top, refreshes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pullStartY = getFirstVisiblePosition() == 0 && !refreshing ? event.getY() : -1;
        } else if (event.getAction() == MotionEvent.ACTION_UP && pullStartY >= 0
                && event.getY() - pullStartY > getHeight() / 5) {
            onRefresh();
        }
        return super.onTouchEvent(event);
    }

    public View getFooterLayout() {
        return footer;
    }

    /**
     * State 0: more topics follow; 3: the end, told by the given text.
     */
    public void onBottomRefreshComplete(int state, String text) {
        footer.setText(state == 0 ? MCResource.getInstance(getContext()).getString("mc_forum_more") : text);
    }

    public void onBottomRefreshComplete(int state) {
        onBottomRefreshComplete(state, MCResource.getInstance(getContext()).getString("mc_forum_end"));
    }
}
