package com.alvetia.travel.activity.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.AdvanceWebActivity;
import com.alvetia.travel.activity.near.GridNearPeopleActivity;
import com.alvetia.travel.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheManager;

/** 酒店智能服务页: 服务 / 周边 / 商品三个标签, 服务搜索, 附近的人, 分享要登录 */
@RunWith(RobolectricTestRunner.class)
public class HotelSmartServicesActivityTest {

    private HotelSmartServicesActivity open() {
        TestBackend.start();
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelSmartServicesActivity.class);
        intent.putExtra("HOTEL_ID", 1);
        intent.putExtra("HOTEL_NAME", "外滩江景酒店");
        intent.putExtra("PMS_HOTELID", 101);
        return Robolectric.buildActivity(HotelSmartServicesActivity.class, intent).setup().get();
    }

    @Test
    public void showsServicesAndOpensIdentityCheck() {
        HotelSmartServicesActivity activity = open();
        assertTrue(TestBackend.idleUntil(() -> activity.findViewById(R.id.gridview_hotel_service) != null));
        GridView services = (GridView) activity.findViewById(R.id.gridview_hotel_service);
        assertTrue(TestBackend.idleUntil(() -> services.getAdapter().getCount() == 6));

        services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentityAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("PMSHotelID", 0));
        assertEquals(6, ((java.util.List<?>) next.getSerializableExtra("Services")).size());
    }

    @Test
    public void showsSurroundingsAndPeopleNearAndAsksGuestToLogIn() {
        HotelSmartServicesActivity activity = open();
        assertTrue(TestBackend.idleUntil(() -> activity.findViewById(R.id.gridview_hotel_periphery) != null));
        GridView around = (GridView) activity.findViewById(R.id.gridview_hotel_periphery);
        assertTrue(TestBackend.idleUntil(() -> around.getAdapter().getCount() == 6));
        around.performItemClick(around.getAdapter().getView(0, null, around), 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvanceWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("上海"));

        TopBarView topBar = (TopBarView) activity.findViewById(R.id.top_view);
        topBar.getBtOtherRight().performClick();
        Intent people = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridNearPeopleActivity.class.getName(), people.getComponent().getClassName());
        assertEquals("外滩江景酒店", people.getStringExtra("title"));

        activity.findViewById(R.id.rl_seach).performClick();
        assertEquals(HotelServiceSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        topBar.getBtRight().performClick();
        assertEquals("com.alvetia.travel.activity.sign.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
