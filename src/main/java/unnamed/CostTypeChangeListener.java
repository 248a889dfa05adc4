package unnamed;

import android.widget.RadioGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.activity.PublishActivitiesActivity;

/**
 * 费用类型: 免费, AA, 发起人请客, 参与者请客
 */
public class CostTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final PublishActivitiesActivity activity;

    public CostTypeChangeListener(PublishActivitiesActivity activity) {
        this.activity = activity;
    }

    /**
     * Any other id, including -1 when the group is cleared, counts as "Free".
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_aa) {
            // These strings are the values kept in costType.
            activity.costType = "AA";
        } else if (checkedId == R.id.rb_originator) {
            activity.costType = "Originator";
        } else if (checkedId == R.id.rb_join) {
            activity.costType = "Participant";
        } else {
            activity.costType = "Free";
        }
    }
}
