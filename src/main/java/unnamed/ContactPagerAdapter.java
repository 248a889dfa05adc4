/*
 * Serves the contact pages to a view pager, one fragment per page, with titles taken from the
 * array at the same index.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 联系人页面: 一页一个列表 (关注, 粉丝, 群组), 带页标题; 页数可少于标题数
 */
public class ContactPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    /** icons: 页标题的图标, 为空时只显示文字 (联系人页面不用图标) */
    public ContactPagerAdapter(FragmentManager manager, List<Fragment> fragments, String[] titles, int[] icons) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list, so a titles array longer than the list is
        // allowed, but a shorter one fails in getPageTitle.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by index with the fragments.
        return titles[position];
    }
}
