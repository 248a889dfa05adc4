/*
 * Gives a PtrClassicFrameLayout one fixed pull-to-refresh feel and attaches the PtrHandler that
 * decides when pulling is allowed and what a refresh does. init, also reachable as setup or
 * initialize, applies the settings and is meant to run before the user can pull. The many set*
 * methods and bind all forward to setPtrHandler, so whichever one a caller uses, the last handler
 * set wins.
 */
package unnamed;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新的设置: 头部的样式与阻力, 以及谁来决定能否下拉、下拉后做什么 (PtrHandler, 如 ListLoadMoreHelper)
 */
public class PtrRefreshHandler {

    private final Context context;
    private final PtrClassicFrameLayout frameLayout;

    public PtrRefreshHandler(Context context, PtrClassicFrameLayout frameLayout) {
        this.context = context;
        this.frameLayout = frameLayout;
    }

    public void init() {
        // Ties the header's last-updated label to this context object.
        frameLayout.setLastUpdateTimeRelateObject(context);
        // Resistance 1.7 means the content moves about 1/1.7, roughly 0.59, of the finger's
        // travel.
        frameLayout.setResistance(1.7f);
        // The header must be pulled to 1.2 times its height before release starts a refresh.
        frameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        frameLayout.setDurationToClose(200);
        frameLayout.setDurationToCloseHeader(1000);
        // false makes the refresh fire on release, not as soon as the threshold is crossed.
        frameLayout.setPullToRefresh(false);
        // The header stays open while the refresh runs, until refreshComplete closes it.
        frameLayout.setKeepHeaderWhenRefresh(true);
    }

    public void setup() {
        init();
    }

    public void initialize() {
        init();
    }

    /**
     * Every alias below funnels here, so calling two of them replaces the first handler with the
     * second.
     */
    public void setPtrHandler(PtrHandler handler) {
        frameLayout.setPtrHandler(handler);
    }

    public void setLoadMoreHelper(PtrHandler handler) {
        setPtrHandler(handler);
    }

    public void setHandler(PtrHandler handler) {
        setPtrHandler(handler);
    }

    public void setRefreshHandler(PtrHandler handler) {
        setPtrHandler(handler);
    }

    public void setRefreshHelper(PtrHandler handler) {
        setPtrHandler(handler);
    }

    public void setHelper(PtrHandler handler) {
        setPtrHandler(handler);
    }

    public void setScrollLoader(PtrHandler handler) {
        setPtrHandler(handler);
    }

    public void setLoader(PtrHandler handler) {
        setPtrHandler(handler);
    }

    public void setLoadMoreHandler(PtrHandler handler) {
        setPtrHandler(handler);
    }

    public void bind(PtrHandler handler) {
        setPtrHandler(handler);
    }

    /** 显示刷新头并开始刷新 */
    public void autoRefresh() {
        // Runs the same refresh path as a pull, so a handler should already be attached through
        // setPtrHandler or one of its aliases.
        frameLayout.autoRefresh();
    }

    /** 从头刷新 */
    public void reset() {
        autoRefresh();
    }
}
