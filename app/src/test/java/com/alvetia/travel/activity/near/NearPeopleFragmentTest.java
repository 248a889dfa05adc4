package com.alvetia.travel.activity.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvetia.travel.NearTestData;
import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.view.card.CardSlidePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheManager;

/** 附近的人: 卡片, 滑动, 关注要登录, 切换到网格 */
@RunWith(RobolectricTestRunner.class)
public class NearPeopleFragmentTest {

    @Test
    public void showsCardsAndSwipes() {
        NearTestData.users("卡片", 3);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CacheManager.getInstance(activity).start();
        NearPeopleFragment fragment = new NearPeopleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        CardSlidePanel panel = (CardSlidePanel) fragment.getView().findViewById(R.id.image_slide_panel);
        assertTrue(TestBackend.idleUntil(() -> panel.getVisibility() == View.VISIBLE));
        TextView name = (TextView) panel.findViewById(R.id.tv_card_name);
        String first = name.getText().toString();
        long t = SystemClock.uptimeMillis();
        panel.layout(0, 0, 1000, 1000);
        panel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, 500, 0));
        panel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        assertTrue(!first.equals(name.getText().toString()));

        panel.findViewById(R.id.iv_card_follow).performClick();
        assertEquals("com.alvetia.travel.activity.sign.LoginActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 卡片 -> 网格
        ((com.alvetia.travel.view.TopBarView) fragment.getView().findViewById(R.id.top_view)).getBtRight().performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fl_grid).getVisibility());
        assertTrue(fragment.gridFragment.isAdded());
    }
}
