package com.alvetia.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.TestProsody;
import com.alvetia.travel.activity.dynamic.DynamicFragment;
import com.alvetia.travel.activity.mine.MineFragment;
import com.alvetia.travel.activity.near.NearHotelFragment;
import com.alvetia.travel.activity.near.NearPeopleFragment;
import com.alvetia.travel.activity.xmpp.MsgListFragment;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.SessionMessage;
import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PreferenceUtil;
import unnamed.UnreadCountUtil;
import unnamed.XmppManager;

/** 主页: 五个 tab, 动态 tab 上的发布菜单, 消息 tab 的未读角标, 定位城市的切换, 返回键退到后台 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class MainTest {

    @Test
    public void fiveTabsAndPublishMenuOnPosts() {
        SignTestSupport.signedInUser("13800000701", "abc123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.tabMenu);
        assertEquals(5, tabs.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.fam_dynamic).getVisibility());

        // Tab 3 is the posts tab, and only there is the publish menu visible.
        tabs.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fam_dynamic).getVisibility());
        tabs.getChildAt(0).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.fam_dynamic).getVisibility());

        // 每个 tab 显示它的页面
        Class<?>[] pages = {NearPeopleFragment.class, NearHotelFragment.class, MsgListFragment.class,
                DynamicFragment.class, MineFragment.class};
        // Fragments are found by tag "TAB" plus the tab index.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // Fragment transactions commit asynchronously. Idling lets the chosen fragment attach
            // before the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("TAB" + i);
            assertTrue(pages[i].isInstance(shown) && shown.isVisible());
        }
    }

    @Test
    public void publishMenuOpensThePostScreen() {
        MainActivity activity = onPostsTab("13700009104");
        // The first tap opens the menu and shows the dimmed background.
        tapMenuButton(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_view).getVisibility());
        activity.findViewById(R.id.fab_publish_hotel).performClick();
        // Picking hotel publishing opens the publishing screen and closes the menu.
        assertEquals("com.alvetia.travel.activity.dynamic.CommunityPublishingActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.bg_view).getVisibility());
    }

    @Test
    public void unreadBadgeCountsSessionsAndMessagesTheChatServiceReceives() throws Exception {
        String me = "13700009101";
        SignTestSupport.signedInUser(me, "abc123");
        SQLiteDatabase db = AlvetiaApplication.getInstance().getDatabase();
        SessionMessage earlier = new SessionMessage();
        earlier.setUserID(me);
        earlier.setFrom(me);
        earlier.setTo("xiaolan");
        earlier.setChatType("chat");
        // 99 unread is the largest count shown as a number. One more message turns the badge into
        // "99+".
        earlier.setUnReadAmout(99);
        UnreadCountUtil.insertSession(db, earlier);
        TestProsody.start();
        // Closes any connection left by an earlier test, so the service started below logs in as
        // this user.
        XmppManager.getInstance().close();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third tab's second child is its unread badge.
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabMenu)).getChildAt(2)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99", badge.getText().toString());

        // 主页为登录的用户启动的聊天服务收到一条消息: 角标变成 99+
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(XmppService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(XmppService.class, service).create().startCommand(0, 1);
        assertTrue(TestBackend.idleUntil(() -> XmppManager.getInstance().isConnected()));
        // Uses a fresh account because the server may be shared with other tests.
        XMPPTCPConnection peer = TestProsody.connect(TestProsody.newAccount("peer"));
        // Content type 0, a plain chat message.
        peer.sendStanza(TestProsody.chat(me, 0, "在吗", "小蓝"));
        assertTrue(TestBackend.idleUntil(() -> "99+".equals(badge.getText().toString())));
        peer.disconnect();
    }

    @Test
    public void asksToSwitchToTheLocatedCity() throws Exception {
        SignTestSupport.signedInUser("13700009102", "abc123");
        // Stored city differs from the located one, which makes the app ask about switching.
        PreferenceUtil.putString("city", "北京市");
        // The permission lets locating run when the page starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestBackend.idleUntil(() -> activity.switchCityDialog.isShowing()));
        // The city stays unchanged until the switch is confirmed.
        assertEquals("北京市", PreferenceUtil.getString("city"));

        // Confirming writes the located city and broadcasts the switch.
        activity.switchCityDialog.findViewById(R.id.btn_confirm_ok).performClick();
        String located = "上海市"; // 设置的位置 (location_latitude/longitude) 所在的城市
        assertEquals(located, PreferenceUtil.getString("city"));
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.alvetia.travel.action.switch.city".equals(i.getAction())));

        // 定位的定时器再定位一次: 换好的城市不变, 也不再问
        PreferenceUtil.putString("latitude", "");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Fires the pending relocation alarm by hand.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        assertTrue(TestBackend.idleUntil(() -> !PreferenceUtil.getString("latitude").isEmpty()));
        // Lets any dialog raised by the new fix appear before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(located, PreferenceUtil.getString("city"));
        assertFalse(activity.switchCityDialog.isShowing());
    }

    @Test
    public void backClosesThePublishMenuThenMovesTheAppToTheBack() {
        MainActivity activity = onPostsTab("13700009103");
        tapMenuButton(activity);
        // The first back press only closes the open menu.
        pressBack(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.bg_view).getVisibility());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        pressBack(activity);
        // The second back press moves the task to the back instead of finishing.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    /** 登录的用户在主页的动态 tab 上 */
    private static MainActivity onPostsTab(String mobile) {
        SignTestSupport.signedInUser(mobile, "abc123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is the posts tab.
        activity.setCurrentTab(3);
        return activity;
    }

    /** 发布菜单自己的按钮 (打开/收起菜单) */
    private static void tapMenuButton(MainActivity activity) {
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.fam_dynamic);
        // The menu's own open/close button is its last child.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
    }

    private static void pressBack(MainActivity activity) {
        // A full back press needs both the down and the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
