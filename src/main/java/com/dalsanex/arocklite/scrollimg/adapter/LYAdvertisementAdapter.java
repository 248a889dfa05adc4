/*
 * Pages a fixed list of ImageViews in a ViewPager, one view per page, and reports taps by page
 * index. Each page's key object is the ImageView itself, so isViewFromObject is an identity check.
 * destroyItem detaches that same view, which lets it be added again later.
 */
package com.dalsanex.arocklite.scrollimg.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图的 PagerAdapter: 每页一张图, 点击回调页序号
 */
public class LYAdvertisementAdapter extends PagerAdapter {
    public interface OnClickAdvertisementListener {
        void onClick(int position);
    }

    private final List<ImageView> images;
    private final OnClickAdvertisementListener listener;

    public LYAdvertisementAdapter(List<ImageView> images, OnClickAdvertisementListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Views are reused, not created, so a page's ImageView must not still be attached
        // elsewhere when it is added. The click listener is replaced on each call, and the final
        // position is what it captures.
        ImageView image = images.get(position);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(position);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
