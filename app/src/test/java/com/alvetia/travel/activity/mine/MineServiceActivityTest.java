package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.hotel.HotelServiceActivity;
import com.alvetia.travel.activity.hotel.HotelServiceActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的服务: 本人在酒店服务页提交的服务 */
@RunWith(RobolectricTestRunner.class)
public class MineServiceActivityTest {

    @Test
    public void listsTheOrdersIPlaced() {
        MineUsers.login("住客");
        // Places a real order through the hotel service page, using another test's helper.
        HotelServiceActivity order = HotelServiceActivityTest.open(0);
        ((EditText) order.findViewById(R.id.et_invoice_title)).setText("某某科技有限公司");
        order.findViewById(R.id.btn_confirm).performClick();
        // The order must be saved before the list is opened, or the list could be empty.
        assertTrue(TestBackend.idleUntil(order::isFinishing));
        MineServiceActivity activity = Robolectric.buildActivity(MineServiceActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.loadmorelist);
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() > 0));
        shadowOf(list).populateItems();
        // A row shows the hotel name, two spaces, then the service name.
        assertEquals("外滩江景酒店  开发票", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}
