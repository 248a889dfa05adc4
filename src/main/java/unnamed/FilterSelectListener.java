/*
 * Applies a choice from the near-dynamics filter picker: it stores the chosen index on the
 * fragment, maps it to a dynamic type, shows the loading view and requests the list again.
 */
package unnamed;

import com.alvetia.travel.model.NearDynamicModel;
import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 附近动态筛选: 全部 / 酒店圈 / 活动, 选中后重新加载
 */
public class FilterSelectListener implements ListPickerDialog.ListPickerDialogListener {
    private final NearDynamicFragment fragment;

    public FilterSelectListener(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Order must match the picker's entries: position 0 is ALL, 1 HOTEL, 2 ACTIVITY; any position
     * outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TYPES = {NearDynamicModel.ALL, NearDynamicModel.HOTEL, NearDynamicModel.ACTIVITY};

    @Override
    public void onSelected(int position) {
        fragment.filterIndex = position;
        fragment.setDynamicType(TYPES[position]);
        fragment.loadingView.setLoadingViewVisible(android.view.View.VISIBLE);
        fragment.requestDynamics();
    }
}
