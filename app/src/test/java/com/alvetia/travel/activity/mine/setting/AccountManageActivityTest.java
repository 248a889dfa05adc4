package com.alvetia.travel.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.mine.MineUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** 账户设置: 在附近的人中隐身 */
@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {

    @Test
    public void invisibleToNearbyPeopleIsSwitchedOnServer() {
        // Logging in first makes the switch request on behalf of this user.
        Map<String, Object> me = MineUsers.login("隐身者");
        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        View state = activity.findViewById(R.id.iv_nearby_people_state);
        state.performClick();
        // The selected state changes only after the server replies. me then shows the stored
        // value.
        assertTrue(TestBackend.idleUntil(state::isSelected));
        assertEquals(true, me.get("Invisible"));
        state.performClick();
        assertTrue(TestBackend.idleUntil(() -> !state.isSelected()));
        assertEquals(false, me.get("Invisible"));
    }
}
