/*
 * Opens the detail page for a tapped user in the near-people grid, passing the item's numeric user
 * id as a string; nothing happens once the fragment has no activity.
 */
package unnamed;

import com.alvetia.travel.activity.near.GridNearPeopleFragment;
import com.alvetia.travel.model.CardDataItems;

/**
 * 点网格里的用户, 打开他的资料
 */
public class GridAdapterCallback implements GridUserAdapter.OnActionListener {
    private final GridNearPeopleFragment fragment;

    public GridAdapterCallback(GridNearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserClick(CardDataItems.CardDataItem item) {
        if (fragment.getActivity() != null) {
            CommonUtils.openUserDetail(fragment.getActivity(), String.valueOf(item.getUserID()));
        }
    }
}
