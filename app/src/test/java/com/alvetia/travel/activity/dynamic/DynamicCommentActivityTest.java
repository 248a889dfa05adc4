package com.alvetia.travel.activity.dynamic;

import static com.alvetia.travel.activity.dynamic.DynamicFixtures.comment;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.login;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.post;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.store;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 全部评论: 分页, 在这里评论后详情页同步 */
@RunWith(RobolectricTestRunner.class)
public class DynamicCommentActivityTest {

    @Test
    public void pagesThroughAllCommentsAndCommentsAgain() {
        int alice = user("Alice"), bob = user("Bob");
        int id = post(alice, "行政酒廊");
        // 25 comments make a full first page of 20 plus a second page of 5.
        for (int i = 1; i <= 25; i++) {
            comment(id, alice, "评论" + i);
        }
        login(bob);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicCommentActivity.class)
                .putExtra("type", 0).putExtra("dynamicID", id).putExtra("commentCount", 25);
        DynamicCommentActivity a = Robolectric.buildActivity(DynamicCommentActivity.class, intent).setup().get();
        LoadMoreListView list = (LoadMoreListView) a.findViewById(R.id.loadmorelist);

        // The adapter holds one row more than the loaded comments, so 20 comments count as 21.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20 + 1));
        list.loadMore();
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() == 25 + 1));

        ((TextView) a.findViewById(R.id.et_chat)).setText("第二十六条");
        // Sending stores the comment and broadcasts the new count, 25 + 1 = 26, to the details
        // screen.
        a.findViewById(R.id.tv_send).performClick();
        assertTrue(TestBackend.idleUntil(() -> !store().findAll("dynamic_comments", "Content", "第二十六条").isEmpty()
                && !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty()));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.alvetia.travel.activity.dynamic.comment.updateDynamicList", sent.getAction());
        assertEquals(26, sent.getIntExtra("commentCount", 0));
        // The new comment shows at the top, as item 0.
        assertTrue(TestBackend.idleUntil(() -> ((String) ((com.alvetia.travel.model.CommentModel.DataEntity)
                list.getAdapter().getItem(0)).getContent()).equals("第二十六条")));
    }
}
