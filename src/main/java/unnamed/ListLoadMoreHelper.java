/*
 * PtrHandler for a pull-to-refresh frame that wraps a ListView. A pull is allowed only when the
 * list is scrolled to its top and, if a handler was wrapped, that handler agrees. The refresh
 * itself goes to the wrapped handler, or otherwise to the LoaderCallback.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 列表的下拉刷新: 列表在顶部时才能下拉, 下拉后交给回调
 */
public class ListLoadMoreHelper implements PtrHandler {

    private final ListView listView;
    private PtrHandler handler;
    private LoaderCallback callback;

    public ListLoadMoreHelper(ListView listView, PtrHandler handler) {
        this.listView = listView;
        this.handler = handler;
    }

    public ListLoadMoreHelper(ListView listView, LoaderCallback callback) {
        this.listView = listView;
        this.callback = callback;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The wrapped handler can veto a pull, but it cannot allow one while the list is not at
        // its top.
        if (handler != null && !handler.checkCanDoRefresh(frame, content, header)) {
            return false;
        }
        // The list view itself is tested rather than the frame's content view, so the check still
        // works when the list sits inside other content.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (handler != null) {
            handler.onRefreshBegin(frame);
        } else {
            // With the callback constructor, handler is null and the callback's onLoad runs.
            callback.onLoad();
        }
    }
}
