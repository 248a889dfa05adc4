/*
 * On a successful response, replaces FootprintActivity's footprint list with the server's copy,
 * clears the tag view, and then either shows the new footprints or makes the empty text visible.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.mine.FootprintActivity;
import com.alvetia.travel.model.FootprintListModel;

/**
 * 服务器上的足迹: 换掉本地的, 重新显示
 */
public class FootprintRequestCallback extends ResponseCallback {
    private FootprintActivity activity;

    public FootprintRequestCallback(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        FootprintListModel model = new JsonParser().parse(response, FootprintListModel.class);
        // Bad JSON, a result code other than 1000 or null data leave the current list and tags
        // untouched.
        if (model == null || model.getResultCode() != 1000 || model.getData() == null) {
            return;
        }
        activity.footprintList = model.getData();
        // Tags are cleared before redrawing so old entries are not shown next to the new ones.
        activity.tagView.removeAllTags();
        if (activity.footprintList.size() > 0) {
            activity.showFootprints(activity.footprintList);
        } else {
            activity.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
