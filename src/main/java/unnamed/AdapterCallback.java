/*
 * Serves two lists. In the session list, a delete asks for confirmation before acting. In the
 * friend-dynamic list, an avatar tap opens the poster's user center. Each constructor sets only
 * its own fragment field.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.FriendDynamicFragment;
import com.alvetia.travel.activity.xmpp.MsgListFragment;
import com.alvetia.travel.model.NearDynamicModel;

/** 删除一个会话: 确认后删掉会话和聊天记录; 好友动态: 点头像进入发布者的个人中心 */
public class AdapterCallback implements SessionItemCallback, DynamicAdapter.Listener {
    private MsgListFragment fragment;
    private FriendDynamicFragment friendDynamic;

    public AdapterCallback(MsgListFragment fragment) {
        this.fragment = fragment;
    }

    public AdapterCallback(FriendDynamicFragment fragment) {
        this.friendDynamic = fragment;
    }

    /**
     * Needs an instance built with the FriendDynamicFragment constructor, since only that one sets
     * friendDynamic. The user ID is passed as a string.
     */
    @Override
    public void onAvatarClick(NearDynamicModel.DataEntity item) {
        CommonUtils.openUserCenter(friendDynamic.getActivity(), String.valueOf(item.getUserID()));
    }

    @Override
    public void onDelete(int position) {
        // The recipient is read before the dialog opens, so the confirmed action uses the session
        // that was tapped even if the list changes meanwhile.
        final String sendTo = fragment.sessionMessages.get(position).getTo();
        // The dialog goes to MsgListFragment.setPendingRequest, and its return value is what gets
        // shown. The title argument is empty.
        MsgListFragment.setPendingRequest(fragment, new ConfirmDialog(fragment.getActivity(), new ConfirmDialog.Listener() {
            @Override
            public void okClick(Dialog dialog) {
                dialog.dismiss();
                MsgListFragment.saveAccountFor(fragment, sendTo);
            }
        }, "", fragment.getString(R.string.msg_list_delete_confirm), fragment.getString(R.string.cancel),
                fragment.getString(R.string.text_ok))).show();
    }
}
