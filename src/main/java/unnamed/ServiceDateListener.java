/*
 * Checks a date picked in the dialog against the current time before showing it as the service
 * time.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.hotel.HotelServiceActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选了服务时间: 不能早于现在
 */
public class ServiceDateListener implements DateTimePickerDialog.DateSelectListener {
    private final HotelServiceActivity activity;

    public ServiceDateListener(HotelServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        // Now is formatted with the same date_time pattern as the picked string so
        // isTimeGapAcceptable can compare the two, called here with a gap of 0.
        String now = new SimpleDateFormat(activity.getString(R.string.date_time)).format(new Date());
        if (HotelServiceActivity.isTimeGapAcceptable(activity, now, date, 0)) {
            HotelServiceActivity.getServiceTimeView(activity).setText(date);
        } else {
            // A rejected time leaves the service time view unchanged.
            ToastUtil.show(activity, activity.getString(R.string.hotelservice_time_past));
        }
    }
}
