/*
 * Load-more hook for FocusFragment that calls loadData and leaves page as the fragment has it,
 * unlike the refresh handlers, which reset it to 1.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FocusFragment;

/**
 * 某人的粉丝 / 关注滑到底: 取下一页
 */
public class FragmentLoadMoreListener implements OnLoadMoreListener {
    private FocusFragment fragment;

    public FragmentLoadMoreListener(FocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadData();
    }
}
