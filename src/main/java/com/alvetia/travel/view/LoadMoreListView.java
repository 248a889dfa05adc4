/*
 * A ListView with a footer that requests the next page when the user scrolls to the end. initView
 * inflates the footer and registers the view as its own scroll listener. A caller's scroll
 * listener is kept aside and is called first from onScroll and onScrollStateChanged. The loading
 * flag is set when a load starts and cleared by finishLoad or resetFooter. After a failed load,
 * moveDown turns off the scroll trigger, and a tap on the failure layout retries instead.
 */
package com.alvetia.travel.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;

public class LoadMoreListView extends ListView implements
        View.OnTouchListener, AbsListView.OnScrollListener {
    private static final String TAG = "LoadMoreListView";
    /**
     * Stays true from the moment a load is requested until finishLoad or resetFooter runs, so
     * onScroll does not start a second load.
     */
    private boolean loading = false;
    /**
     * Cleared after a failed load, so scrolling no longer triggers paging. It is restored by
     * enableLoadMore, setisMoveDown, or a downward move in onTouch.
     */
    private boolean moveDown = true;

    public static boolean getLoading(LoadMoreListView listView) {
        return listView.loading;
    }

    /**
     * Returns the value it was given, not the earlier state.
     */
    public static boolean setLoading(LoadMoreListView listView, boolean loades) {
        listView.loading = loades;
        return loades;
    }



    public void setmLabLoadFailText(String mLabLoadFailText) {
        this.loadFailText.setText(mLabLoadFailText);
    }

    public void setLoadFailTextColor(Context context, int loadFailTextColor) {
        this.loadFailText.setTextColor(ContextCompat.getColor(context, loadFailTextColor));
    }

    public static LinearLayout getLoadLayout(LoadMoreListView listView) {
        return listView.loadLayout;
    }

    public static LinearLayout getLoadFailLayout(LoadMoreListView listView) {
        return listView.loadFailLayout;
    }

    public static ProgressBar getProgressBar(LoadMoreListView listView) {
        return listView.progressBar;
    }

    public static TextView getLoadText(LoadMoreListView listView) {
        return listView.loadText;
    }

    /**
     * Holds the last state reported to onScrollStateChanged. onScroll only loads when this is not
     * idle, so the onScroll calls made during layout, while the list is at rest, start nothing.
     */
    private int scrollState;

    private LinearLayout loadLayout;

    private LinearLayout loadFailLayout;

    private RelativeLayout footerView;

    private ProgressBar progressBar;

    private TextView loadText;

    private TextView loadFailText;

    private LayoutInflater inflater;

    private OnLoadMoreListener loadMoreListener;

    private AbsListView.OnScrollListener scrollListener;

    /**
     * When false, onScroll never shows the footer or starts a load.
     */
    private boolean loadMoreEnabled = true;

    public LoadMoreListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against this list but not attached, so it gets list layout params. It is added
        // as a footer just below.
        this.footerView = (RelativeLayout) inflater.inflate(R.layout.view_load_more, this, false);
        this.loadLayout = (LinearLayout) footerView.findViewById(R.id.ll_load);
        this.loadText = (TextView) footerView.findViewById(R.id.textView2);
        this.loadFailText = (TextView) footerView.findViewById(R.id.tv_load_faile);
        this.loadFailLayout = (LinearLayout) footerView.findViewById(R.id.ll_load_faile);
        this.progressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);

        this.addFooterView(footerView);
        // Calls the super method directly because the override below only stores the caller's
        // listener. Going through the override would leave this view unregistered.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        if (loadMoreListener != null && loadMoreEnabled) {
            // When every row, footer included, fits on screen, there is nothing to page to. The
            // spinner and text are hidden and no load starts.
            if (visibleItemCount == totalItemCount) {
                progressBar.setVisibility(View.GONE);
                loadText.setVisibility(View.GONE);
                return;
            }

            // With firstVisibleItem 10, visibleItemCount 6 and totalItemCount 16, 10 + 6 >= 16 is
            // true, so the last row (the footer) is in view.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

            if (!loading && loadMore && scrollState != SCROLL_STATE_IDLE && moveDown) {
                loadLayout.setVisibility(View.VISIBLE);
                loadFailLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadText.setVisibility(View.VISIBLE);
                Log.e(TAG, "onScroll");
                loading = true;
                loadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Redraws the visible rows once scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE) {
            view.invalidateViews();
        }
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Sets loading only when a listener exists, so a direct call without one changes nothing.
     */
    public void loadMore() {
        Log.d(TAG, "onLoadMore");
        if (loadMoreListener != null) {
            this.loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Hides every footer part and clears loading. moveDown is left as it is.
     */
    public void resetFooter() {
        this.loading = false;
        loadLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadText.setVisibility(View.GONE);
    }

    public void finishLoad(boolean succ) {
        this.loading = false;
        if (succ) {
            loadLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            loadText.setVisibility(View.GONE);
        } else {
            loadLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            loadText.setVisibility(View.GONE);
            // Stops the automatic scroll trigger after a failure, so a retry happens only by
            // tapping the failure layout or by re-enabling load more.
            this.moveDown = false;

            //失败时点击刷新
            loadFailLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Ignores taps while a retry is still running.
                    if (!loading) {
                        loadLayout.setVisibility(View.VISIBLE);
                        loadFailLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        loadText.setVisibility(View.VISIBLE);
                        loading = true;
                        loadMore();
                    }
                }
            });
        }
    }

    /**
     * Takes effect only where this is registered as a touch listener, which initView does not do.
     * It returns true, so it consumes every event it receives.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // Each move clears loading. A positive y, relative to the touched view, allows
                // scroll-triggered loads again, and any other y blocks them.
                int y = (int) event.getY();
                loading = false;
                if (y > 0) {
                    moveDown = true;
                } else {
                    moveDown = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public TextView getmLabLoadFail() {
        return loadFailText;
    }

    public void setisMoveDown(boolean result) {
        this.moveDown = result;
    }

    /**
     * Wraps the other listener type so that onLoadMore forwards to its onLoadMoreListener.
     */
    public void setOnLoadMoreListener(final ILoadMoreListView.OnLoadMoreListener listener) {
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onLoadMoreListener();
            }
        });
    }

    /** 重新允许加载更多 (刷新第一页时) */
    public void enableLoadMore() {
        // setLoadMoreEnabled also runs resetFooter, so the footer is hidden and loading is cleared
        // before paging resumes.
        setLoadMoreEnabled(true);
        this.moveDown = true;
    }

    /**
     * Same as enableLoadMore, as are initFooter and resetLoadMore below.
     */
    public void initLoadMore() {
        enableLoadMore();
    }

    public void initFooter() {
        enableLoadMore();
    }

    public void resetLoadMore() {
        enableLoadMore();
    }

    /**
     * Either value hides the footer and clears loading.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        resetFooter();
    }

    /**
     * Passes straight to finishLoad. The no-argument form and finishLoadMore do the same, the
     * no-argument form always treating the load as successful.
     */
    public void onLoadMoreComplete(boolean succ) {
        finishLoad(succ);
    }

    public void onLoadMoreComplete() {
        finishLoad(true);
    }

    public void finishLoadMore(boolean succ) {
        finishLoad(succ);
    }

    /**
     * Same as resetFooter, as is hideFooterView.
     */
    public void hideFooter() {
        resetFooter();
    }

    public void hideFooterView() {
        resetFooter();
    }

    /**
     * Sets only the flag and leaves the footer views unchanged; setLoadingMore does the same.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadingMore(boolean loading) {
        this.loading = loading;
    }

    /**
     * Called from loadMore each time a page is requested.
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }
}
