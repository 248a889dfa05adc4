package com.alvetia.travel.activity.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheManager;

/** 更多酒店: 同城的酒店, 点一个打开智能服务页 */
@RunWith(RobolectricTestRunner.class)
public class MoreHotelActivityTest {

    @Test
    public void listsHotelsOfTheCity() {
        // The backend and cache are started before the activity is built, so the request it sends
        // during setup has somewhere to go.
        TestBackend.start();
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).start();
        shadowOf(Looper.getMainLooper()).idle(); // 定位的回答在主线程上
        MoreHotelActivity activity = Robolectric.setupActivity(MoreHotelActivity.class);
        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.loadmorelist);
        // The list wraps its adapter to add header or footer views, so hotel rows are counted on
        // the wrapped adapter.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The city has three hotels; the click below uses index 2, the last one.
        assertTrue(TestBackend.idleUntil(() -> adapter.getWrappedAdapter().getCount() == 3));
        // A row built with a null convertView should still start the smart-services page when
        // clicked.
        adapter.getWrappedAdapter().getView(2, null, list).performClick();
        assertEquals(HotelSmartServicesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
