package com.dalsanex.arocklite.scrollimg;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsanex.arocklite.scrollimg.adapter.LYAdvertisementAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的广告条: 每 interval 毫秒翻一页
 */
public class LYAdvertisements {
    private final Activity activity;
    private final boolean fitXY;
    private final int interval;
    private final int defaultImage;
    /**
     * Bound to the constructing thread's Looper; build this on the main thread so the ticker may
     * touch the pager.
     */
    private final Handler handler = new Handler();

    public LYAdvertisements(Activity activity, boolean fitXY, LayoutInflater inflater, int interval, int defaultImage) {
        this.activity = activity;
        this.fitXY = fitXY;
        this.interval = interval;
        this.defaultImage = defaultImage;
    }

    /**
     * Every banner starts with the default image; the URL is loaded only when ImageLoader has been
     * initialised.
     */
    public View initView(ArrayList<BannerModel> banners, LYAdvertisementAdapter.OnClickAdvertisementListener listener) {
        final ViewPager pager = new ViewPager(activity);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<ImageView> images = new ArrayList<ImageView>();
        for (BannerModel banner : banners) {
            ImageView image = new ImageView(activity);
            image.setScaleType(fitXY ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(defaultImage);
            if (banner.getImageUrl() != null && ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(banner.getImageUrl(), image);
            }
            images.add(image);
        }
        final int count = images.size();
        pager.setAdapter(new LYAdvertisementAdapter(images, listener));
        // With zero or one banner there is nothing to rotate, so no ticker is posted.
        if (count > 1) {
            final Runnable ticker = new Runnable() {
                @Override
                public void run() {
                    // Stops rescheduling once the activity is finishing.
                    if (activity.isFinishing()) return;
                    // Wraps to the first page after the last; with 3 banners: 0, 1, 2, 0.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                    handler.postDelayed(this, interval);
                }
            };
            handler.postDelayed(ticker, interval);
            pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removed first so a re-attach never leaves two tickers running.
                    handler.removeCallbacks(ticker);
                    handler.postDelayed(ticker, interval);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // No ticks while off screen; attaching starts a fresh full interval.
                    handler.removeCallbacks(ticker);
                }
            });
        }
        return pager;
    }
}
