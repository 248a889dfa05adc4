package com.alvetia.travel.activity.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageItem;
import unnamed.UserPrefs;

/** 发布活动: 每一项的检查, 选地点, 发布后后台有这个活动 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivitiesActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void send(PublishActivitiesActivity a, String expectedToast) {
        a.findViewById(R.id.btRight).performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    /** UserPrefs 里的用户在发布页发布活动 title (地点在 latitude, longitude), 返回活动的 id */
    public static int publish(String title, double latitude, double longitude) throws Exception {
        PublishActivitiesActivity a = Robolectric.buildActivity(PublishActivitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivitiesActivity.class).putExtra("ACTIVITE_NAME", title))
                .setup().get();
        File photo = File.createTempFile("event", ".png");
        Files.copy(new File("../src/main/res/mipmap/ic_back.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        a.aDatas.add(new ImageItem(photo.getPath()));
        ((EditText) a.findViewById(R.id.et_activity_title)).setText(title);
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("buildName", title).putExtra("address", title)
                .putExtra("latitude", latitude).putExtra("longitude", longitude));
        ((EditText) a.findViewById(R.id.et_activity_content)).setText("一起来, 不见不散");
        a.findViewById(R.id.btRight).performClick();
        assertTrue(TestBackend.idleUntil(a::isFinishing));
        List<Map<String, Object>> rows = TestBackend.store().findAll("dynamics", "Title", title);
        return ((Number) rows.get(rows.size() - 1).get("id")).intValue();
    }

    @Test
    public void checksEachFieldThenPublishesTheEvent() throws Exception {
        Map<String, Object> me = new LinkedHashMap<>();
        me.put("NickName", "发起人");
        int userId = ((Number) TestBackend.store().insert("users", me).get("id")).intValue();
        UserPrefs.put("user_id", userId);
        PublishActivitiesActivity a = Robolectric.buildActivity(PublishActivitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivitiesActivity.class).putExtra("ACTIVITE_NAME", "一起跑步"))
                .setup().get();
        EditText title = (EditText) a.findViewById(R.id.et_activity_title);
        EditText content = (EditText) a.findViewById(R.id.et_activity_content);
        TextView start = (TextView) a.findViewById(R.id.tv_start_date), end = (TextView) a.findViewById(R.id.tv_end_date);

        send(a, "至少带一张图片");
        File photo = folder.newFile("run.png");
        Files.copy(new File("../src/main/res/mipmap/ic_back.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        a.aDatas.add(new ImageItem(photo.getPath()));
        title.setText("跑");
        send(a, "活动主题至少两个字");
        title.setText("外滩晨跑");
        start.setText("2030-01-02 08:00");
        end.setText("2030-01-02 07:00");
        send(a, "结束时间不能小于开始时间");
        end.setText("2030-01-02 09:00");
        send(a, "请选择活动地点");

        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("buildName", "外滩")
                .putExtra("address", "中山东一路").putExtra("latitude", 31.24).putExtra("longitude", 121.49));
        content.setText("早");
        send(a, "活动详情字数不能少于5字");
        content.setText("沿江跑五公里");
        ((android.widget.RadioButton) a.findViewById(R.id.rb_aa)).setChecked(true);
        a.findViewById(R.id.iv_common_plus).performClick();
        a.findViewById(R.id.btRight).performClick();

        assertTrue(TestBackend.idleUntil(a::isFinishing));
        List<Map<String, Object>> rows = TestBackend.store().findAll("dynamics", "Title", "外滩晨跑");
        assertEquals("外滩", rows.get(0).get("BuildingName"));
        assertEquals("AA", rows.get(0).get("CostType"));
        assertEquals(1, ((Number) rows.get(0).get("LimitUserCount")).intValue());
        assertEquals("com.alvetia.travel.action.punish.activity.success",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
