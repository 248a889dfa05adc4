/*
 * Feeds a fixed list of four rows, each with a string resource name and the icon at the same
 * position in iconIds. Only the third row, the footprint row, has a subtitle. It is built from the
 * hotel name, a dynamic count and a follow flag. The count and flag change only when the caller
 * reports them for the hotel code of the first selected footprint in userInfo. New values appear
 * on the next getView, since no setter here notifies the list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.FootprintListModel;
import com.alvetia.travel.model.UserInfoModel;

/**
 * "我的" 的四行: 我的服务, 通讯录, 酒店足迹 (第一个选中足迹的酒店, 它的动态数和关注), 我的标签
 */
public class MineListAdapter extends BaseAdapter {
    private static final int[] NAMES = {R.string.mine_row_service, R.string.mine_row_contacts, R.string.mine_row_footprint,
            R.string.mine_row_tags};
    private Context context;
    /**
     * Indexed by row position like NAMES, so it needs at least four entries; a 0 entry leaves that
     * row without an icon.
     */
    private int[] iconIds;
    private UserInfoModel.Data userInfo;
    private String hotelName;
    /**
     * -1 means no count is known yet, and the subtitle then leaves out the count part.
     */
    private int dynamicCount = -1;
    private boolean focused;

    public MineListAdapter(Context context, int[] iconIds, UserInfoModel.Data userInfo) {
        this.context = context;
        this.iconIds = iconIds;
        this.userInfo = userInfo;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    /** 足迹酒店的关注有变化 */
    public void updateFocus(String qid, boolean focus) {
        // Updates for any other qid are ignored; TextUtils.equals treats two nulls as equal, so a
        // null qid matches when no footprint is selected.
        if (TextUtils.equals(qid, footprintCode())) focused = focus;
    }

    /** 足迹酒店的动态数有变化 */
    public void updateDynamicCount(String hotelCode, int count) {
        if (TextUtils.equals(hotelCode, footprintCode())) dynamicCount = count;
    }

    /**
     * Returns the hotel code of the first footprint flagged as selected, as a string, or null when
     * there is no user, no list or no selection.
     */
    private String footprintCode() {
        if (userInfo == null || userInfo.getFootprintList() == null) return null;
        for (FootprintListModel.DataEntity f : userInfo.getFootprintList()) {
            if (f.isSelect()) return String.valueOf(f.getHotelCode());
        }
        return null;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(NAMES[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(NAMES[position]);
        name.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
        // Other rows get an empty subtitle, which also clears text left in a recycled view.
        String detail = "";
        // Example: name "A", count 3 and focused true give "A  3条动态  已关注"; a count of -1 drops the
        // middle part.
        if (position == 2 && !TextUtils.isEmpty(hotelName)) {
            detail = hotelName + (dynamicCount >= 0 ? "  " + dynamicCount + "条动态" : "") + (focused ? "  已关注" : "");
        }
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(detail);
        return convertView;
    }
}
