/*
 * Handles taps for two screens, chosen by the constructor used. With the hotel-service activity it
 * toggles a string item in that activity's selected set. With the group-setting activity it reacts
 * to grid taps. Only one of the two activity fields is ever set, so each callback checks its own
 * field and does nothing for the other screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.hotel.HotelServiceActivity;
import com.alvetia.travel.activity.xmpp.GroupSettingActivity;

/**
 * 客房用品: 点一项选中, 再点取消; 群成员格: 最后的 "+" 选联系人邀请 (结果码 100), 其他是成员
 */
public class GridItemClickListener implements ServiceGridAdapter.GridItemListener, AdapterView.OnItemClickListener {
    private HotelServiceActivity hotelServiceActivity;
    private GroupSettingActivity activity;

    public GridItemClickListener(HotelServiceActivity activity) {
        this.hotelServiceActivity = activity;
    }

    public GridItemClickListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String item) {
        if (hotelServiceActivity != null) {
            // remove returns false when the item was absent, so one call both unselects and
            // detects a new selection: tapping "towel" once adds it, and a second tap removes it.
            if (!HotelServiceActivity.getSelectedItems(hotelServiceActivity).remove(item)) {
                HotelServiceActivity.getSelectedItems(hotelServiceActivity).add(item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity != null) {
            // A null adapter item marks the invite cell, and taps on cells holding a member do
            // nothing here. The contact picker's result comes back to the group-setting activity
            // with request code 100.
            if (parent.getAdapter().getItem(position) == null) {
                activity.startActivityForResult(new Intent().setClassName(activity, "com.alvetia.travel.activity.xmpp.ContactActivity")
                        .putExtra("GROUP_ID", GroupSettingActivity.getGroupId(activity)), 100);
            }
        }
    }
}
