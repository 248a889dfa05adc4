package com.alvetia.travel.activity.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.model.PMSGuestInfoModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** 酒店服务: 提交服务请求, 查看房间账单 */
@RunWith(RobolectricTestRunner.class)
public class HotelServiceActivityTest {

    /** 外滩江景酒店 1808 房的服务页, 选中第 position 项 (0: 开发票, 1: 账单查询) */
    public static HotelServiceActivity open(int position) {
        // Opens the page with the guest info and service list that the identity check would pass
        // on. position picks the service shown.
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelServiceActivity.class);
        intent.putExtra("GuestInfo", new Gson().fromJson("{\"FolioID\":5001,\"Name\":\"张伟\",\"Mobile\":\"13800000001\",\"MebID\":9001}",
                PMSGuestInfoModel.DataEntity.class));
        intent.putExtra("hotelID", 1);
        intent.putExtra("hotelName", "外滩江景酒店");
        intent.putExtra("roomNo", "1808");
        intent.putExtra("PMSHotelID", 101);
        intent.putExtra("service", IdentityAuthenticationActivityTest.services(
                "[{\"ID\":1,\"Name\":\"开发票\"},{\"ID\":11,\"Name\":\"账单查询\"}]"));
        intent.putExtra("position", position);
        HotelServiceActivity activity = Robolectric.buildActivity(HotelServiceActivity.class, intent).setup().get();
        // The result is ignored. Each test waits for its own condition afterwards.
        TestBackend.idleUntil(() -> true);
        return activity;
    }

    @Test
    public void requestsInvoiceWithShortNote() {
        HotelServiceActivity activity = open(0);
        ((EditText) activity.findViewById(R.id.et_invoice_title)).setText("某某科技有限公司");
        EditText note = (EditText) activity.findViewById(R.id.et_special_note);
        // A note over 50 characters is cut to 50 and a toast with hotelservice_text2 is shown.
        note.setText("请送到前台, 谢谢. 这段说明故意写得很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长");
        assertEquals(activity.getString(R.string.hotelservice_text2), ShadowToast.getTextOfLatestToast());
        assertTrue(note.getText().length() <= 50);

        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        // Takes the last row, because the shared store may still hold requests from other tests.
        List<Map<String, Object>> requests = TestBackend.store().table("hotel_service_requests");
        Map<String, Object> last = requests.get(requests.size() - 1);
        // ServiceTypeID is stored as the string "1", the ID of 开发票.
        assertEquals("1", last.get("ServiceTypeID"));
        assertEquals("1808", last.get("RoomNo"));
        assertTrue(String.valueOf(last.get("Content")).contains("某某科技有限公司"));
    }

    @Test
    public void showsRoomBill() {
        HotelServiceActivity activity = open(1);
        ListView bill = (ListView) activity.findViewById(R.id.list_view);
        // 3 bill rows plus one extra row counted by the adapter.
        assertTrue(TestBackend.idleUntil(() -> bill.getAdapter() != null && bill.getAdapter().getCount() == 3 + 1));
    }
}
