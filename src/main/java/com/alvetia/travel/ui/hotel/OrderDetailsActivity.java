/*
 * Screen that shows one hotel order as a single padded block of text. The order comes in the
 * intent as a serializable under "hotelOrder". The lines are: order number, hotel, room type and
 * count, dates, guest and phone, amount and status.
 */
package com.alvetia.travel.ui.hotel;

import android.os.Bundle;
import android.widget.TextView;

import com.alvetia.travel.model.HotelOrderModel;
import com.alvetia.travel.util.DefaultDate;
import com.dalsanex.arocklite.LYParentActivity;

/**
 * 酒店订单详情 (extra "hotelOrder")
 */
public class OrderDetailsActivity extends LYParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotelOrderModel order = (HotelOrderModel) getIntent().getSerializableExtra("hotelOrder");
        TextView text = new TextView(this);
        text.setPadding(30, 30, 30, 30);
        // The order status is used first; the reservation status is used only when the order
        // status is null.
        String status = order.getCtripOrderStatus() != null ? order.getCtripOrderStatus() : order.getCtripResStatus();
        // The status is upper-cased and used as the key into DefaultDate.orderStatus; when neither
        // status is set, the status line ends empty.
        text.setText("订单号: " + order.getHotelOrderNo()
                + "\n酒店: " + order.getHotelName()
                + "\n房型: " + order.getRoomTypeName() + " × " + order.getNumberOfUnits()
                + "\n入住: " + order.getStartDate() + "  离店: " + order.getEndDate()
                + "\n入住人: " + order.getContactsName() + "  " + order.getPhoneNumber()
                + "\n金额: ¥" + order.getAmountBeforeTax()
                + "\n状态: " + (status == null ? "" : DefaultDate.orderStatus.get(status.toUpperCase())));
        setContentView(text);
    }
}
