/*
 * Row click handler for FocusFragment's list that opens the tapped user's center, using the
 * clicked view's own context.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.mine.FocusFragment;

/**
 * 某人的粉丝 / 关注的行: 打开这个人的主页
 */
public class FragmentAdapterItemListener implements LoadMoreWrapperAdapter.OnItemClickListener {
    private FocusFragment fragment;

    public FragmentAdapterItemListener(FocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside 0 to friends.size() - 1 are skipped.
        if (position >= 0 && position < fragment.friends.size()) {
            CommonUtils.openUserCenter(view.getContext(), String.valueOf(fragment.friends.get(position).getUserID()));
        }
    }
}
