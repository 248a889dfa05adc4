/*
 * Picks the parser from the group id: ids containing group go to parseUsers and others to
 * parseGroup. Errors go to showError.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.GroupMemberActivity;

/** 群成员一页: 群组按成员表, 活动群按群资料里的成员 */
public class MemberListResponseCallback extends ResponseCallback {
    private final GroupMemberActivity activity;

    public MemberListResponseCallback(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // contains matches anywhere in the id and is case-sensitive.
        if (activity.groupId.contains("group")) {
            activity.parseUsers(response);
        } else {
            activity.parseGroup(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        activity.showError(code, message);
    }
}
