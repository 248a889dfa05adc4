/*
 * ViewPager that lets a zoomable image view take horizontal drags while the image can still move
 * the way the finger goes, and pages only once it cannot.
 */
package com.alvetia.travel.ui.mine;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片放大后先拖动图片, 拖到边上才翻页
 */
public class ExtendedViewPager extends ViewPager {
    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            // A finger moving right (positive dx) asks whether the image can still scroll left; a
            // true result keeps the pager from paging.
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
