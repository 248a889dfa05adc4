/*
 * Reacts to a tap on a slot in the profile album: it marks that slot in the activity, then starts
 * the picture picker.
 */
package unnamed;

import com.alvetia.travel.activity.mine.MineInfoActivity;
import com.alvetia.travel.view.dragsquare.DraggableSquareView;

/**
 * 点相册的一格: 为这一格选一张照片 (第一格是主照片)
 */
public class PhotoClickListener implements DraggableSquareView.OnItemClickListener {
    private MineInfoActivity activity;

    public PhotoClickListener(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PhotoSlotView slot, int index) {
        // Only index 0 is passed as the main-photo flag.
        activity.setPhotoState(index, index == 0);
        activity.addPicButtonAction(3, 1);
    }
}
