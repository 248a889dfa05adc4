package com.alvetia.travel.activity.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.UserPrefs;

/** 活动评论列表: 回复一条评论, 返回时带回评论数 */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    /**
     * kv alternates column name and value. Returns the new row's id.
     */
    private static int insert(String table, Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        return ((Number) TestBackend.store().insert(table, row).get("id")).intValue();
    }

    @Test
    public void repliesToACommentAndReturnsTheNewCount() {
        int owner = insert("users", "NickName", "组织者", "Token", "t-owner");
        int me = insert("users", "NickName", "我", "Token", "t-me");
        int activity = insert("dynamics", "UserID", owner, "DynamicType", "activity", "Title", "早茶",
                "StartAt", "2026-12-20 08:00", "EndAt", "2026-12-20 10:00");
        insert("activity_comments", "ActivityID", activity, "UserID", owner, "Content", "八点集合", "CreateDate", "2026-12-10 09:00:00");
        UserPrefs.put("user_id", me);
        UserPrefs.put("Token", "t-me");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("activityID", activity).putExtra("commentCount", 1);
        CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        LoadMoreListView list = (LoadMoreListView) a.findViewById(R.id.loadmorelist);
        // The adapter counts one item more than the number of comments, hence 1 + 1 for one
        // comment.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1));

        shadowOf(list).performItemClick(0);
        LinearLayout menu = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items);
        menu.getChildAt(0).performClick();
        // The reply input opens as its own dialog, which is now the latest one.
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals("回复组织者", ((EditText) input.findViewById(R.id.et_comment_input)).getHint().toString());
        ((EditText) input.findViewById(R.id.et_comment_input)).setText("好的");
        input.findViewById(R.id.tv_comment_send).performClick();

        // Two comments plus the extra adapter item.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() == 2 + 1));
        // The reply targets the author of the comment it answers.
        assertEquals(owner, ((Number) TestBackend.store().findAll("activity_comments", "Content", "好的").get(0).get("TargetUserID")).intValue());
        a.findViewById(R.id.btLeft).performClick();
        // Going back returns the new count with isUpdate true, so the caller can refresh.
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("commentCount", 0));
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isUpdate", false));
    }
}
