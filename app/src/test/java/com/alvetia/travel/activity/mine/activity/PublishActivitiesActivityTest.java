package com.alvetia.travel.activity.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import unnamed.ImageItem;

/** 发布活动: 从主页的发布按钮选活动类型, 每一项的检查, 选地点, 发布后后台有这个活动; 标题空着用类型的默认标题 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class PublishActivitiesActivityTest {
    /**
     * Each send presses publish and expects the toast for the first rule still unmet.
     */
    private static void send(PublishActivitiesActivity a, String expectedToast) {
        a.findViewById(R.id.btRight).performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    /** UserPrefs 里的用户在发布页发布活动 title (地点在 latitude, longitude), 返回活动的 id */
    public static int publish(String title, double latitude, double longitude) throws Exception {
        // ACTIVITE_NAME carries the title into the page's intent.
        PublishActivitiesActivity a = Robolectric.buildActivity(PublishActivitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivitiesActivity.class).putExtra("ACTIVITE_NAME", title))
                .setup().get();
        // At least one image is required, so a temp photo goes straight into aDatas.
        a.aDatas.add(new ImageItem(photo().getPath()));
        ((EditText) a.findViewById(R.id.et_activity_title)).setText(title);
        // Request code 100 with buildName, address, latitude and longitude mirrors the place
        // picker's result, so the map page is skipped.
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("buildName", title).putExtra("address", title)
                .putExtra("latitude", latitude).putExtra("longitude", longitude));
        ((EditText) a.findViewById(R.id.et_activity_content)).setText("一起来, 不见不散");
        a.findViewById(R.id.btRight).performClick();
        assertTrue(TestBackend.idleUntil(a::isFinishing));
        List<Map<String, Object>> rows = TestBackend.store().findAll("dynamics", "Title", title);
        // Titles can repeat across calls. The last matching row is the one just published.
        return ((Number) rows.get(rows.size() - 1).get("id")).intValue();
    }

    /** 主页发布菜单的"发布活动", 选第 type 种活动 */
    private static PublishActivitiesActivity publishButton(MainActivity main, int type) {
        main.findViewById(R.id.fab_publish_activity).performClick();
        // type indexes the activity types loaded from the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
        return Robolectric.buildActivity(PublishActivitiesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static File photo() throws Exception {
        File photo = File.createTempFile("event", ".png");
        // The temp file is removed when the JVM exits.
        photo.deleteOnExit();
        // The path is relative to the directory the tests run from.
        Files.copy(new File("../src/main/res/mipmap/default_avatar.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return photo;
    }

    private static void pickPlace(PublishActivitiesActivity a) {
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("buildName", "外滩")
                .putExtra("address", "中山东一路").putExtra("latitude", 31.24).putExtra("longitude", 121.49));
    }

    @Test
    public void checksEachFieldThenPublishesEventsOfTwoTypes() throws Exception {
        SignTestSupport.signedInUser("13700001801", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The publish menu lists these types, so the test waits for all 4 before opening it.
        assertTrue(TestBackend.idleUntil(() -> main.activities.size() == 4));     // 后台的活动类型
        PublishActivitiesActivity a = publishButton(main, 0);
        EditText title = (EditText) a.findViewById(R.id.et_activity_title);
        EditText content = (EditText) a.findViewById(R.id.et_activity_content);
        TextView start = (TextView) a.findViewById(R.id.tv_start_date), end = (TextView) a.findViewById(R.id.tv_end_date);

        // Rules are checked in this order. Each field is fixed only after its toast appears, so
        // the next rule is reached.
        send(a, "至少带一张图片");
        a.aDatas.add(new ImageItem(photo().getPath()));
        title.setText("跑");
        send(a, "活动主题至少两个字");
        title.setText("外滩晨跑");
        start.setText("2030-01-02 08:00");
        // An end time before the start time is refused.
        end.setText("2030-01-02 07:00");
        send(a, "结束时间不能小于开始时间");
        end.setText("2030-01-02 09:00");
        send(a, "请选择活动地点");

        pickPlace(a);
        content.setText("早");
        send(a, "活动详情字数不能少于5字");
        content.setText("沿江跑五公里");
        ((android.widget.RadioButton) a.findViewById(R.id.rb_aa)).setChecked(true);
        // One press of plus gives LimitUserCount 1.
        a.findViewById(R.id.iv_common_plus).performClick();
        a.findViewById(R.id.btRight).performClick();

        assertTrue(TestBackend.idleUntil(a::isFinishing));
        List<Map<String, Object>> rows = TestBackend.store().findAll("dynamics", "Title", "外滩晨跑");
        assertEquals("外滩", rows.get(0).get("BuildingName"));
        assertEquals("AA", rows.get(0).get("CostType"));
        assertEquals(1, ((Number) rows.get(0).get("LimitUserCount")).intValue());
        assertEquals("1", rows.get(0).get("ActivityType"));
        // A successful publish sends this broadcast.
        assertEquals("com.alvetia.travel.action.punish.activity.success",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        // 第二种活动, 标题空着: 用这种活动的默认标题
        PublishActivitiesActivity b = publishButton(main, 1);
        b.aDatas.add(new ImageItem(photo().getPath()));
        pickPlace(b);
        ((EditText) b.findViewById(R.id.et_activity_content)).setText("本帮菜小馆聚餐");
        b.findViewById(R.id.btRight).performClick();
        assertTrue(TestBackend.idleUntil(b::isFinishing));
        // With the title empty, type index 1 publishes under its default title "约个饭吧" with
        // ActivityType "2".
        assertEquals("2", TestBackend.store().find("dynamics", "Title", "约个饭吧").get("ActivityType"));
    }
}
