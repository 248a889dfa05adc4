/*
 * Handles a nickname tap in FocusActivity's list by opening that user's center; the position
 * indexes the activity's friends list and the numeric user ID is passed as a string.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FocusActivity;

/**
 * 粉丝 / 关注列表里点昵称: 打开这个人的主页
 */
public class FocusAdapterCallback implements FriendListAdapter.FriendListAdapterListener {
    private FocusActivity activity;

    public FocusAdapterCallback(FocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameClick(int position) {
        CommonUtils.openUserCenter(activity, String.valueOf(activity.friends.get(position).getUserID()));
    }
}
