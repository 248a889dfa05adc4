package unnamed;

/**
 * 活动群聊的房间名: activity_<活动ID> (XmppManager.roomJid 加上聊天室的域名)
 */
public class GroupChatUtils {

    public static String getGroupJid(int activityId) {
        return "activity_" + activityId;
    }
}
