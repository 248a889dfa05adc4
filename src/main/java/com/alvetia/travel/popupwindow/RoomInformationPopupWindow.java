/*
 * Bottom popup that shows one room's name, size, floor and breakfast as four text lines above a
 * book button. The book click goes to the caller's listener, which can get the shown room back
 * from getData.
 */
package com.alvetia.travel.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvetia.travel.model.HotelRoomModel;

/**
 * 房型详情: 名称, 面积, 楼层, 早餐; "预订" 交给调用者 (getData 取回房型)
 */
public class RoomInformationPopupWindow extends PopupWindow {
    /**
     * Kept so the booking listener, which only receives the clicked view, can learn which room was
     * shown.
     */
    private final HotelRoomModel room;

    public RoomInformationPopupWindow(Activity activity, android.view.View.OnClickListener bookOnClick, HotelRoomModel room) {
        super(activity);
        this.room = room;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setPadding(30, 30, 30, 30);
        TextView info = new TextView(activity);
        // The text is built once here, so later changes to the room object do not update what is
        // shown.
        info.setText(room.getRoomTypeName() + "\n面积: " + room.getRoomSize() + "\n楼层: " + room.getFloor()
                + "\n早餐: " + room.getBreakfast());
        Button book = new Button(activity);
        book.setText("预订");
        book.setOnClickListener(bookOnClick);
        layout.addView(info);
        layout.addView(book);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The background is transparent, so the layout's own white colour is what shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public HotelRoomModel getData() {
        return room;
    }
}
