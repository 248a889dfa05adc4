package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import unnamed.UserPrefs;

/** "我的" 页: 资料卡和计数, 去粉丝 / 关注; 游客去登录 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void profileCardShowsCountsAndOpensFans() {
        Map<String, Object> me = MineUsers.create("卡片主人");
        MineUsers.relate("follows", MineUsers.create("粉丝").get("id"), me.get("id"));
        MineUsers.relate("follows", me.get("id"), MineUsers.create("明星").get("id"));
        com.alvetia.travel.model.UserInfoModel.Data data = new unnamed.JsonParser().parse(new unnamed.JsonParser().toJson(
                com.alvetia.server.MineApi.profile(TestBackend.store(), me)), com.alvetia.travel.model.UserInfoModel.Data.class);
        UserPrefs.save(com.alvetia.travel.application.AlvetiaApplication.getInstance().getDatabase(), data);
        MainActivity host = show();
        assertEquals("卡片主人", ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) host.findViewById(R.id.tv_me_fans)).getText().toString());
        host.findViewById(R.id.ll_me_focusme).performClick();
        Intent fans = shadowOf(host).getNextStartedActivity();
        assertEquals(FocusActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(0, fans.getIntExtra("type", -1));
    }

    @Test
    public void guestIsSentToLogin() {
        TestBackend.start();
        UserPrefs.put("user_id", "");
        MainActivity host = show();
        host.findViewById(R.id.rl_avatar).performClick();
        assertEquals("com.alvetia.travel.activity.sign.LoginActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainActivity show() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        TestBackend.idleUntil(() -> true);
        return host;
    }
}
