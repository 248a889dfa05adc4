package unnamed;

import com.alvetia.travel.activity.mine.FocusFragment;

/**
 * 某人的粉丝 / 关注里点昵称: 打开这个人的主页
 */
public class FragmentAdapterCallback implements FriendFragmentAdapter.FriendFragmentAdapterListener {
    private FocusFragment fragment;

    public FragmentAdapterCallback(FocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNameClick(int position) {
        // Negative positions are ignored; otherwise the index must be valid in friends.
        if (position < 0) {
            return;
        }
        CommonUtils.openUserCenter(fragment.getActivity(), String.valueOf(fragment.friends.get(position).getUserID()));
    }
}
