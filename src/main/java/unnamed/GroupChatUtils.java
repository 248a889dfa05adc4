package unnamed;

/**
 * 活动群聊的房间名: activity_<活动ID>@conference.xmpp.example
 */
public class GroupChatUtils {

    public static String getGroupJid(int activityId) {
        return "activity_" + activityId + "@conference.xmpp.example";
    }
}
