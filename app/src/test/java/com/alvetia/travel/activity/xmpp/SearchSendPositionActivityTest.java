package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.model.PoiInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceUtil;

/** 发送位置前搜索地点 */
@RunWith(RobolectricTestRunner.class)
public class SearchSendPositionActivityTest {

    @Test
    public void searchesNearbyPlacesAndReturnsTheChosenOne() {
        // The search runs near this stored position; prefs hold the coordinates as strings.
        PreferenceUtil.putString("latitude", "31.2304");
        PreferenceUtil.putString("longitude", "121.4737");
        SearchSendPositionActivity a = Robolectric.buildActivity(SearchSendPositionActivity.class).setup().get();

        // An empty keyword is refused with a toast before any lookup.
        a.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入要搜索的地点", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.edit_search_content)).setText("外滩");
        a.findViewById(R.id.tv_search).performClick();
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // Results arrive asynchronously.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() > 1));
        shadowOf(list).performItemClick(0);

        // Choosing an item ends the screen with RESULT_OK and puts the place in "selectPlace".
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        PoiInfoModel chosen = shadowOf(a).getResultIntent().getParcelableExtra("selectPlace");
        assertEquals("外滩", chosen.getName());
        // A tolerance of 1e-6 absorbs double rounding.
        assertEquals(31.2400, chosen.getLat(), 1e-6);
    }
}
