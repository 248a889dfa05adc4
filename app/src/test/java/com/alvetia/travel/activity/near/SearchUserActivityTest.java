package com.alvetia.travel.activity.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.NearTestData;
import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.xmpp.UserBusinessProfileAtivity;
import com.alvetia.travel.model.FriendModel;
import com.alvetia.travel.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CacheManager;

/** 按名字搜索用户, 点一个打开他的资料页 */
@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {

    @Test
    public void findsUsersByName() {
        NearTestData.users("搜索测试", 3);
        // Two name prefixes, so exactly 3 users match "搜索测试".
        NearTestData.users("别的人", 2);
        SearchUserActivity activity = Robolectric.setupActivity(SearchUserActivity.class);
        CacheManager.getInstance(activity).start();
        ((EditText) activity.findViewById(R.id.edit_search_content)).setText("搜索测试");

        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.loadmorelist);
        // 3 matching users plus one extra row counted by the list's adapter.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() == 3 + 1));
        for (int i = 0; i < 3; i++) {
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_user_name);
            assertTrue(name.getText().toString().startsWith("搜索测试"));
        }
        // 点一行打开该用户的资料页
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Wait with peek, which leaves the intent queued, then take it on the next line.
        assertTrue(TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserBusinessProfileAtivity.class.getName(), profile.getComponent().getClassName());
        FriendModel.DataEntity user = (FriendModel.DataEntity) profile.getSerializableExtra("user");
        assertTrue(user.getNickName().startsWith("搜索测试"));
        // The "userId" extra carries the account, not the row id.
        assertEquals(user.getAccount(), profile.getStringExtra("userId"));
    }

    @Test
    public void refusesEmptyName() {
        SearchUserActivity activity = Robolectric.setupActivity(SearchUserActivity.class);
        activity.findViewById(R.id.tv_search_user).performClick();
        // User search reuses the hotel search string for an empty input.
        assertEquals(activity.getString(R.string.search_hotel_toast1), ShadowToast.getTextOfLatestToast());
    }
}
