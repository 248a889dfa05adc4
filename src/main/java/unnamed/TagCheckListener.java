/*
 * When a report type radio button is checked, records its view id as the selected type. That id is
 * the type ID, as set in TypeListCallback. It also enables the top bar's right button.
 */
package unnamed;

import android.widget.RadioGroup;

import com.alvetia.travel.activity.ReportActivity;

/**
 * 举报页: 选了类型后才能提交
 */
public class TagCheckListener implements RadioGroup.OnCheckedChangeListener {
    private ReportActivity reportActivity;

    public TagCheckListener(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        reportActivity.selectedTypeId = checkedId;
        reportActivity.topBar.getBtRight().setEnabled(true);
    }
}
