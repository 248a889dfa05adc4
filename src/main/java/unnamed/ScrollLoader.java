/*
 * Pull-to-refresh handler for PtrFrameLayout. It allows the pull only when enabled and the list is
 * empty or its first item is fully in view. It then calls the listener's onLoad.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** 列表在最上面时下拉: 加载更早的一页 (或重新载入) */
public class ScrollLoader implements PtrHandler {

    public interface OnLoadListener {
        void onLoad();
    }

    private final RecyclerView.LayoutManager layoutManager;
    private final OnLoadListener listener;
    /**
     * Fixed at construction; false blocks every pull, and the two-argument constructor passes
     * true.
     */
    private final boolean enabled;

    public ScrollLoader(RecyclerView.LayoutManager layoutManager, OnLoadListener listener) {
        this(layoutManager, listener, true);
    }

    public ScrollLoader(RecyclerView.LayoutManager layoutManager, OnLoadListener listener, boolean enabled) {
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The cast needs a LinearLayoutManager once items exist.
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, which
        // also passes the <= 0 test.
        return enabled && (layoutManager.getItemCount() == 0
                || ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() <= 0);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        listener.onLoad();
    }
}
