/*
 * Pull-to-refresh handler for FocusFragment: when a refresh begins it sets page back to 1 and
 * reloads, so a refresh always fetches the first page.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FocusFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 某人的粉丝 / 关注下拉刷新: 重新取第一页
 */
public class FragmentPtrHandler extends PtrDefaultHandler {
    private FocusFragment fragment;

    public FragmentPtrHandler(FocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.page = 1;
        fragment.loadData();
    }
}
