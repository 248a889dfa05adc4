/*
 * Handles taps in the selected-image grid. An image cell opens the preview screen with the whole
 * list and the tapped position. The trailing add cell starts picking more images, up to
 * maxPhotosSum.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PictureBaseActivity;

/**
 * 已选图片格子的点击: 点图片预览 (可删除), 点最后的 "+" 再去选图
 */
public class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    private final PictureBaseActivity activity;

    public PhotoItemClickListener(PictureBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position at or past the size of aDatas is treated as the add cell.
        if (position < activity.aDatas.size()) {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", activity.aDatas);
            bundle.putInt("position", position);
            bundle.putString("REVIEW_INTO", "COMMUNITYPUBLISHING_INTO");
            intent.putExtras(bundle);
            // The preview is started for a result under request code 5, which the activity's
            // result handling must match.
            activity.startActivityForResult(intent, 5);
        } else {
            activity.addPicButtonAction(4, activity.maxPhotosSum);
        }
    }
}
