package unnamed;

import com.alvetia.travel.activity.sign.UserEditActivity;
import com.alvetia.travel.model.UserTagListModel;
import com.alvetia.travel.model.UserTagListModel.DataEntity.GroupsEntity;

/**
 * 完善资料: 个人标签. 表格里先放已选的, 共 8 个, 还有更多时末尾是 "更多" (打开全部标签)
 */
public class GroupResponseCallback extends ResponseCallback {
    private static final int GRID_SIZE = 8;
    private UserEditActivity userEditActivity;

    public GroupResponseCallback(UserEditActivity activity) {
        this.userEditActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        UserEditActivity a = userEditActivity;
        UserTagListModel model = new JsonParser().fromJson(response, UserTagListModel.class);
        if (model == null || model.getResultCode() != 1000 || model.getData() == null) {
            a.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            return;
        }
        a.tagListModel = model;
        a.tagData = model.getData();
        a.tagGroups = a.tagData.getGroups();
        a.blurTags.clear();
        a.personalTags.clear();
        for (GroupsEntity group : a.tagGroups) {
            if ("personal".equals(group.getGroupCode())) {
                a.blurTags.addAll(group.getTags());
            }
        }
        for (GroupsEntity.TagsEntity tag : a.blurTags) {
            if (tag.isSelect()) {
                a.personalTags.add(tag);
            }
        }
        for (GroupsEntity.TagsEntity tag : a.blurTags) {
            if (!tag.isSelect() && a.personalTags.size() < GRID_SIZE) {
                a.personalTags.add(tag);
            }
        }
        a.tagOrderFlag = a.blurTags.size() > GRID_SIZE;
        if (a.tagOrderFlag) {
            GroupsEntity.TagsEntity more = new GroupsEntity.TagsEntity();
            more.setTagName(a.getString(com.alvetia.travel.R.string.user_edit_more_tags));
            more.setID(-1);
            a.personalTags.add(more);
        }
        a.showPersonalTagGrid();
        a.showBlurTagGrid();
    }

    @Override
    public void onRequestError(int code, String response) {
        userEditActivity.mFailTextToast(code, "");
    }
}
