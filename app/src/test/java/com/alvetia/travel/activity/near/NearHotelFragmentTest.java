/*
 * Starts the test backend, hosts a NearHotelFragment in MainActivity's content view and starts the
 * CacheManager. It then waits until the fragment's list holds three hotels and checks the first
 * row's name. Clicking that row must start HotelSmartServicesActivity. The test finally waits
 * until no NearHotelFragment.CacheLoadThread is still alive.
 */
package com.alvetia.travel.activity.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.activity.hotel.HotelSmartServicesActivity;
import com.alvetia.travel.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheManager;

/** 附近酒店: 列表, 打开智能服务页 */
@RunWith(RobolectricTestRunner.class)
public class NearHotelFragmentTest {

    @Test
    public void listsNearbyHotelsAndOpensOne() {
        TestBackend.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The cache is started before the fragment is added, so its load thread has something to
        // read.
        CacheManager.getInstance(activity).start();
        NearHotelFragment fragment = new NearHotelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit at once so that fragment.getView() below is not null.
        activity.getSupportFragmentManager().executePendingTransactions();

        LoadMoreListView list = (LoadMoreListView) fragment.getView().findViewById(R.id.loadmorelist);
        // The list's adapter is a HeaderViewListAdapter, so counts and rows are taken from the
        // wrapped adapter, which leaves out header and footer views.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        assertTrue(TestBackend.idleUntil(() -> adapter.getWrappedAdapter().getCount() == 3));
        // Row 0 is built straight from the wrapped adapter with no convertView, and its click is
        // what opens the smart services page.
        android.view.View row = adapter.getWrappedAdapter().getView(0, null, list);
        assertEquals("人民广场商务酒店", ((TextView) row.findViewById(R.id.tv_hotel_name)).getText().toString());
        row.performClick();
        assertEquals(HotelSmartServicesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 读缓存的线程读完就结束, 不一直 loop
        assertTrue(TestBackend.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread instanceof NearHotelFragment.CacheLoadThread)));
    }
}
