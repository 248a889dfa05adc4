package com.alvetia.travel.activity.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alvetia.travel.NearTestData;
import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheManager;
import unnamed.GridUserAdapter;

/** 酒店附近的人: 网格和它的标题, 加载后出现筛选按钮 */
@RunWith(RobolectricTestRunner.class)
public class GridNearPeopleActivityTest {

    @Test
    public void showsPeopleNearTheHotel() {
        // Four users fill at least two grid rows at two people per row.
        NearTestData.users("酒店附近", 4);
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridNearPeopleActivity.class);
        intent.putExtra("title", "外滩江景酒店");
        GridNearPeopleActivity activity = Robolectric.buildActivity(GridNearPeopleActivity.class, intent).setup().get();

        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.loadmorelist);
        TopBarView topBar = (TopBarView) activity.findViewById(R.id.top_view);
        // The right button becomes visible only after loading, so it is the signal to wait on.
        assertTrue(TestBackend.idleUntil(() -> topBar.getBtRight().getVisibility() == View.VISIBLE));
        // The list wraps the grid adapter in a header/footer adapter. Unwrap it to count real
        // rows.
        GridUserAdapter adapter = (GridUserAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(adapter.getCount() >= 2);
        // The title is the "title" extra followed by a fixed suffix.
        assertEquals("外滩江景酒店附近的人", ((TextView) activity.findViewById(R.id.tv_tag_name)).getText().toString());

        // Each grid row holds a left and a right user. The first user is in the left half of row
        // 0.
        TextView first = (TextView) adapter.getView(0, null, list).findViewById(R.id.ll_user_left).findViewById(R.id.tv_user_name);
        assertTrue(first.getText().length() > 0);
    }
}
