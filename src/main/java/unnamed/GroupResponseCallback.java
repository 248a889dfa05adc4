package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 群成员 (群组按 roomid, 活动群按 JID): 存下并显示头像 */
public class GroupResponseCallback extends ResponseCallback {
    private final ChattingActivity activity;

    public GroupResponseCallback(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        boolean ok = activity.to.contains("group") ? ChattingActivity.parseGroupUserModel(activity, response)
                : ChattingActivity.parseGroupModel(activity, response);
        if (ok) {
            ChattingActivity.buildAvatarPreviews(activity);
        }
    }
}
