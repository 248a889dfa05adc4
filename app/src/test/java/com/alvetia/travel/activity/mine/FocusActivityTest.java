package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** 我的粉丝 (type 0) 和我关注的人 (type 1) */
@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {

    @Test
    public void showsMyFansAndThePeopleIFollow() {
        Map<String, Object> me = MineUsers.login("我");
        Map<String, Object> fan = MineUsers.create("粉丝甲");
        Map<String, Object> star = MineUsers.create("明星乙");
        MineUsers.relate("follows", fan.get("id"), me.get("id"));
        MineUsers.relate("follows", me.get("id"), star.get("id"));
        String[] expected = {"粉丝甲", "明星乙"};
        for (int type = 0; type < 2; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FocusActivity.class).putExtra("type", type);
            // Each type gets a new activity, and each one should load exactly one person.
            FocusActivity activity = Robolectric.buildActivity(FocusActivity.class, intent).setup().get();
            assertTrue(TestBackend.idleUntil(() -> activity.friends.size() == 1));
            assertEquals(expected[type], activity.friends.get(0).getNickName());
        }
    }
}
