/*
 * Receives the string chosen in a DateTimePickerDialog and writes it unchanged into the publishing
 * screen's end-date view, with no parsing or checking here.
 */
package unnamed;

import com.alvetia.travel.activity.mine.activity.PublishActivitiesActivity;

/**
 * 选好的活动结束时间 (yyyy-MM-dd HH:mm) 填进去
 */
public class EndDateSelectListener implements DateTimePickerDialog.DateSelectListener {
    private final PublishActivitiesActivity activity;

    public EndDateSelectListener(PublishActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        activity.endDateView.setText(date);
    }
}
