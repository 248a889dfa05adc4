/*
 * Picks a stay range with a CalendarView. The first tapped date becomes beginDate, and the first
 * later date tapped after it ends the activity with result code 15 and both dates as extras.
 */
package com.dalsanex.arocklite.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.Toast;

/**
 * 入住/离店日期选择: 先点入住日, 再点离店日; 结果码 15, extra "beginDate", "endDate" (yyyy-MM-dd)
 */
public class LYCalendarActivity extends Activity {
    private static final int CALENDAR = 15;
    private String beginDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalendarView calendar = new CalendarView(this);
        // One second before now keeps today selectable.
        calendar.setMinDate(System.currentTimeMillis() - 1000);
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // month is zero-based, hence the +1; zero padding keeps every string the same
                // width.
                String date = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                if (beginDate == null) {
                    beginDate = date;
                    Toast.makeText(LYCalendarActivity.this, "请选择离店日期", Toast.LENGTH_SHORT).show();
                } else if (date.compareTo(beginDate) > 0) {
                    setResult(CALENDAR, new Intent().putExtra("beginDate", beginDate).putExtra("endDate", date));
                    finish();
                }
            }
        });
        setContentView(calendar);
    }
}
