package com.alvetia.travel.activity.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.NearTestData;
import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.view.card.CardSlidePanel;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import unnamed.CacheManager;

/** 附近的人: 卡片, 滑动, 关注 (要登录), 切换到网格, 按性别筛选, 最后一张后分享应用 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class NearPeopleFragmentTest {

    @Test
    public void showsCardsAndSwipes() {
        // Three users, so another card is left after one swipe.
        NearTestData.users("卡片", 3);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CacheManager.getInstance(activity).start();
        NearPeopleFragment fragment = new NearPeopleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        CardSlidePanel panel = (CardSlidePanel) fragment.getView().findViewById(R.id.image_slide_panel);
        // The panel stays hidden until cards have loaded.
        assertTrue(TestBackend.idleUntil(() -> panel.getVisibility() == View.VISIBLE));
        // The same name view shows each card in turn, so reading it after the swipe gives the next
        // card.
        TextView name = (TextView) panel.findViewById(R.id.tv_card_name);
        String first = name.getText().toString();
        swipe(panel);
        assertTrue(!first.equals(name.getText().toString()));

        // No one is signed in, so following a user sends the guest to login.
        panel.findViewById(R.id.iv_card_follow).performClick();
        assertEquals("com.alvetia.travel.activity.sign.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 卡片 -> 网格
        ((com.alvetia.travel.view.TopBarView) fragment.getView().findViewById(R.id.top_view)).getBtRight().performClick();
        // Flush the transaction that the toggle queued to add the grid fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fl_grid).getVisibility());
        assertTrue(fragment.gridFragment.isAdded());
    }

    @Test
    public void filterBySexReloadsCards() {
        SignTestSupport.signedInUser("13800000811", "abc123"); // 性别 1: 默认只看异性 (0)
        NearTestData.users("筛选", 4);
        NearPeopleFragment fragment = showTab0();
        // Poll until the first load holds only sex 0 cards.
        assertTrue(TestBackend.idleUntil(() -> onlySex(fragment, 0)));

        ((com.alvetia.travel.view.TopBarView) fragment.getView().findViewById(R.id.top_view)).getBtLeft().performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picker);
        assertEquals(2, choices.getCheckedItemPosition()); // "只看女生"
        shadowOf(choices).performItemClick(1); // "只看男生"
        // Picking a choice reloads the cards. Wait until every card is sex 1.
        assertTrue(TestBackend.idleUntil(() -> onlySex(fragment, 1)));
        TextView name = (TextView) fragment.getView().findViewById(R.id.tv_card_name);
        // The visible card must show the first item of the reloaded list.
        assertEquals(fragment.cardItems.get(0).getNickName(), name.getText().toString());
    }

    @Test
    public void followsTheCardsUser() {
        Map<String, Object> me = SignTestSupport.signedInUser("13800000812", "abc123");
        NearTestData.users("关注", 2);
        NearPeopleFragment fragment = showTab0();
        assertTrue(TestBackend.idleUntil(() -> !fragment.cardItems.isEmpty()));
        View follow = fragment.getView().findViewById(R.id.iv_card_follow);
        follow.performClick();
        // The followed state shows as a drawable resource set after the server answers, so poll
        // until it appears.
        assertTrue(TestBackend.idleUntil(() -> shadowOf(follow.getBackground()).getCreatedFromResId()
                == R.mipmap.ic_nearby_people_has_follow));
        // The server must have a follow row from this user to the first card's user.
        assertTrue(TestBackend.store().findAll("follows", "UserID", me.get("id")).stream()
                .anyMatch(f -> f.get("TargetID").equals(fragment.cardItems.get(0).getUserID())));
    }

    @Test
    public void sharesTheAppAfterTheLastCard() {
        // Only two users, so the cards run out after a few swipes.
        NearTestData.users("分享", 2);
        NearPeopleFragment fragment = showTab0();
        CardSlidePanel panel = (CardSlidePanel) fragment.getView().findViewById(R.id.image_slide_panel);
        View share = fragment.getView().findViewById(R.id.tv_share_app);
        assertTrue(TestBackend.idleUntil(() -> {
            // Swipe once per poll while cards remain. The share button appears after the last
            // card.
            if (panel.getVisibility() == View.VISIBLE) swipe(panel);
            return share.getVisibility() == View.VISIBLE;
        }));
        share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq).performClick();
        // ShareAction.last holds the most recently built share.
        assertEquals("http://travelapp.example/downloadsoft.html", ShareAction.last.targetUrl);
    }

    /**
     * Starts the cache before the activity is built. MainActivity adds the cards fragment under
     * the tag "TAB0".
     */
    private static NearPeopleFragment showTab0() {
        CacheManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (NearPeopleFragment) activity.getSupportFragmentManager().findFragmentByTag("TAB0");
    }

    /**
     * An empty list returns false, so a wait keeps polling until cards arrive instead of passing
     * on no cards.
     */
    private static boolean onlySex(NearPeopleFragment fragment, int sex) {
        return !fragment.cardItems.isEmpty() && fragment.cardItems.stream().allMatch(c -> c.getSex() == sex);
    }

    /**
     * Drags 700 px left, from x=800 to x=100 at y=500, inside a 1000×1000 panel. The panel is laid
     * out first so the points fall inside it.
     */
    private static void swipe(CardSlidePanel panel) {
        long t = SystemClock.uptimeMillis();
        panel.layout(0, 0, 1000, 1000);
        panel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, 500, 0));
        panel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
    }
}
