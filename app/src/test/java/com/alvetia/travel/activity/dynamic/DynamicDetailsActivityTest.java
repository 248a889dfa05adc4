package com.alvetia.travel.activity.dynamic;

import static com.alvetia.travel.activity.dynamic.DynamicFixtures.comment;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.login;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.post;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.store;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserPrefs;

/** 酒店圈详情: 查看, 赞, 关注, 评论/回复/删除评论, 分享/举报/删除帖子 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsActivityTest {

    /** 按 id 打开 (链接), 等详情和前几条评论显示出来 */
    private DynamicDetailsActivity open(int dynamicId) {
        // ISLOADDYNAMIC makes the screen fetch the post by id. Returns once the nickname shows;
        // comments may still be loading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class);
        intent.putExtra("ISLOADDYNAMIC", true);
        intent.putExtra("DINAMICID", dynamicId);
        DynamicDetailsActivity a = Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
        TextView nick = (TextView) a.findViewById(R.id.tv_nickname);
        assertTrue(TestBackend.idleUntil(() -> nick.getText().length() > 0));
        return a;
    }

    private static String text(DynamicDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView item(Dialog dialog, String text) {
        // Matches the entry text exactly and throws an AssertionError naming the text if nothing
        // matches.
        LinearLayout items = dialog.findViewById(R.id.ll_dialog_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text.contentEquals(((TextView) items.getChildAt(i)).getText())) return (TextView) items.getChildAt(i);
        }
        throw new AssertionError(text);
    }

    @Test
    public void showsPostOpenedByIdWithItsFirstComments() {
        int alice = user("Alice"), bob = user("Bob");
        int id = post(alice, "江景房很棒");
        comment(id, bob, "同感");
        login(bob);

        DynamicDetailsActivity a = open(id);
        ListView comments = (ListView) a.findViewById(R.id.lv_comment);
        assertTrue(TestBackend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));

        assertEquals("Alice", text(a, R.id.tv_nickname));
        assertEquals("江景房很棒", text(a, R.id.tv_content));
        assertEquals("外滩江景酒店", text(a, R.id.tv_address));
        assertEquals("全部评论（1）", text(a, R.id.tv_dynamic_comment));
        // A viewer who is not the author sees the follow button.
        assertEquals("+ 关注", text(a, R.id.tv_focus));
    }

    @Test
    public void likesUnlikesAndFollowsTheAuthor() {
        int alice = user("Alice"), bob = user("Bob");
        int id = post(alice, "早餐不错");
        login(bob);
        DynamicDetailsActivity a = open(id);

        // The like button toggles. Its text is the like count, and each tap adds or removes one
        // record in likes.
        a.findViewById(R.id.tv_dynamic_praise).performClick();
        assertTrue(TestBackend.idleUntil(() -> "1".equals(text(a, R.id.tv_dynamic_praise))));
        assertEquals(1, store().findAll("likes", "TargetID", id).size());
        a.findViewById(R.id.tv_dynamic_praise).performClick();
        assertTrue(TestBackend.idleUntil(() -> "0".equals(text(a, R.id.tv_dynamic_praise))));
        assertEquals(0, store().findAll("likes", "TargetID", id).size());

        a.findViewById(R.id.tv_focus).performClick();
        assertTrue(TestBackend.idleUntil(() -> "已关注".equals(text(a, R.id.tv_focus))));
        // A follow stores the follower as UserID and the author as TargetID.
        assertEquals(bob, ((Number) store().findAll("follows", "TargetID", alice).get(0).get("UserID")).intValue());
    }

    @Test
    public void guestIsSentToLoginToLike() {
        int id = post(user("Alice"), "夜景");
        // With the stored user id cleared, a like opens the login screen instead.
        UserPrefs.put("user_id", "");
        DynamicDetailsActivity a = open(id);

        a.findViewById(R.id.tv_dynamic_praise).performClick();

        assertEquals("com.alvetia.travel.activity.sign.LoginActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentsRepliesAndDeletesOwnComment() {
        int alice = user("Alice"), bob = user("Bob");
        int id = post(alice, "泳池");
        int aliceComment = comment(id, alice, "欢迎来住");
        login(bob);
        DynamicDetailsActivity a = open(id);
        TextView send = (TextView) a.findViewById(R.id.tv_send);

        // An empty send shows a toast and sends nothing.
        send.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // 回复 Alice 的评论
        ListView comments = (ListView) a.findViewById(R.id.lv_comment);
        assertTrue(TestBackend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));
        // Tapping a comment opens its action dialog. "回复" addresses the next comment to that
        // comment's author.
        shadowOf(comments).performItemClick(0);
        item(ShadowDialog.getLatestDialog(), "回复").performClick();
        ((TextView) a.findViewById(R.id.et_chat)).setText("谢谢");
        send.performClick();
        assertTrue(TestBackend.idleUntil(() -> "全部评论（2）".equals(text(a, R.id.tv_dynamic_comment))
                && comments.getAdapter().getCount() == 2));
        // A reply records the replied-to author as TargetUserID.
        assertEquals(alice, ((Number) store().findAll("dynamic_comments", "Content", "谢谢").get(0).get("TargetUserID")).intValue());

        // 删除自己的评论 (最新的在前)
        shadowOf(comments).performItemClick(0);
        // Newest comments come first, so row 0 is the reply just sent.
        item(ShadowDialog.getLatestDialog(), "删除").performClick();
        assertTrue(TestBackend.idleUntil(() -> "全部评论（1）".equals(text(a, R.id.tv_dynamic_comment))));
        assertTrue(store().findAll("dynamic_comments", "Content", "谢谢").isEmpty());
        // Only the reply was removed, and the original comment remains.
        assertEquals(aliceComment, ((Number) store().findAll("dynamic_comments", "DynamicId", id).get(0).get("id")).intValue());
    }

    @Test
    public void ownerDeletesThePostAndTheListsAreTold() {
        int alice = user("Alice");
        int id = post(alice, "退房了");
        login(alice);
        DynamicDetailsActivity a = open(id);
        // The author sees no follow button.
        assertEquals(View.GONE, a.findViewById(R.id.tv_focus).getVisibility());

        // For the author the action sheet deletes the post, and a second dialog confirms it.
        a.findViewById(R.id.btRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();

        assertTrue(TestBackend.idleUntil(a::isFinishing));
        // Deleting sets a Deleted flag on the post instead of removing it.
        assertEquals(Boolean.TRUE, store().find("dynamics", "id", id).get("Deleted"));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.alvetia.travel.activity.dynamic.updateDynamicList", sent.getAction());
        // The broadcast carries the post id so lists can drop that post.
        assertEquals(id, sent.getIntExtra(DynamicDetailsActivity.PARAM_DYNAMIC_ID, 0));
    }

    @Test
    public void othersCanReportThePostButNotDeleteIt() {
        int id = post(user("Alice"), "大堂");
        login(user("Bob"));
        DynamicDetailsActivity a = open(id);

        a.findViewById(R.id.btRight).performClick();
        TextView action = ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_action);
        // For anyone else the same action reads "举报" and opens reporting.
        assertEquals("举报", action.getText().toString());
        action.performClick();

        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals("com.alvetia.travel.activity.ReportActivity", report.getComponent().getClassName());
        // targetID is passed as a string.
        assertEquals(String.valueOf(id), report.getStringExtra("targetID"));
        assertNull(store().find("dynamics", "id", id).get("Deleted"));
    }

    @Test
    public void likesACommentAndFollowsCommentsMadeOnTheFullList() {
        int alice = user("Alice"), bob = user("Bob");
        int id = post(alice, "健身房");
        int c = comment(id, alice, "六点开门");
        login(bob);
        DynamicDetailsActivity a = open(id);
        ListView comments = (ListView) a.findViewById(R.id.lv_comment);
        assertTrue(TestBackend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));

        // getView builds a fresh row for item 0, and its like button acts on that comment.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_comment_like).performClick();
        assertTrue(TestBackend.idleUntil(() -> store().findAll("comment_likes", "CommentID", c).size() == 1
                && ((com.alvetia.travel.model.CommentModel.DataEntity) comments.getAdapter().getItem(0)).getLikeCount() == 1));

        comment(id, bob, "收到");
        // Sends the broadcast the full comment list sends after commenting, which makes the
        // details screen reload its comments.
        a.sendBroadcast(new Intent("com.alvetia.travel.activity.dynamic.comment.updateDynamicList")
                .putExtra("dynamicID", id).putExtra("commentCount", 2));
        assertTrue(TestBackend.idleUntil(() -> comments.getAdapter().getCount() == 2));
        assertEquals("全部评论（2）", text(a, R.id.tv_dynamic_comment));
    }
}
