/*
 * Handles the create-tag response. On success it builds a tag from Data's ID and TagName, appends
 * it to the activity's tagList and adds a matching checkbox. Other result codes show the server's
 * Message.
 */
package unnamed;

import com.alvetia.travel.activity.mine.MineCheckBoxTagActivity;
import com.alvetia.travel.model.UserTagListModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建的标签: 加到列表末尾
 */
public class AddTagCallback extends ResponseCallback {
    private MineCheckBoxTagActivity activity;

    public AddTagCallback(MineCheckBoxTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("ResultCode") != 1000) {
                ToastUtil.show(activity, json.optString("Message"));
                return;
            }
            // Missing Data throws and ends in the generic failure toast. A missing ID or TagName
            // falls back to 0 or "".
            JSONObject data = json.getJSONObject("Data");
            UserTagListModel.DataEntity.GroupsEntity.TagsEntity tag = new UserTagListModel.DataEntity.GroupsEntity.TagsEntity();
            tag.setID(data.optInt("ID"));
            tag.setTagName(data.optString("TagName"));
            activity.tagList.add(tag);
            // The tag is appended first, so size minus one is its index: growing from 4 to 5 tags
            // gives index 4.
            TagListCallback.addCheckBox(activity, tag, activity.tagList.size() - 1);
        } catch (JSONException e) {
            activity.mFailTextToast(0, "");
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.mFailTextToast(0, "");
    }
}
