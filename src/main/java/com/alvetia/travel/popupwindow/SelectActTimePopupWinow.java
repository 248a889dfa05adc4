/*
 * Bottom popup with a date picker, a 24-hour time picker and an OK button whose click goes to the
 * caller's listener. The caller opens it with show and reads the pickers' current values as text
 * through getInitDateTime; the popup does not close itself on OK.
 */
package com.alvetia.travel.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.alvetia.travel.R;

/**
 * 活动时间选择 (日期 + 时刻); 确定按钮 R.id.date_select_ok 交给调用者, 它用 getInitDateTime 取 "yyyy-MM-dd HH:mm"
 */
public class SelectActTimePopupWinow extends PopupWindow {
    /**
     * Kept only for show, which needs the activity's window to anchor on.
     */
    private final Activity activity;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public SelectActTimePopupWinow(Activity activity, View.OnClickListener okOnClick) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        datePicker = new DatePicker(activity);
        timePicker = new TimePicker(activity);
        // The picker offers hours 0 to 23, which matches the HH field in the returned text.
        timePicker.setIs24HourView(true);
        Button ok = new Button(activity);
        // The caller's listener can check this id to know the OK button was pressed.
        ok.setId(R.id.date_select_ok);
        ok.setText("确定");
        ok.setOnClickListener(okOnClick);
        layout.addView(datePicker);
        layout.addView(timePicker);
        layout.addView(ok);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void show() {
        // Anchored at the bottom of the whole decor view with no offset, so it appears at the
        // screen's bottom edge over the activity.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public String getInitDateTime() {
        // DatePicker months start at 0, so 1 is added; zero padding keeps each field a fixed
        // width, e.g. month index 0, day 5, hour 9 and minute 7 give "-01-05 09:07".
        return String.format("%04d-%02d-%02d %02d:%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute());
    }
}
