/*
 * Pager adapter over a fixed fragment list with matching titles. Both are held, not copied, so the
 * two must keep the same length.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvetia.travel.base.BaseFragment;

import java.util.List;

/**
 * 一页一个 Fragment, 带页标题
 */
public class DynamicPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;
    private final String[] titles;

    public DynamicPagerAdapter(FragmentManager manager, List<BaseFragment> fragments, String[] titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter only asks for an item it has not created yet, so returning the
        // stored instance keeps one fragment per page.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as there are fragments, or this throws for the
        // later pages.
        return titles[position];
    }
}
