/*
 * A ViewPager that reports a CardSlidePanel child as able to scroll. The pager then leaves the
 * drag to that panel instead of switching pages, while other children get the default scroll
 * check.
 */
package com.alvetia.travel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;

/**
 * Intro: 防止卡片滑动时触发切换
 * <p>
 */
public class NearViewPager extends ViewPager {

    private boolean scrollLocked = false;

    public NearViewPager(Context context) {
        super(context);
    }

    public NearViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        return super.getChildStaticTransformation(child, t);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The match compares the fully qualified class name as a string, so subclasses do not
        // match.
        return v.getClass().getName().equals("com.alvetia.travel.view.card.CardSlidePanel") || super.canScroll(v, checkV, dx, x, y);
    }


}
