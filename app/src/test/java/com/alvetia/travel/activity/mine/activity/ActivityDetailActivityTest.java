package com.alvetia.travel.activity.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.server.Store;
import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.model.CommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.UserPrefs;

/** 活动详情: 活动和评论, 报名 / 退出, 点赞 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {

    private static int insert(String table, Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        return ((Number) TestBackend.store().insert(table, row).get("id")).intValue();
    }

    private static String text(ActivityDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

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
        assertTrue(TestBackend.idleUntil(() -> comments.getAdapter().getCount() == 1));
        assertEquals("外滩夜跑", text(a, R.id.tv_activity_title));
        assertEquals("组织者", text(a, R.id.tv_nickname));
        assertEquals("一起沿江跑五公里", text(a, R.id.tv_activity_detail));
        assertEquals("七点集合", ((CommentModel.DataEntity) comments.getAdapter().getItem(0)).getContent());

        TextView button = (TextView) a.findViewById(R.id.tv_btn);
        assertEquals(a.getString(R.string.activitydetail_text5), button.getText().toString());
        button.performClick();
        assertTrue(TestBackend.idleUntil(() -> a.getString(R.string.activitydetail_text4).equals(button.getText().toString())));
        assertEquals(me, ((Number) st.findAll("activity_joins", "ActivityID", activity).get(0).get("UserID")).intValue());
        assertTrue(TestBackend.idleUntil(() -> text(a, R.id.tv_join_num).startsWith("1")));

        button.performClick();
        assertTrue(TestBackend.idleUntil(() -> st.findAll("activity_joins", "ActivityID", activity).isEmpty()
                && a.getString(R.string.activitydetail_text5).equals(button.getText().toString())));
        assertTrue(TestBackend.idleUntil(() -> text(a, R.id.tv_join_num).startsWith("0")));

        a.findViewById(R.id.tv_dynamic_praise).performClick();
        assertTrue(TestBackend.idleUntil(() -> "1".equals(text(a, R.id.tv_dynamic_praise))));
        assertEquals(1, st.findAll("follows", "TargetID", activity).size());
    }
}
