package com.alvetia.travel.activity.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.model.HotelServiceModel;
import com.alvetia.travel.model.PMSGuestInfoModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** 住客身份验证: 酒店, 房间号, 身份证后 4 位 */
@RunWith(RobolectricTestRunner.class)
public class IdentityAuthenticationActivityTest {

    /**
     * Gson needs the wrapping object, so the array is put under "Data". Copying into an ArrayList
     * gives a Serializable list that can go into an intent.
     */
    static ArrayList<HotelServiceModel.DataEntity> services(String json) {
        return new ArrayList<>(new Gson().fromJson("{\"Data\":" + json + "}", HotelServiceModel.class).getData());
    }

    private IdentityAuthenticationActivity open() {
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityAuthenticationActivity.class);
        intent.putExtra("hotelName", "外滩江景酒店");
        intent.putExtra("hotelID", 1);
        intent.putExtra("PMSHotelID", 101);
        intent.putExtra("position", 0);
        intent.putExtra("Services", services("[{\"ID\":1,\"Name\":\"开发票\"},{\"ID\":11,\"Name\":\"账单查询\"}]"));
        return Robolectric.buildActivity(IdentityAuthenticationActivity.class, intent).setup().get();
    }

    /**
     * Also presses confirm, so each call is one complete submission.
     */
    private static void fill(IdentityAuthenticationActivity activity, String room, String id) {
        ((EditText) activity.findViewById(R.id.et_service_room)).setText(room);
        ((EditText) activity.findViewById(R.id.et_identity)).setText(id);
        activity.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void verifiedGuestGoesOnToHotelService() {
        IdentityAuthenticationActivity activity = open();
        // Room 1808 with last four digits 1234 matches the stored guest 张伟.
        fill(activity, "1808", "1234");
        // peek leaves the intent in place, so getNextStartedActivity can still read it.
        assertTrue(TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1808", next.getStringExtra("roomNo"));
        assertEquals("张伟", ((PMSGuestInfoModel.DataEntity) next.getSerializableExtra("GuestInfo")).getName());
    }

    @Test
    public void checksInputAndRefusesUnknownGuest() {
        IdentityAuthenticationActivity activity = open();
        // An empty room number is refused with toast4 before any request.
        fill(activity, "", "1234");
        assertEquals(activity.getString(R.string.identityauthentication_toast4), ShadowToast.getTextOfLatestToast());
        // Only 2 ID digits where 4 are required, so toast5 is shown.
        fill(activity, "1808", "12");
        assertEquals(activity.getString(R.string.identityauthentication_toast5), ShadowToast.getTextOfLatestToast());
        // Well-formed input that matches no guest: the backend answers with the not-found toast
        // and nothing is started.
        fill(activity, "1808", "9999");
        assertTrue(TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("未查到入住信息")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
