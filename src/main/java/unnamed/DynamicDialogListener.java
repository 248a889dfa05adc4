/*
 * Applies the feed filter chosen in a list picker. The picked position maps to all, hotel circle
 * or activity, is remembered on the parent fragment, and every child list gets the new type.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicFragment;
import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.model.NearDynamicModel;

/**
 * 动态筛选: 全部 / 酒店圈 / 活动, 选中后两个列表都按新类型重新加载
 */
public class DynamicDialogListener implements ListPickerDialog.ListPickerDialogListener {
    /**
     * The order must match the picker's items: position 0 is all, 1 is hotel and 2 is activity.
     * Any other position throws.
     */
    private static final String[] TYPES = {NearDynamicModel.ALL, NearDynamicModel.HOTEL, NearDynamicModel.ACTIVITY};
    private final DynamicFragment fragment;

    public DynamicDialogListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int position) {
        fragment.selectedSort = position;
        for (int i = 0; i < fragment.fragments.size(); i++) {
            DynamicListFragment page = (DynamicListFragment) fragment.fragments.get(i);
            page.setDynamicType(TYPES[position]);
            // Pages whose view does not exist yet are not refreshed here; they only keep the new
            // type.
            if (page.getView() != null) {
                page.refreshFirstPage();
            }
        }
    }
}
