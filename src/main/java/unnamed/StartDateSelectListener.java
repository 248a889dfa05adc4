/*
 * Receives the date string chosen in the date-time picker dialog and writes it unchanged into the
 * publish page's start date view.
 */
package unnamed;

import com.alvetia.travel.activity.mine.activity.PublishActivitiesActivity;

/**
 * 选好的活动开始时间 (yyyy-MM-dd HH:mm) 填进去
 */
public class StartDateSelectListener implements DateTimePickerDialog.DateSelectListener {
    private final PublishActivitiesActivity activity;

    public StartDateSelectListener(PublishActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        activity.startDateView.setText(date);
    }
}
