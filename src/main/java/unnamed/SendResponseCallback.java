package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.model.ChatRoomMember;

/** 酒店聊天室里的人的资料 (按聊天室里的账号取): 显示头像栏 */
public class SendResponseCallback extends ResponseCallback {
    private final ChattingActivity activity;

    public SendResponseCallback(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ChatRoomMember model = new JsonParser().parse(response, ChatRoomMember.class);
        if (model != null && model.getResultCode() == 1000 && model.getData() != null
                && ChattingActivity.getRoomMembers(activity) != null) {
            ChattingActivity.getRoomMembers(activity).clear();
            ChattingActivity.getRoomMembers(activity).addAll(model.getData());
            ChattingActivity.getMessageHandler(activity).sendEmptyMessage(5);
            ChattingActivity.buildAvatarPreviews(activity);
        }
    }
}
