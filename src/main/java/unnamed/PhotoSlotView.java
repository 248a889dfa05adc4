/*
 * Builds one album slot: a centre-cropped image with a "+" label layered over it, both filling the
 * frame. Setting a bitmap shows it and hides the "+"; setting null shows the "+" again. The path
 * and the bitmap are kept so callers can read them back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 相册格子里的一格: 第 status 格, 有图时显示图片, 没图时显示 "+"
 */
public class PhotoSlotView extends FrameLayout {
    private final int status;
    private final ImageView imageView;
    private final TextView addView;
    /**
     * Never null, because setImagePath maps null to an empty string.
     */
    private String imagePath = "";
    private Bitmap mBitmap;

    public PhotoSlotView(Context context, int status) {
        super(context);
        // The slot's fixed index, read back through getStatus.
        this.status = status;
        setBackgroundColor(Color.parseColor("#F1F2F4"));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is added before the label, so the label draws above it.
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView = new TextView(context);
        addView.setText("+");
        addView.setTextSize(30);
        addView.setGravity(Gravity.CENTER);
        addView(addView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public int getStatus() {
        return status;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath == null ? "" : imagePath;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // The "+" is visible exactly when there is no bitmap.
        setViewVisible(bitmap == null ? View.VISIBLE : View.GONE);
    }

    public void clear() {
        // Only the displayed drawable is removed; mBitmap, imagePath and the visibility of the "+"
        // stay as they were.
        imageView.setImageDrawable(null);
    }

    /** "+" 的显示 */
    public void setViewVisible(int visibility) {
        addView.setVisibility(visibility);
    }
}
