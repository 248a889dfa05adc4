package com.alvetia.travel.activity.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.NearTestData;
import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.view.card.CardSlidePanel;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheManager;

/** 附近的人: 卡片, 滑动, 关注要登录, 切换到网格, 按性别筛选 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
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

    @Test
    public void filterBySexReloadsCards() {
        SignTestSupport.signedInUser("13800000811", "abc123"); // 性别 1: 默认只看异性 (0)
        NearTestData.users("筛选", 4);
        CacheManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NearPeopleFragment fragment = (NearPeopleFragment) activity.getSupportFragmentManager().findFragmentByTag("TAB0");
        assertTrue(TestBackend.idleUntil(() -> onlySex(fragment, 0)));

        ((com.alvetia.travel.view.TopBarView) fragment.getView().findViewById(R.id.top_view)).getBtLeft().performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picker);
        assertEquals(2, choices.getCheckedItemPosition()); // "只看女生"
        org.robolectric.Shadows.shadowOf(choices).performItemClick(1); // "只看男生"
        assertTrue(TestBackend.idleUntil(() -> onlySex(fragment, 1)));
        TextView name = (TextView) fragment.getView().findViewById(R.id.tv_card_name);
        assertEquals(fragment.cardItems.get(0).getNickName(), name.getText().toString());
    }

    private static boolean onlySex(NearPeopleFragment fragment, int sex) {
        return !fragment.cardItems.isEmpty() && fragment.cardItems.stream().allMatch(c -> c.getSex() == sex);
    }
}
