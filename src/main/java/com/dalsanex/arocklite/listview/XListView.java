/*
 * ListView with a text-only header for pull-to-refresh and an optional footer for loading more.
 * onTouchEvent tracks the drag from the down point and, on a release more than 120 px down at the
 * top, sets refreshing and calls onRefresh. onScrollStateChanged or a footer tap calls
 * startLoadMore, which sets loading and calls onLoadMore. The owner must call stopRefresh or
 * stopLoadMore when its work ends, since the flags block repeat calls until then.
 */
package com.dalsanex.arocklite.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉 (或点底部) 加载更多的 ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DISTANCE = 120;
    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no drag is being tracked.
     */
    private float downY = -1;
    private String refreshTime = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Added as a non-selectable header, which makes it list position 0 in the touch checks
        // below.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 20, 0, 20);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer count check keeps the footer from being added twice; disabling removes it.
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footer);
            footer.setText("查看更多");
        } else if (!enable) {
            removeFooterView(footer);
        }
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setText("");
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    private void startLoadMore() {
        // Ignored while disabled, already loading or without a listener.
        if (!pullLoadEnable || loading || listener == null) return;
        loading = true;
        footer.setText("正在加载...");
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The hint changes only while a tracked drag sits at the top and no refresh is
                // running.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && downY >= 0) {
                    header.setText(ev.getRawY() - downY > PULL_DISTANCE ? "松开刷新数据" : "下拉刷新 " + refreshTime);
                }
                break;
            // Every action other than DOWN and MOVE, such as UP or CANCEL, ends the drag.
            default:
                // Refreshes when released more than 120 px below the down point, e.g. down at 200
                // and up at 330.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && downY >= 0
                        && ev.getRawY() - downY > PULL_DISTANCE && listener != null) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    header.setText("");
                }
                // Reset so that moves before the next DOWN do not update the hint.
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this fires once scrolling stops with the
        // last row, the footer when present, on screen.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
