/*
 * Receives network responses for either the nearby-people grid or the hotel periphery grid, and
 * exactly one fragment field is set. For people, it ends the refresh and load-more indicators and
 * hands the raw response to the fragment to parse. For periphery, it parses the service list
 * itself, stores it on the fragment and feeds name/image pairs to the grid helper. Errors are
 * shown only on the people fragment.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.HotelPeripheryFragment;
import com.alvetia.travel.activity.near.GridNearPeopleFragment;
import com.alvetia.travel.model.DaZhongServiceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格数据的回调: 附近的人网格 / 酒店周边的分类网格
 */
public class GridResponseCallback extends ResponseCallback {
    private GridNearPeopleFragment peopleFragment;
    private HotelPeripheryFragment peripheryFragment;

    public GridResponseCallback(GridNearPeopleFragment fragment) {
        this.peopleFragment = fragment;
    }

    public GridResponseCallback(HotelPeripheryFragment fragment) {
        this.peripheryFragment = fragment;
    }

    @Override
    public void onRequestFinish(String response) {
        if (peopleFragment != null) {
            // Skips the update once the fragment is detached, since its views may no longer be
            // usable.
            if (!peopleFragment.isAdded()) return;
            peopleFragment.refreshLayout.refreshComplete();
            peopleFragment.listView.finishLoadMore(true);
            peopleFragment.parseResponse(response);
        } else {
            DaZhongServiceModel model = new JsonParser().fromJson(response, DaZhongServiceModel.class);
            // Only result code 1000 with non-null data is applied. A failed parse, another code or
            // missing data leaves the grid as it was.
            if (model == null || model.getResultCode() != 1000 || model.getData() == null) return;
            HotelPeripheryFragment.setServices(peripheryFragment, model.getData());
            List<String[]> items = new ArrayList<>();
            for (DaZhongServiceModel.DataEntity service : model.getData()) {
                // Each entry is a two-element array, name then image, kept in the order the
                // services arrived.
                items.add(new String[]{service.getName(), service.getImage()});
            }
            HotelPeripheryFragment.getGridHelper(peripheryFragment).setItems(items);
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        if (peopleFragment != null && peopleFragment.isAdded()) {
            peopleFragment.refreshLayout.refreshComplete();
            peopleFragment.showError(code, "");
        }
    }
}
