/*
 * Exercises ContactActivity's follows, fans and groups pages and SearchContactActivity against
 * TestBackend and a TestProsody XMPP server. meWithContacts signs a user in and seeds two followed
 * users and one fan, whose account is a real chat account. page finds each pager fragment by the
 * tag FragmentPagerAdapter gives it, and shownList waits until that page's list has rows. The
 * tests open the address book from MineFragment and open the customer service chat. They also
 * invite a fan into a group over XMPP, share to a group through the activity result, search
 * follows by nickname, and leave a group search before its answer arrives.
 */
package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.TestProsody;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.activity.mine.MineFragment;
import com.alvetia.travel.service.SendMsgService;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;


/** 联系人 (关注, 粉丝, 群组): "我的" 里的通讯录 (去聊天), 客服 (意见反馈), 邀请进群 (对方收到邀请), 分享给一个群; 搜索联系人 */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /**
     * Expects an even count of arguments, as alternating String column and value. Example:
     * insert("follows", "UserID", 5, "TargetID", 9) builds {UserID=5, TargetID=9} in that order
     * and returns what the store's insert returns.
     */
    static Map<String, Object> insert(String table, Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
        return TestBackend.store().insert(table, row);
    }

    /** 粉丝 "小绿" 的账号 (也是他的聊天账号) */
    private final String fan = TestProsody.newAccount("c_fan");

    /** 我关注 "小红" 和 "小蓝", "小绿" 关注我 */
    private Map<String, Object> meWithContacts() {
        // Each test signs in with its own phone number, so users seeded by different tests do not
        // collide.
        Map<String, Object> me = SignTestSupport.signedInUser("13900000081", "secret1");
        for (String name : new String[]{"小红", "小蓝"}) {
            // Followed users get the accounts c_小红 and c_小蓝. The address book test later expects
            // send_to to be one of these.
            Map<String, Object> star = insert("users", "Account", "c_" + name, "NickName", name, "Signature", name + "的签名");
            insert("follows", "UserID", me.get("id"), "TargetID", star.get("id"));
        }
        // The fan's account is the TestProsody account, so the invite test can read XMPP messages
        // sent to him.
        Map<String, Object> follower = insert("users", "Account", fan, "NickName", "小绿");
        // A follows row means UserID follows TargetID, so here the fan follows me, the reverse of
        // the loop above.
        insert("follows", "UserID", follower.get("id"), "TargetID", me.get("id"));
        return me;
    }

    /** 第 position 页的列表 (FragmentPagerAdapter 的标签) */
    static Fragment page(ContactActivity activity, int position) {
        // FragmentPagerAdapter tags pages as android:switcher:<pager id>:<position>. The tests use
        // position 0 for follows, 1 for fans and 2 for groups.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static int items(ListView list) {
        // Counts only data rows. Example: an adapter count of 3 with no header and one footer
        // gives 3 - 0 - 1 = 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static ListView shownList(Fragment fragment) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.loadmorelist);
        // Fails the test unless the page's load produces at least one row, so it suits only pages
        // expected to show data.
        assertTrue(TestBackend.idleUntil(() -> items(list) > 0));
        return list;
    }

    @Test
    public void myAddressBookOpensAChatWithAFollowed() {
        Map<String, Object> me = meWithContacts();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ListView menu = (ListView) host.findViewById(R.id.list);
        assertTrue(TestBackend.idleUntil(() -> menu.getAdapter() != null));
        // ListView positions include header views, so this clicks the second menu entry after the
        // headers, which starts ContactActivity.
        menu.performItemClick(null, menu.getHeaderViewsCount() + 1, 0);
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // With no GROUP_ID extra all three pages are built. The invite test, which passes one,
        // sees two.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());

        ListView follows = shownList(page(activity, 0));
        // The first followed user is clicked, and the assertion below accepts either followed
        // account.
        follows.performItemClick(null, 0, 0);
        UserBusinessProfileAtivity card = Robolectric.buildActivity(UserBusinessProfileAtivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.btn_action).performClick();
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        // receive_from is the signed-in account and send_to the followed one, the two ends of the
        // chat.
        assertEquals(me.get("Account"), chat.getStringExtra("receive_from"));
        assertTrue(java.util.Arrays.asList("c_小红", "c_小蓝").contains(chat.getStringExtra("send_to")));
    }

    @Test
    public void theCustomerServiceRowOpensTheFeedbackChat() {
        // UserID 1 is the customer service row. It is inserted only when the store lacks it, so
        // the nickname check below works either way.
        Map<String, Object> service = TestBackend.store().user(1);     // 客服是 UserID 1
        if (service == null) service = insert("users", "Account", "c_service", "NickName", "客服");
        Map<String, Object> me = SignTestSupport.signedInUser("13900000082", "secret1");
        // Following user 1 puts the service row on the follows page, and clicking it opens
        // FeedBackChatActivity rather than a profile card.
        insert("follows", "UserID", me.get("id"), "TargetID", 1);
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        shownList(page(activity, 0)).performItemClick(null, 0, 0);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackChatActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(me.get("Account"), feedback.getStringExtra("receive_from"));
        // The peer is the fixed value 18305 asserted here, not the service row's Account.
        assertEquals("18305", feedback.getStringExtra("send_to"));
        assertEquals(service.get("NickName"), feedback.getStringExtra("nickname"));
        // Starting the chat with this intent checks only that its setup does not throw.
        Robolectric.buildActivity(FeedBackChatActivity.class, feedback).setup();
    }

    @Test
    public void invitesAFanIntoTheGroup() throws Exception {
        Map<String, Object> me = meWithContacts();
        XMPPTCPConnection fanXmpp = TestProsody.connect(fan);
        // Collects only messages with bodies, so the invite can be read from the fan's inbox once
        // SendMsgService runs.
        PacketCollector inbox = fanXmpp.createPacketCollector(MessageWithBodiesFilter.INSTANCE);
        TestProsody.startChat((String) me.get("Account"));
        Map<String, Object> group = insert("groups", "Title", "周末骑行", "Avtar", "");
        String jid = "group_" + group.get("id");
        // RoomJID is set on the map returned by insert, as group_<id>. It is both the GROUP_ID
        // extra and the room the invite names.
        group.put("RoomJID", jid);
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class,
                new Intent().putExtra("GROUP_ID", jid)).setup().get();
        // A GROUP_ID extra opens the activity for inviting, with two pages: follows and fans.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());

        ListView fans = shownList(page(activity, 1));
        // Only the fan follows me, so the fans page has exactly one row.
        assertEquals(1, items(fans));
        fans.performItemClick(null, 0, 0);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        // The profile is opened by account, passed as userId.
        assertEquals(fan, profile.getStringExtra("userId"));

        UserBusinessProfileAtivity card = Robolectric.buildActivity(UserBusinessProfileAtivity.class, profile).setup().get();
        card.findViewById(R.id.btn_action).performClick();
        // With a group id, the card's action button finishes the card and starts SendMsgService
        // with an invite, instead of opening a chat.
        assertTrue(TestBackend.idleUntil(card::isFinishing));
        Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SendMsgService.class.getName(), invite.getComponent().getClassName());
        // The invite goes out as contentType 9 to the fan's account, with the group's title in its
        // content.
        assertEquals(9, invite.getIntExtra("contentType", 0));
        assertEquals(fan, invite.getStringExtra("to"));
        assertTrue(invite.getStringExtra("content").contains("周末骑行"));
        // Robolectric only records started services, so the test creates SendMsgService and
        // delivers the intent itself. nextResult returns null after 5 seconds, which would fail
        // the cast-and-read below.
        Robolectric.buildService(SendMsgService.class, invite).create().startCommand(0, 1);
        assertTrue(((Message) inbox.nextResult(5000)).getBody().contains("GroupJID"));
        assertTrue(TestBackend.idleUntil(() -> "已发送邀请".equals(ShadowToast.getTextOfLatestToast())));
        // Closes the fan's connection so it does not outlive the test.
        fanXmpp.disconnect();
    }

    @Test
    public void sharesToOneOfMyGroups() {
        Map<String, Object> me = meWithContacts();
        Map<String, Object> group = insert("groups", "Title", "西湖夜跑");
        group.put("RoomJID", "group_" + group.get("id"));
        // Membership with Power 0 puts the group into my group list.
        insert("group_members", "roomid", group.get("id"), "UserID", me.get("id"), "Power", 0);
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ListView follows = shownList(page(activity, 0));
        assertEquals(2, items(follows));

        ListView groups = shownList(page(activity, 2));
        groups.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries the RoomJID, title and ChattingActivity.typeGroup that
        // ShareGroupFragment passes to OnResultListener.onResult.
        assertEquals(group.get("RoomJID"), result.getStringExtra("id"));
        assertEquals("西湖夜跑", result.getStringExtra("name"));
        assertEquals(ChattingActivity.typeGroup, result.getIntExtra("roomType", -1));
    }

    @Test
    public void searchesTheFollowedByNickname() {
        meWithContacts();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        contacts.findViewById(R.id.btRight).performClick();     // 关注页上的搜索
        SearchContactActivity activity = Robolectric.buildActivity(SearchContactActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        // Before any keyword is entered, the search page lists all follows.
        Fragment fragment = SearchContactActivity.getCurrentFragment(activity);
        assertEquals(2, items(shownList(fragment)));

        activity.findViewById(R.id.btn_search).performClick();
        // An empty keyword only shows a toast, and no search is sent.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_search_content)).setText("蓝");
        activity.findViewById(R.id.btn_search).performClick();
        ListView list = (ListView) fragment.getView().findViewById(R.id.loadmorelist);
        // Only 小蓝 contains 蓝, so the filtered list must drop to one row.
        assertTrue(TestBackend.idleUntil(() -> items(list) == 1));
        assertEquals("小蓝", ((com.alvetia.travel.model.FriendModel.DataEntity) list.getItemAtPosition(0)).getNickName());
    }

    @Test
    public void leavingTheGroupSearchBeforeItsAnswerIsNoCrash() {
        SignTestSupport.signedInUser("13900000083", "secret1");     // 没有群
        ActivityController<SearchContactActivity> search = Robolectric.buildActivity(SearchContactActivity.class,
                new Intent().putExtra("flag", 2)).setup();
        android.view.View noGroups = search.get().findViewById(R.id.ll_load_fail);
        assertTrue(TestBackend.idleUntil(() -> noGroups.getVisibility() == android.view.View.VISIBLE));
        ((EditText) search.get().findViewById(R.id.et_search_content)).setText("骑行");
        search.get().findViewById(R.id.btn_search).performClick();
        // The activity is torn down right after the search is sent, while its answer is still
        // pending.
        search.pause().stop().destroy();
        long until = System.currentTimeMillis() + 1000;
        // Idles for a full second so the late empty answer is delivered. The test passes only if
        // that delivery does not crash the destroyed page.
        assertTrue(TestBackend.idleUntil(() -> System.currentTimeMillis() > until));    // 空的回答不再交给已离开的页面
    }
}
