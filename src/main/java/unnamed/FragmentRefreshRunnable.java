/*
 * Runnable that starts a refresh on FocusFragment's PtrFrameLayout from code, the same as if the
 * user had pulled down.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FocusFragment;

/**
 * 某人的粉丝 / 关注: 自动下拉刷新一次
 */
public class FragmentRefreshRunnable implements Runnable {
    private FocusFragment fragment;

    public FragmentRefreshRunnable(FocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.ptrFrame.autoRefresh();
    }
}
