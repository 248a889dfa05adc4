package com.alvetia.travel.activity.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;

import com.alvetia.travel.NearTestData;
import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheManager;
import unnamed.GridUserAdapter;

/** 附近的人的网格 (卡片页的网格模式): 分页加载, 搜索栏打开用户搜索 */
@RunWith(RobolectricTestRunner.class)
public class GridNearPeopleFragmentTest {

    @Test
    public void loadsMorePagesAndOpensUserSearch() {
        // 25 users are more than the 20-person first page, so a second page exists.
        NearTestData.users("网格", 25);
        // A plain BaseActivity hosts the fragment, so no other screen loads people.
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        CacheManager.getInstance(activity).start();
        GridNearPeopleFragment fragment = new GridNearPeopleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Run the commit now so that getView() is not null.
        activity.getSupportFragmentManager().executePendingTransactions();

        LoadMoreListView list = (LoadMoreListView) fragment.getView().findViewById(R.id.loadmorelist);
        GridUserAdapter adapter = (GridUserAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(TestBackend.idleUntil(() -> adapter.getCount() == 10)); // 第一页 20 人, 每行两人
        list.loadMore();
        // The remaining users add rows beyond 10. Only "more than 10" is asserted.
        assertTrue(TestBackend.idleUntil(() -> adapter.getCount() > 10));

        fragment.getView().findViewById(R.id.ll_search).performClick();
        assertEquals(SearchUserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
