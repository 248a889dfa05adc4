package com.alvetia.travel.activity.dynamic;

import static com.alvetia.travel.activity.dynamic.DynamicFixtures.login;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.post;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.UserPrefs;

/** 酒店圈列表 (主页 tab 3): 显示后台的帖子, 加载更多, 游客看"我的关注"要先登录 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class DynamicListFragmentTest {

    /**
     * Set by openFeed and read by page(), so page() only works after openFeed has run.
     */
    private MainActivity main;

    /** 打开主页, 点 tab 3 (动态), 取其中第 page 页 (0 酒店圈, 1 我的关注) */
    private DynamicListFragment openFeed(int page) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.tabMenu)).getChildAt(3).performClick();
        // The feed's page fragments appear only after the tab click has been handled. Waiting for
        // both the fragment and its view keeps the callers from getting null.
        assertTrue(TestBackend.idleUntil(() -> page(page) != null && page(page).getView() != null));
        return page(page);
    }

    private DynamicListFragment page(int page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Takes the first DynamicFragment whose fragments list is filled. Until then it
            // returns null, and idleUntil keeps polling.
            if (f instanceof DynamicFragment && ((DynamicFragment) f).fragments != null) {
                return (DynamicListFragment) ((DynamicFragment) f).fragments.get(page);
            }
        }
        return null;
    }

    /**
     * Builds a fresh row view (no recycled view) for the given position and reads its content
     * text.
     */
    private static String content(DynamicListFragment f, int position) {
        return ((TextView) f.dynamicAdapter.getView(position, null, f.listView)
                .findViewById(R.id.tv_item_content)).getText().toString();
    }

    @Test
    public void showsStoredPostsNewestFirstAndLoadsTheNextPage() {
        int alice = user("Alice");
        // There are 12 posts and the first page holds 10: it shows 帖子12 down to 帖子3, and loading
        // more brings 帖子2 and 帖子1.
        for (int i = 1; i <= 12; i++) post(alice, "帖子" + i);
        login(user("Bob"));

        DynamicListFragment f = openFeed(0);
        assertTrue(TestBackend.idleUntil(() -> f.dynamicAdapter.getCount() == 10));
        assertEquals("帖子12", content(f, 0));
        assertEquals("帖子3", content(f, 9));

        f.listView.loadMore(); // 滑到底
        // 后台在同一 JVM 里共用, 可能还有别的测试留下的更早的帖子
        assertTrue(TestBackend.idleUntil(() -> f.dynamicAdapter.getCount() >= 12));
        assertEquals("帖子2", content(f, 10));
        assertEquals("帖子1", content(f, 11));
    }

    @Test
    public void guestIsAskedToLogInForTheFollowedFeed() {
        post(user("Alice"), "大堂");
        // An empty user_id makes the viewer a guest, so the followed feed shows the login prompt
        // instead of posts.
        UserPrefs.put("user_id", "");

        DynamicListFragment f = openFeed(1);
        TextView message = (TextView) f.getView().findViewById(R.id.tv_load_message);
        assertEquals("请登录后再刷新", message.getText().toString());
        // For a guest, the retry button opens the login screen instead of reloading.
        f.getView().findViewById(R.id.btn_load_retry).performClick();

        assertEquals("com.alvetia.travel.activity.sign.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
