package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** 黑名单: 列出拉黑的人, 移出黑名单 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @Test
    public void listsBlockedUsersAndRemovesOne() {
        Map<String, Object> me = MineUsers.login("我");
        Map<String, Object> pest = MineUsers.create("骚扰者");
        MineUsers.relate("blacks", me.get("id"), pest.get("id"));
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.loadmorelist);
        // Rows load in the background, so the test waits on the activity's list rather than the
        // view.
        assertTrue(TestBackend.idleUntil(() -> activity.blacklist.size() == 1));
        // This lays out the rows so that getChildAt(0) exists.
        shadowOf(list).populateItems();
        assertEquals("骚扰者", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Confirming the dialog deletes the row on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        assertTrue(TestBackend.idleUntil(() -> activity.blacklist.isEmpty()));
        assertTrue(TestBackend.store().findAll("blacks", "UserID", me.get("id")).isEmpty());
        // After removal a new dialog shows blacklist_dialog3.
        assertEquals(activity.getString(R.string.blacklist_dialog3),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message)).getText().toString());
    }
}
