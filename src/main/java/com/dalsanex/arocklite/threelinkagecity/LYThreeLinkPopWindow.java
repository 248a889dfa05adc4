/*
 * Builds a date picker in code: a DatePicker preset from current, plus an OK button, inside a
 * full-width, wrap-height, focusable PopupWindow. Pressing the button sends the picked date to the
 * listener as "yyyy-MM-dd" and then dismisses the window.
 */
package com.dalsanex.arocklite.threelinkagecity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Calendar;

/**
 * 底部弹出的生日选择框: 点确定时回调 "yyyy-MM-dd"
 */
public class LYThreeLinkPopWindow extends PopupWindow {
    public interface OnClickSureListener {
        void onClick(String birthday);
    }

    public LYThreeLinkPopWindow(Activity activity, String current, final OnClickSureListener listener, String tag) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        final DatePicker picker = new DatePicker(activity);
        Calendar calendar = Calendar.getInstance();
        // current is read as year-month-day parts. Calendar months are zero-based, so a month part
        // of "05" becomes month 4. Any failure, such as null, fewer than three parts or
        // non-numeric text, falls back to today minus 20 years. Calendar is lenient, so an
        // out-of-range month or day rolls over instead of throwing.
        try {
            String[] parts = current.split("-");
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        } catch (Exception e) {
            calendar.add(Calendar.YEAR, -20);
        }
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        Button sure = new Button(activity);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must not be null, because it is called here without a check. The month
                // is turned back to one-based and padded, so year Y, month 4, day 7 gives
                // "Y-05-07", with the year padded to four digits.
                listener.onClick(String.format("%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
                dismiss();
            }
        });
        layout.addView(picker);
        layout.addView(sure);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
