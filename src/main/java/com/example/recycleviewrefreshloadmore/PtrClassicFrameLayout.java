/*
 * Adds bottom-of-list paging to the ultra-ptr pull-to-refresh layout. After inflation, a scroll
 * listener on a RecyclerView content view watches downward scrolls and calls startLoadMore once
 * the last item is visible. startLoadMore fires the OnLoadMoreListener only when paging is
 * enabled, more pages remain, no page is loading and no refresh is running. The caller must then
 * end each load with loadMoreComplete, setNoMoreData or loadMoreFail, or no further page is
 * requested.
 */
package com.example.recycleviewrefreshloadmore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import unnamed.OnLoadMoreListener;

/**
 * 下拉刷新 (ultra-ptr) 加上 RecyclerView 滑到底时加载更多
 */
public class PtrClassicFrameLayout extends in.srain.cube.views.ptr.PtrClassicFrameLayout {

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Off by default, so nothing loads until setLoadMoreEnable(true) is called.
     */
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean hasMore = true;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Other content view types get no scroll listener, so paging never triggers for them.
        if (getContentView() instanceof RecyclerView) {
            ((RecyclerView) getContentView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 limits this to scrolling toward later items; scrolling back up at the
                    // bottom does not request a page.
                    if (dy > 0 && isAtBottom(recyclerView)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private boolean isAtBottom(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Example: with 20 items and position 19 visible, the list is at the bottom. Empty lists
        // and non-linear managers never count. GridLayoutManager passes because it extends
        // LinearLayoutManager.
        return manager instanceof LinearLayoutManager && manager.getItemCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1;
    }

    private void startLoadMore() {
        if (loadMoreEnable && hasMore && !loadingMore && !isRefreshing() && onLoadMoreListener != null) {
            // Set before the callback so the scroll events that keep arriving cannot start a
            // second load.
            loadingMore = true;
            onLoadMoreListener.loadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        // Re-enabling clears an earlier no-more-data state; disabling leaves hasMore as it was.
        if (enable) {
            hasMore = true;
        }
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    /** 正在加载下一页 */
    public void showLoadingMore() {
        loadingMore = true;
    }

    /** 下一页加载完; hasMore 为 false 时不再加载 */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
    }

    /** 没有更多数据了 */
    public void setNoMoreData() {
        loadingMore = false;
        hasMore = false;
    }

    /** 下一页加载失败, 再滑到底时重试 */
    public void loadMoreFail() {
        loadingMore = false;
    }
}
