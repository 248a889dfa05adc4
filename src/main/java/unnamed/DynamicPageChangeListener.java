/*
 * Copies each newly selected pager position into the feed fragment's currentPage; swiping that
 * settles on the same page leaves the value unchanged.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.alvetia.travel.activity.dynamic.DynamicFragment;

/**
 * 记住当前的页
 */
public class DynamicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final DynamicFragment fragment;

    public DynamicPageChangeListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
    }
}
