/*
 * Handles one page of the nearby-service request for its fragment. It parses the response, then
 * replaces the fragment's list for page 1, appends to it for later pages, or shows an error or an
 * end-of-list notice. It reads and advances the fragment's pageIndex and dataList, so the first
 * page is recognised only through pageIndex.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.found.PeripheralServiceFragment;
import com.alvetia.travel.model.ArroundServiceModel;

/**
 * 周边服务的一页: 第一页替换, 以后追加
 */
public class PeripheralServiceCallback extends ResponseCallback {
    private final PeripheralServiceFragment fragment;

    public PeripheralServiceCallback(PeripheralServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Both the pull-to-refresh and the load-more indicators are stopped first, whatever the
        // outcome.
        fragment.refreshLayout.refreshComplete();
        fragment.listView.finishLoad(true);
        ArroundServiceModel model = new JsonParser().parse(response, ArroundServiceModel.class);
        // A null parse or any result code other than 1000 goes to onFailed. When nothing parsed,
        // it passes code 0 and an empty message.
        if (model == null || model.getResultCode() != 1000) {
            onFailed(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
        } else if (model.getData() == null || model.getData().isEmpty()) {
            // An empty first page means there is no data at all. An empty later page ends paging
            // by turning load-more off.
            if (fragment.pageIndex == 1) {
                fragment.showError(fragment.getString(R.string.no_data));
            } else {
                fragment.listView.setLoadMoreEnabled(false);
                fragment.showFailToast(model.getResultCode(), fragment.getString(R.string.no_more_data));
            }
        } else {
            if (fragment.pageIndex == 1) {
                fragment.dataList.clear();
            }
            fragment.dataList.addAll(model.getData());
            // pageIndex advances only after a non-empty page, so it stays the same after failed or
            // empty loads.
            fragment.pageIndex++;
            fragment.showList(fragment.dataList);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        fragment.refreshLayout.refreshComplete();
        // The error view replaces the screen only while nothing has been shown yet. Otherwise the
        // existing list stays and a toast reports the failure.
        if (fragment.pageIndex == 1 && fragment.dataList.isEmpty()) {
            fragment.showError(message);
        } else {
            fragment.listView.finishLoad(false);
            fragment.showFailToast(code, message);
        }
    }
}
