package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.application.AlvetiaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;

import unnamed.UserPrefs;

/** "我的" 页: 资料卡和计数, 去粉丝 / 关注; 游客去登录 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void profileCardShowsCountsAndOpensFans() {
        Map<String, Object> me = MineUsers.create("卡片主人");
        for (int i = 0; i < 2; i++) {
            MineUsers.relate("follows", MineUsers.create("粉丝").get("id"), me.get("id"));
            MineUsers.relate("follows", me.get("id"), MineUsers.create("明星").get("id"));
            // Three posts are made, and the second is marked Deleted. The dynamic count expected
            // below is therefore 2.
            post(me).put("Deleted", i == 1);
        }
        post(me);
        // The unselected footprint must not be the one shown in the list row checked below.
        MineUsers.relate("footprints", me.get("id"), null).put("HotelName", "没选的酒店");
        Map<String, Object> chosen = MineUsers.relate("footprints", me.get("id"), null);
        chosen.put("HotelName", "选中的酒店");
        chosen.put("IsSelect", true);
        MineUsers.login(me);
        MainActivity host = show();
        assertEquals("卡片主人", ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_me_dynamic)).getText().toString());
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_me_fans)).getText().toString());
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_me_follow)).getText().toString());
        // tv_sex shows an age: the current year minus 1990, the birth year this test expects on
        // created users.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990),
                ((TextView) host.findViewById(R.id.tv_sex)).getText().toString());
        ListView rows = (ListView) host.findViewById(R.id.list);
        shadowOf(rows).populateItems();
        // Row 3 shows the selected footprint's hotel in text2.
        assertEquals("选中的酒店", ((TextView) rows.getChildAt(3).findViewById(android.R.id.text2)).getText().toString());
        host.findViewById(R.id.ll_me_focusme).performClick();
        Intent fans = shadowOf(host).getNextStartedActivity();
        assertEquals(FocusActivity.class.getName(), fans.getComponent().getClassName());
        // The fans entry opens FocusActivity with type 0. The -1 default fails on a missing extra.
        assertEquals(0, fans.getIntExtra("type", -1));
    }

    @Test
    public void openingTheAppRefreshesTheCounts() {
        Map<String, Object> me = MineUsers.login("老用户");
        MineUsers.relate("follows", MineUsers.create("新粉丝").get("id"), me.get("id"));
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the app updates the stored user info. The test waits for the stored count to
        // reach the one new fan before opening the tab.
        assertTrue(TestBackend.idleUntil(() -> UserPrefs.getUserInfo(AlvetiaApplication.getInstance().getDatabase()).getAttentionCount() == 1));
        ((LinearLayout) host.findViewById(R.id.tabMenu)).getChildAt(4).performClick();
        // The result is ignored; the call only lets queued work run before the view is read.
        TestBackend.idleUntil(() -> true);
        assertEquals("1", ((TextView) host.findViewById(R.id.tv_me_fans)).getText().toString());
    }

    @Test
    public void guestIsSentToLogin() {
        TestBackend.start();
        // user_id is cleared, so the page runs as a guest.
        UserPrefs.put("user_id", "");
        MainActivity host = show();
        host.findViewById(R.id.rl_avatar).performClick();
        assertEquals("com.alvetia.travel.activity.sign.LoginActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** 本人的一条帖子, 在远处 (不进别的测试的附近列表) */
    private static Map<String, Object> post(Map<String, Object> me) {
        Map<String, Object> p = MineUsers.relate("dynamics", me.get("id"), null);
        p.put("Latitude", 0.0);
        p.put("Longitude", 0.0);
        return p;
    }

    private static MainActivity show() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is added straight onto the content view, so the test does not depend on
        // which tab is shown.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
        // This attaches the fragment now, so its views exist before findViewById runs.
        host.getSupportFragmentManager().executePendingTransactions();
        // Lets the fragment's first loads finish before the caller reads the views.
        TestBackend.idleUntil(() -> true);
        return host;
    }
}
