/*
 * A dialog with a date picker, and in mode 1 also a 24-hour time picker. Years run from the
 * current year plus fromYear, on 1 January, to the current year plus toYear, on 31 December at
 * 23:59. It opens at the given value when that parses, otherwise at now kept within the range. OK
 * sends the choice to the listener as text, and both buttons close the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alvetia.travel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选日期 (mode 0, "yyyy-MM-dd") 或日期加时间 (mode 1, "yyyy-MM-dd HH:mm");
 * 可选范围: 今年加 fromYear 年 到 今年加 toYear 年
 */
public class DateTimePickerDialog extends Dialog implements View.OnClickListener {

    private final DateSelectListener listener;
    private final int mode;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final TextView extraView;

    public DateTimePickerDialog(Context context, String title, String extra, DateSelectListener listener,
                                String current, int fromYear, int toYear, int mode) {
        super(context, R.style.dialog);
        this.listener = listener;
        this.mode = mode;
        setContentView(R.layout.dialog_date_time);
        ((TextView) findViewById(R.id.tv_picker_title)).setText(title);
        extraView = (TextView) findViewById(R.id.tv_picker_extra);
        extraView.setText(extra);
        extraView.setVisibility(TextUtils.isEmpty(extra) ? View.GONE : View.VISIBLE);
        datePicker = (DatePicker) findViewById(R.id.dp_picker);
        timePicker = (TimePicker) findViewById(R.id.tp_picker);
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        Calendar now = Calendar.getInstance();
        Calendar min = Calendar.getInstance();
        // fromYear and toYear are offsets, not years: 0 and 1 allow this year and next year.
        min.set(now.get(Calendar.YEAR) + fromYear, Calendar.JANUARY, 1, 0, 0);
        Calendar max = Calendar.getInstance();
        // Setting 23:59 on the last day keeps the whole final day selectable.
        max.set(now.get(Calendar.YEAR) + toYear, Calendar.DECEMBER, 31, 23, 59);
        datePicker.setMinDate(min.getTimeInMillis());
        datePicker.setMaxDate(max.getTimeInMillis());
        Calendar value = parse(current);
        if (value == null) {
            // Only the fallback is clamped to the range; a parsed current value is passed on as it
            // is.
            value = now.after(max) ? max : now.before(min) ? min : now;
        }
        datePicker.updateDate(value.get(Calendar.YEAR), value.get(Calendar.MONTH), value.get(Calendar.DAY_OF_MONTH));
        // The time picker is filled even in date-only mode; it stays hidden and onClick does not
        // read it.
        timePicker.setHour(value.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(value.get(Calendar.MINUTE));
        findViewById(R.id.tv_picker_ok).setOnClickListener(this);
        findViewById(R.id.tv_picker_cancel).setOnClickListener(this);
    }

    private Calendar parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The pattern is chosen by length: text longer than 10 characters is read as date and
        // time, anything else as a date only. Text that does not match gives null, and the dialog
        // uses the fallback.
        String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public void setExtraVisibility(int visibility) {
        extraView.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs, on both buttons; cancel calls nothing else.
        dismiss();
        if (v.getId() == R.id.tv_picker_ok) {
            // DatePicker months count from 0, so 1 is added; for January, 0 becomes "01".
            String date = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                    datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            if (mode == 1) {
                date += String.format(Locale.CHINA, " %02d:%02d", timePicker.getHour(), timePicker.getMinute());
            }
            listener.onDateSelected(date);
        }
    }

    /** 选定的日期 (时间) */
    public interface DateSelectListener {
        void onDateSelected(String date);
    }
}
