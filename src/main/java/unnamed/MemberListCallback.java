/*
 * Handles the group-member request for the group settings screen. The progress bar is hidden
 * either way. A reply with result code 1000 and a user list stores and shows the members, plus
 * their count. Anything else goes to onError, which shows the retry view.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.xmpp.GroupSettingActivity;
import com.alvetia.travel.model.GroupUserModel;

/** 群设置里的成员 (至多 50 个) 和总数; 失败时显示 "点击重试" */
public class MemberListCallback extends ResponseCallback {
    private final GroupSettingActivity activity;

    public MemberListCallback(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        GroupSettingActivity.getProgressBar(activity).setVisibility(View.GONE);
        GroupUserModel model = new JsonParser().parse(response, GroupUserModel.class);
        // A null model, another result code, missing data or a missing user list all count as
        // failure; onError with code 0 reuses the same display.
        if (model == null || model.getResultCode() != 1000 || model.getData() == null || model.getData().getUser() == null) {
            onError(0, "");
            return;
        }
        GroupSettingActivity.setMemberUsers(activity, model.getData().getUser());
        GroupSettingActivity.onMemberListLoaded(activity, model.getData().getUser());
        // The count is the size of the returned list; 12 users show as 12 in the label.
        GroupSettingActivity.getMemberCountView(activity).setText("全部成员数(" + model.getData().getUser().size() + ")");
        GroupSettingActivity.getRemindView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onError(int code, String message) {
        GroupSettingActivity.getProgressBar(activity).setVisibility(View.GONE);
        GroupSettingActivity.getRemindView(activity).setVisibility(View.VISIBLE);
    }
}
