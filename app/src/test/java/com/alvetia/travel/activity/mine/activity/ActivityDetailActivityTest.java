package com.alvetia.travel.activity.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.server.Store;
import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.SchemeActivity;
import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.model.CommentModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.UserPrefs;

/** 活动详情: 活动和评论, 报名 / 退出, 点赞, 分享 / 举报 / 删除, 进活动群聊 (报名即进群, 退出即离群) */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {

    /**
     * kv alternates column name and value. An odd length throws at kv[i + 1]. Returns the store's
     * id for the new row.
     */
    private static int insert(String table, Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        return ((Number) TestBackend.store().insert(table, row).get("id")).intValue();
    }

    private static String text(ActivityDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The intent names the owner as UserID, while the signed-in user (me) is someone else, so the
     * join and the like are recorded under me.
     */
    @Test
    public void showsTheEventJoinsQuitsAndLikes() {
        Store st = TestBackend.store();
        int owner = insert("users", "NickName", "组织者", "Token", "t-owner");
        int me = insert("users", "NickName", "跑友", "Token", "t-me");
        int activity = insert("dynamics", "UserID", owner, "DynamicType", "activity", "Title", "外滩夜跑",
                "Content", "一起沿江跑五公里", "Address", "中山东一路18号", "BuildingName", "外滩18号", "Images", "",
                "StartAt", "2026-12-20 19:00", "EndAt", "2099-12-20 21:00", "CreateDate", "2026-12-10 09:00:00");
        insert("activity_comments", "ActivityID", activity, "UserID", owner, "Content", "七点集合", "CreateDate", "2026-12-10 09:30:00");
        UserPrefs.put("user_id", me);
        UserPrefs.put("Token", "t-me");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class)
                .putExtra("activityID", activity).putExtra("UserID", owner);
        ActivityDetailActivity a = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        ListView comments = (ListView) a.findViewById(R.id.lv_comment);
        // Waits for the comment list to load before reading the title, nickname and detail text.
        assertTrue(TestBackend.idleUntil(() -> comments.getAdapter().getCount() == 1));
        assertEquals("外滩夜跑", text(a, R.id.tv_activity_title));
        assertEquals("组织者", text(a, R.id.tv_nickname));
        assertEquals("一起沿江跑五公里", text(a, R.id.tv_activity_detail));
        assertEquals("七点集合", ((CommentModel.DataEntity) comments.getAdapter().getItem(0)).getContent());

        TextView button = (TextView) a.findViewById(R.id.tv_btn);
        // text5 is the label before joining and text4 after. The same button toggles between them.
        assertEquals(a.getString(R.string.activitydetail_text5), button.getText().toString());
        button.performClick();
        assertTrue(TestBackend.idleUntil(() -> a.getString(R.string.activitydetail_text4).equals(button.getText().toString())));
        assertEquals(me, ((Number) st.findAll("activity_joins", "ActivityID", activity).get(0).get("UserID")).intValue());
        // startsWith allows text after the number of joiners.
        assertTrue(TestBackend.idleUntil(() -> text(a, R.id.tv_join_num).startsWith("1")));

        button.performClick();
        // Quitting uses the same button. Both the removed join row and the reverted label are
        // awaited together.
        assertTrue(TestBackend.idleUntil(() -> st.findAll("activity_joins", "ActivityID", activity).isEmpty()
                && a.getString(R.string.activitydetail_text5).equals(button.getText().toString())));
        assertTrue(TestBackend.idleUntil(() -> text(a, R.id.tv_join_num).startsWith("0")));

        a.findViewById(R.id.tv_dynamic_praise).performClick();
        assertTrue(TestBackend.idleUntil(() -> "1".equals(text(a, R.id.tv_dynamic_praise))));
        // A like is stored as a follows row with Type "Activity" and TargetID set to the activity
        // id. The filter ignores other follows rows that happen to share that id.
        assertEquals(1, st.findAll("follows", "TargetID", activity).stream().filter(f -> "Activity".equals(f.get("Type"))).count());
    }

    /** 以 user 登录, 经活动链接打开活动 (只能启动清单里有的页面), 等详情显示出来 */
    private static ActivityDetailActivity open(int activity, int user) {
        UserPrefs.put("user_id", user);
        // Starting a page not declared in the manifest now throws, so the link must resolve to a
        // real page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alvetia://activity/" + activity));
        // SchemeActivity only emits the intent. The detail page is built from it here because
        // Robolectric does not start it.
        Intent intent = shadowOf(Robolectric.buildActivity(SchemeActivity.class, link).setup().get()).getNextStartedActivity();
        ActivityDetailActivity a = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        // A non-empty title marks the detail reply as handled.
        assertTrue(TestBackend.idleUntil(() -> text(a, R.id.tv_activity_title).length() > 0));
        return a;
    }

    /**
     * EndAt lies far ahead, so the event is not over when the test runs.
     */
    private static int event(int owner, String title) {
        return insert("dynamics", "UserID", owner, "DynamicType", "activity", "Title", title, "Content", "周末一起去",
                "Address", "南京西路1266号", "Images", "", "StartAt", "2026-12-26 09:00", "EndAt", "2099-12-26 12:00");
    }

    @Test
    public void repliesToAComment() {
        int owner = insert("users", "NickName", "小周");
        int activity = event(owner, "龙华寺祈福");
        int comment = insert("activity_comments", "ActivityID", activity, "UserID", owner, "Content", "八点山门集合",
                "CreateDate", "2026-12-10 09:30:00");
        ActivityDetailActivity a = open(activity, insert("users", "NickName", "阿兰"));
        ListView comments = (ListView) a.findViewById(R.id.lv_comment);
        // The adapter can be null until the first reply arrives.
        assertTrue(TestBackend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));

        shadowOf(comments).performItemClick(0);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items)).getChildAt(0).performClick(); // 回复
        TextView input = (TextView) a.findViewById(R.id.et_chat);
        // The hint names the author of the comment being answered.
        assertEquals("回复小周", input.getHint().toString());
        input.setText("我也去");
        a.findViewById(R.id.tv_send).performClick();
        // Two items: the original comment plus the reply.
        assertTrue(TestBackend.idleUntil(() -> comments.getAdapter().getCount() == 2));
        Map<String, Object> reply = TestBackend.store().find("activity_comments", "Content", "我也去");
        // A reply links to its parent through ActivityCommentID and to the author through
        // TargetUserID.
        assertEquals(comment, ((Number) reply.get("ActivityCommentID")).intValue());
        assertEquals(owner, ((Number) reply.get("TargetUserID")).intValue());
    }

    @Test
    public void ownerSharesAndDeletesTheEvent() {
        int owner = insert("users", "NickName", "小周");
        int activity = event(owner, "恒隆早茶");
        ActivityDetailActivity a = open(activity, owner);

        a.findViewById(R.id.btRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin).performClick();
        // ShareAction.last holds the most recent share. Its title combines the owner's nickname
        // and the event address.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform);
        assertEquals("小周参加了南京西路1266号附近的一个活动，赶快来看看吧！", ShareAction.last.title);
        assertTrue(ShareAction.last.targetUrl.endsWith("/activity/" + activity));

        // The menu is opened again. For the owner, its action entry reads 删除.
        a.findViewById(R.id.btRight).performClick();
        TextView action = ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_action);
        assertEquals("删除", action.getText().toString());
        action.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        assertTrue(TestBackend.idleUntil(a::isFinishing));
        // Deleting sets Deleted on the row. The row itself can still be found.
        assertEquals(Boolean.TRUE, TestBackend.store().find("dynamics", "id", activity).get("Deleted"));
    }

    @Test
    public void othersReportTheEvent() {
        int activity = event(insert("users", "NickName", "小周"), "静安寺素斋");
        ActivityDetailActivity a = open(activity, insert("users", "NickName", "路人"));

        a.findViewById(R.id.btRight).performClick();
        // For anyone but the owner, the same entry opens the report page instead of deleting.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_action).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals("com.alvetia.travel.activity.ReportActivity", report.getComponent().getClassName());
        assertEquals(String.valueOf(activity), report.getStringExtra("targetID"));
        assertEquals("0", report.getStringExtra("reportLocation"));     // 顶栏菜单的分享类型
    }

    @Test
    public void joinerEntersTheEventsGroupChatAndQuittingLeavesTheGroup() throws Exception {
        UserPrefs.put("user_id", insert("users", "NickName", "小周"));
        // Publishing through the page also creates the group whose RoomJID is "activity_<id>".
        int activity = PublishActivitiesActivityTest.publish("苏州河骑行", 31.2400, 121.4900);
        Object group = TestBackend.store().find("groups", "RoomJID", "activity_" + activity).get("id");
        ActivityDetailActivity a = open(activity, insert("users", "NickName", "阿兰"));
        TextView button = (TextView) a.findViewById(R.id.tv_btn);
        button.performClick();
        assertTrue(TestBackend.idleUntil(() -> a.getString(R.string.activitydetail_text4).equals(button.getText().toString())));
        // Two members: the publisher and the joiner.
        assertEquals(2, TestBackend.store().findAll("group_members", "roomid", group).size());

        a.findViewById(R.id.tv_in_activity_forum).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ChattingActivity.typeGroup, chat.getIntExtra(ChattingActivity.roomTypeKey, 0));
        assertEquals("activity_" + activity, chat.getStringExtra("send_to"));
        assertEquals("苏州河骑行", chat.getStringExtra("nickname"));
        button.performClick();
        // Quitting removes the joiner, leaving one member.
        assertTrue(TestBackend.idleUntil(() -> TestBackend.store().findAll("group_members", "roomid", group).size() == 1));
    }
}
