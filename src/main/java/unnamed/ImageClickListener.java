/*
 * Opens the photo preview screen over every image of a post, starting at the tapped one. Each URL
 * becomes an ImageItem, and the whole list goes into the intent together with a start index.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.photoselector.ui.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * 点帖子里的图片, 从这一张开始看大图
 */
public class ImageClickListener implements View.OnClickListener {
    private final DynamicDetailsActivity activity;
    private final String[] urls;

    public ImageClickListener(DynamicDetailsActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (String url : urls) {
            photos.add(new ImageItem(url));
        }
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("photos", photos);
        // The start index is the clicked view's id, so each image view must carry its index in the
        // urls array as its id. For example, the third image needs id 2.
        intent.putExtra("position", v.getId());
        activity.startActivity(intent);
    }
}
