package com.alvetia.travel.activity.dynamic;

import static com.alvetia.travel.activity.dynamic.DynamicFixtures.login;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.store;
import static com.alvetia.travel.activity.dynamic.DynamicFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageItem;
import unnamed.PreferenceUtil;

/** 发布酒店圈: 检查, 默认最近的酒店, 另选酒店, 带照片发布 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPublishingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String NEAR = "测试近处酒店", FAR = "测试远处酒店";

    @Before
    public void hotelsAndLocation() {
        // The backend persists across tests in this JVM, so the hotels are inserted only once.
        if (store().find("hotels", "HotelName", NEAR) == null) {
            // NEAR is 0.0001 degree from the set location on both axes, while FAR is 0.02 and 0.03
            // degree away, so NEAR is the nearest.
            hotel(9001, NEAR, 22.5401, 114.0601);
            hotel(9002, FAR, 22.5600, 114.0900);
        }
        // The location is stored as strings in preferences.
        PreferenceUtil.putString("latitude", "22.54");
        PreferenceUtil.putString("longitude", "114.06");
        login(user("Carol"));
    }

    private static void hotel(int id, String name, double lat, double lng) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("HotelID", id);
        h.put("HotelName", name);
        h.put("Latitude", lat);
        h.put("Longitude", lng);
        store().insert("hotels", h);
    }

    @Test
    public void refusesAnEmptyPostThenPublishesTextAndPhotoAtTheNearestHotel() throws Exception {
        CommunityPublishingActivity a = Robolectric.buildActivity(CommunityPublishingActivity.class).setup().get();
        TextView hotel = (TextView) a.findViewById(R.id.tv_nearbyhotel);
        // The nearest hotel is filled in as the default once the server answers.
        assertTrue(TestBackend.idleUntil(() -> hotel.getText().toString().equals("所在酒店：" + NEAR)));

        // With no text and no photo, publishing is refused with a toast.
        a.findViewById(R.id.btRight).performClick();
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());

        File photo = folder.newFile("room.png");
        // Copies a real PNG so the upload has image data. The source path is relative to the
        // working directory.
        Files.copy(new File("../src/main/res/mipmap/default_avatar.png").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Adds the photo straight to the screen's image list, bypassing the picker.
        a.aDatas.add(new ImageItem(photo.getPath()));
        ((EditText) a.findViewById(R.id.et_text)).setText("房间很安静");
        a.findViewById(R.id.btRight).performClick();

        assertTrue(TestBackend.idleUntil(a::isFinishing));
        List<Map<String, Object>> posts = store().findAll("dynamics", "Content", "房间很安静");
        assertEquals(NEAR, posts.get(0).get("HotelName"));
        assertTrue(((String) posts.get(0).get("Images")).endsWith(".png"));
        // On success the screen returns isUpdata 1 and broadcasts the publish so lists can
        // refresh.
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("isUpdata", 0));
        assertEquals("com.alvetia.travel.action.punish.dyanmic.success",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void backAsksBeforeDroppingTheDraft() {
        CommunityPublishingActivity a = Robolectric.buildActivity(CommunityPublishingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_text)).setText("写了一半");
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // With a draft in the box, back shows a confirmation dialog instead of finishing.
        assertFalse(a.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void picksAnotherHotelFromTheNearbyList() {
        NearByHotelListActivity list = Robolectric.buildActivity(NearByHotelListActivity.class).setup().get();
        ListView hotels = (ListView) list.findViewById(R.id.loadmorelist);
        // Other tests' hotels share the store, so the wait only requires that more than two rows
        // are present.
        assertTrue(TestBackend.idleUntil(() -> hotels.getAdapter() != null && hotels.getAdapter().getCount() > 2));
        int far = -1;
        // Only indexes below the adapter count minus one are looked up in list.hotels.
        for (int i = 0; i < hotels.getAdapter().getCount() - 1; i++) {
            if (FAR.equals(list.hotels.get(i).getHotelName())) far = i;
        }
        shadowOf(hotels).performItemClick(far);
        // The result intent carries the chosen hotel back to the publishing screen.
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        CommunityPublishingActivity a = Robolectric.buildActivity(CommunityPublishingActivity.class).setup().get();
        // Waits for the default hotel first, so that it cannot arrive late and overwrite the
        // picked one.
        TestBackend.idleUntil(() -> ((TextView) a.findViewById(R.id.tv_nearbyhotel)).getText().toString().startsWith("所在酒店"));
        // The result is delivered by hand with the list's intent.
        a.onActivityResult(123, Activity.RESULT_OK, picked);

        assertEquals("所在酒店：" + FAR, ((TextView) a.findViewById(R.id.tv_nearbyhotel)).getText().toString());
        // 9002 is FAR's HotelID.
        assertEquals(9002, a.hotelId);
    }
}
