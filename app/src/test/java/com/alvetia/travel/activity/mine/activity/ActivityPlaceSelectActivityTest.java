package com.alvetia.travel.activity.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceUtil;

/** 在地图上为活动选地点 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlaceSelectActivityTest {

    @Test
    public void searchesAPlaceAndReturnsItsNameAddressAndPosition() {
        // The page reads the current position from these string prefs, so they must be set before
        // it is built.
        PreferenceUtil.putString("latitude", "31.2304");
        PreferenceUtil.putString("longitude", "121.4737");
        ActivityPlaceSelectActivity a = Robolectric.buildActivity(ActivityPlaceSelectActivity.class).setup().get();
        AutoCompleteTextView input = (AutoCompleteTextView) a.findViewById(R.id.tv_search_content);

        a.findViewById(R.id.iv_search).performClick();
        // An empty search field is refused with a toast.
        assertEquals("请输入活动地点", ShadowToast.getTextOfLatestToast());

        input.setText("外滩");
        a.findViewById(R.id.iv_search).performClick();
        assertTrue(TestBackend.idleUntil(() -> input.getAdapter() != null && input.getAdapter().getCount() > 0));
        // The listener is called directly. Only the position (0, the first result) matters, so
        // parent and view are null.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent place = shadowOf(a).getResultIntent();
        assertEquals("外滩", place.getStringExtra("buildName"));
        assertTrue(place.getStringExtra("address").contains("中山东一路"));
        // 31.2400 is the first result's latitude, returned unchanged.
        assertEquals(31.2400, place.getDoubleExtra("latitude", 0), 1e-6);
    }
}
