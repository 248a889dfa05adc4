/*
 * Routes the group-info response by the activity's group id. Ids containing "group" go to the
 * detail parser and any other id goes to the group-list parser. Errors pass to the activity
 * unchanged.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.GroupSettingActivity;

/** 群资料: 群组 (group_...) 按群详情解析, 其他 (活动群) 按用户的群列表解析 */
public class GroupDetailCallback extends ResponseCallback {
    private final GroupSettingActivity activity;

    public GroupDetailCallback(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // This is a plain substring check, so an id with "group" anywhere in it takes the detail
        // path.
        if (GroupSettingActivity.getGroupId(activity).contains("group")) {
            GroupSettingActivity.onGroupDetailLoaded(activity, response);
        } else {
            GroupSettingActivity.onGroupListLoaded(activity, response);
        }
    }

    @Override
    public void onError(int code, String message) {
        GroupSettingActivity.onLoadError(activity, code, message);
    }
}
