/*
 * Shows network images in ImageViews through Glide, using one placeholder resource for both
 * loading and failure. A single shared instance holds no state. The plain, rounded-corner and
 * circular variants differ only in how the decoded bitmap is wrapped before it reaches the view.
 * display, loadImage and displayAvatar just forward to the core methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 网络图片显示到 ImageView (Glide), 加载中和失败时显示占位图.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(Context context, String url, ImageView view, int placeholder) {
        // The same placeholder covers the loading and the error case, so a failed load looks like
        // one that is still in progress.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public void display(Context context, String url, ImageView view, int placeholder) {
        displayImage(context, url, view, placeholder);
    }

    public void loadImage(Context context, String url, ImageView view, int placeholder) {
        displayImage(context, url, view, placeholder);
    }

    /** 圆角图 (radius 像素), 按 width x height 取图; border (调用处都为 0) 不画. */
    public void display(Context context, String url, final ImageView view, int placeholder, final int radius, int border,
                        int width, int height) {
        // override asks Glide to decode to width x height pixels, so the rounded drawable is built
        // from a bitmap of that size. The border argument is not passed on.
        Glide.with(context).load(url).asBitmap().override(width, height).placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setResource is replaced so the bitmap reaches the view wrapped in a
                        // rounded drawable rather than as is. radius is in pixels, so 10 rounds
                        // each corner by 10 px.
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                        d.setCornerRadius(radius);
                        view.setImageDrawable(d);
                    }
                });
    }

    /** 圆形图. */
    public void displayCircleImage(Context context, String url, final ImageView view, int placeholder) {
        // No override size is set here, so Glide sizes the bitmap from the target view.
        Glide.with(context).load(url).asBitmap().placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                        d.setCircular(true);
                        view.setImageDrawable(d);
                    }
                });
    }

    /**
     * Avatars are always drawn as circles.
     */
    public void displayAvatar(Context context, String url, ImageView view, int placeholder) {
        displayCircleImage(context, url, view, placeholder);
    }
}
