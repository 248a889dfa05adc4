package com.alvetia.travel.activity.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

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

import java.util.ArrayList;

import unnamed.CacheManager;

/** 酒店智能服务页: 服务 / 周边 / 商品三个标签, 服务搜索, 附近的人, 分享要登录 */
@RunWith(RobolectricTestRunner.class)
public class HotelSmartServicesActivityTest {

    /**
     * Defaults to hotel 1, whose PMS hotel id is 101.
     */
    private HotelSmartServicesActivity open() {
        return open(1, "外滩江景酒店", 101);
    }

    private HotelSmartServicesActivity open(int hotelId, String hotelName, int pmsHotelId) {
        TestBackend.start();
        // The cache is started together with the backend before the activity is built.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelSmartServicesActivity.class);
        intent.putExtra("HOTEL_ID", hotelId);
        intent.putExtra("HOTEL_NAME", hotelName);
        intent.putExtra("PMS_HOTELID", pmsHotelId);
        return Robolectric.buildActivity(HotelSmartServicesActivity.class, intent).setup().get();
    }

    /** 切到第三个标签 (酒店商品), 等商品列表的回答 */
    private static ListView goodsTab(HotelSmartServicesActivity activity) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_hotel_service)).getChildAt(0)).getChildAt(2).performClick();
        // Tab index 2 is the goods tab. The pager check confirms that the click really switched
        // pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager_hotel_service)).getCurrentItem());
        return (ListView) activity.findViewById(R.id.lv_boutique);
    }

    /**
     * findViewsWithText matches text that contains the given string, ignoring case. Returns the
     * first match, or null if none.
     */
    private static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void goodsTabListsThisHotelsGoodsAndOpensOne() {
        HotelSmartServicesActivity activity = open();
        ListView goods = goodsTab(activity);
        // Goods load after the tab switch, so the test waits for the first name before checking
        // the rest.
        assertTrue(TestBackend.idleUntil(() -> shown(goods, "外滩手工巧克力") != null));
        assertNotNull(shown(goods, "酒店特产"));
        assertNotNull(shown(goods, "¥68.00"));
        assertNotNull(shown(goods, "真丝睡衣"));
        // This product belongs to another hotel and must not appear for hotel 1.
        assertNull(shown(goods, "上海老字号糕点"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_boutique_none).getVisibility());

        ((View) shown(goods, "外滩手工巧克力").getParent()).performClick();
        // Clicking the row (the parent of the name text) opens the product page. The title goes
        // under the extra "titel", spelled as it stands.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvanceWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.example/product/1", web.getStringExtra("url"));
        assertEquals("外滩手工巧克力", web.getStringExtra("titel"));
    }

    @Test
    public void goodsTabOfHotelWithoutGoodsSaysSo() {
        // Hotel 3 has no goods, so the list stays empty and the none text becomes visible.
        HotelSmartServicesActivity activity = open(3, "陆家嘴国际酒店", 103);
        ListView goods = goodsTab(activity);
        View none = activity.findViewById(R.id.tv_boutique_none);
        assertTrue(TestBackend.idleUntil(() -> none.getVisibility() == View.VISIBLE));
        assertEquals(0, goods.getAdapter().getCount());
    }

    @Test
    public void showsServicesAndOpensIdentityCheck() {
        HotelSmartServicesActivity activity = open();
        // The service grid lives in a pager page and may not be inflated yet, so the test waits
        // for it to exist.
        assertTrue(TestBackend.idleUntil(() -> activity.findViewById(R.id.gridview_hotel_service) != null));
        GridView services = (GridView) activity.findViewById(R.id.gridview_hotel_service);
        assertTrue(TestBackend.idleUntil(() -> services.getAdapter().getCount() == 6));

        // Clicking a service opens the identity check, passing PMS hotel id 101 and all 6
        // services.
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
        // A surroundings item opens a web page whose URL carries the city name.
        around.performItemClick(around.getAdapter().getView(0, null, around), 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvanceWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("上海"));

        TopBarView topBar = (TopBarView) activity.findViewById(R.id.top_view);
        // This button opens the people nearby, titled with the hotel name.
        topBar.getBtOtherRight().performClick();
        Intent people = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridNearPeopleActivity.class.getName(), people.getComponent().getClassName());
        assertEquals("外滩江景酒店", people.getStringExtra("title"));

        activity.findViewById(R.id.rl_seach).performClick();
        assertEquals(HotelServiceSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Sharing needs a login, so a guest is sent to the login screen.
        topBar.getBtRight().performClick();
        assertEquals("com.alvetia.travel.activity.sign.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
