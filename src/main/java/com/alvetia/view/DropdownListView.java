/*
 * Reports the finger movement and scroll position of a list to one OnRefreshListenerHeader and
 * asks it to load older rows on a pull at the top. onTouchEvent turns each move into onScrollUp or
 * onScrollDown and, on release, may call onRefresh; onScroll reports top or not-top, and bottom.
 * The refreshing flag blocks further onRefresh calls until onRefreshCompleteHeader clears it.
 * Every touch event still goes on to ListView.
 */
package com.alvetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 聊天记录列表: 在顶部下拉时加载更早的消息, 并报告滚动方向与是否到顶/到底
 */
public class DropdownListView extends ListView implements AbsListView.OnScrollListener {
    public interface OnRefreshListenerHeader {
        void onRefresh();

        void onScrollTop();

        void onScrollNoTop();

        void onScrollBottom();

        void onScrollUp(int delY);

        void onScrollDown(int delY);
    }

    private static final int PULL_DISTANCE = 100;
    private OnRefreshListenerHeader listener;
    private boolean refreshing;
    private float lastY = -1;
    private float downY = -1;

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnRefreshListenerHead(OnRefreshListenerHeader listener) {
        this.listener = listener;
    }

    public void onRefreshCompleteHeader() {
        refreshing = false;
    }

    private boolean atTop() {
        // At top when the first row is position 0 and its top edge is not above the list, or when
        // the list has no children.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = lastY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement since the previous event, in raw screen pixels. A finger moving
                    // down gives onScrollDown with a positive amount; a finger moving up gives
                    // onScrollUp with the distance made positive.
                    int delY = (int) (ev.getRawY() - lastY);
                    if (delY > 0) listener.onScrollDown(delY);
                    else if (delY < 0) listener.onScrollUp(-delY);
                    lastY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Needs a release more than 100 px below the down point while at top, e.g.
                    // down at 300 and up at 420; ACTION_CANCEL never triggers it.
                    if (!refreshing && atTop() && ev.getRawY() - downY > PULL_DISTANCE) {
                        refreshing = true;
                        listener.onRefresh();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener == null) return;
        if (atTop()) listener.onScrollTop();
        else listener.onScrollNoTop();
        // Bottom when the last visible position reaches the item count; an empty adapter never
        // reports it.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) listener.onScrollBottom();
    }
}
