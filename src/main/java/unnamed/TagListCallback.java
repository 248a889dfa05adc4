/*
 * Turns the server's tag list into checkbox rows on the tag page. onSuccess stores the model, its
 * data and its groups on the activity. It flattens every group's tags into tagList in order, then
 * adds one checkbox and one divider per tag. A checkbox starts checked when its tag ID appears in
 * tagViewList, and failures show the activity's fail toast.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.MineCheckBoxTagActivity;
import com.alvetia.travel.model.UserTagListModel;

import java.util.ArrayList;

/**
 * 一组的全部标签: 每个标签一个 CheckBox, 已选的打上勾
 */
public class TagListCallback extends ResponseCallback {
    private MineCheckBoxTagActivity activity;

    public TagListCallback(MineCheckBoxTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        UserTagListModel model = new JsonParser().parse(response, UserTagListModel.class);
        // A missing model, a code other than 1000, or missing data aborts before any activity
        // field is changed.
        if (model == null || model.getResultCode() != 1000 || model.getData() == null) {
            activity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            return;
        }
        activity.tagListModel = model;
        activity.currentData = model.getData();
        // A null groups list becomes empty, so the loops below add nothing.
        activity.groupList = activity.currentData.getGroups() == null
                ? new ArrayList<UserTagListModel.DataEntity.GroupsEntity>() : activity.currentData.getGroups();
        activity.tagList = new ArrayList<>();
        for (UserTagListModel.DataEntity.GroupsEntity group : activity.groupList) {
            if (group.getTags() != null) activity.tagList.addAll(group.getTags());
        }
        // Each checkbox gets its position in the flattened tagList as its index.
        for (int i = 0; i < activity.tagList.size(); i++) {
            addCheckBox(activity, activity.tagList.get(i), i);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.mFailTextToast(0, "");
    }

    /** 标签的 CheckBox, 样式同足迹 */
    static void addCheckBox(MineCheckBoxTagActivity activity, UserTagListModel.DataEntity.GroupsEntity.TagsEntity tag, int index) {
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setId(tag.getID());
        checkBox.setBackgroundResource(android.R.color.transparent);
        checkBox.setCompoundDrawablePadding(20);
        // The default button is hidden, and btn_radio is drawn after the text instead.
        checkBox.setButtonDrawable(android.R.color.transparent);
        checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.btn_radio, 0);
        checkBox.setPadding(DisplayUtils.dip2px(activity, 15), 0, DisplayUtils.dip2px(activity, 15), 0);
        checkBox.setText(tag.getTagName());
        checkBox.setTextSize(13);
        checkBox.setTextColor(ContextCompat.getColor(activity, R.color.color_4A4A4A));
        // Compares against every saved tag; a null tagViewList leaves all checkboxes unchecked.
        if (activity.tagViewList != null) {
            for (int i = 0; i < activity.tagViewList.size(); i++) {
                if (activity.tagViewList.get(i).getID() == tag.getID()) checkBox.setChecked(true);
            }
        }
        // The listener is attached after setChecked, so setting the initial checked state does not
        // fire it.
        checkBox.setOnCheckedChangeListener(activity.new TagCheckedListener(index));
        View line = new View(activity);
        line.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_DCDCDC));
        activity.tagContainer.addView(checkBox, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(activity, 50));
        // Each 50dp checkbox row is followed by a 1px color_DCDCDC divider.
        activity.tagContainer.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }
}
