package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.PushDataModel;
import com.alvetia.travel.model.SessionMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PushMessageStore;
import unnamed.UnreadCountUtil;
import unnamed.UserPrefs;

/** 系统消息列表: 最新的在前, 打开后会话未读清零 */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    @Test
    public void listsSystemMessagesNewestFirstAndMarksThemRead() {
        // The screen reads the current account from prefs, so it must match the "me" used for the
        // stored messages and the session.
        UserPrefs.put("account", "me");
        SQLiteDatabase db = AlvetiaApplication.getInstance().getDatabase();
        for (String title : new String[]{"欢迎使用", "资料审核通过"}) {
            PushDataModel.BodyEntity.CustomEntity item = new PushDataModel.BodyEntity.CustomEntity();
            item.setMsgTitle(title);
            // Saved in this order, so "资料审核通过" is the newer one and must be the first row.
            PushMessageStore.save(db, "me", "1", item);
        }
        SessionMessage session = new SessionMessage();
        session.setUserID("me");
        session.setTo("1");
        // The count starts at 2, so the final check shows that opening the screen reset it and
        // that it was not simply never counted.
        session.setUnReadAmout(2);
        UnreadCountUtil.insertSession(db, session);

        PushActivity activity = Robolectric.buildActivity(PushActivity.class, new Intent().putExtra("send_to", "1")
                .putExtra("nickname", "系统消息")).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Rows are bound asynchronously; wait for both before reading child 0.
        assertTrue(TestBackend.idleUntil(() -> list.getChildCount() == 2));
        assertEquals("资料审核通过", ((TextView) list.getChildAt(0).findViewById(R.id.tv_chat_name)).getText().toString());
        assertEquals(0, UnreadCountUtil.getSession(db, "me", "1").getUnReadAmout());
    }
}
