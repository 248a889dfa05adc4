/*
 * Watches the participant-limit field on the publish-activity screen. A valid number is copied
 * into limitUserCount, and the minus button is enabled only above 0.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alvetia.travel.activity.mine.activity.PublishActivitiesActivity;

/**
 * 人数限制: 记下输入的人数, 不能小于 0 (0 = 不限), 为 0 时不能再减
 */
public class LimitTextWatcher implements TextWatcher {
    private final PublishActivitiesActivity activity;

    public LimitTextWatcher(PublishActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count;
        try {
            // Empty text, or anything Integer.parseInt rejects (letters, numbers beyond int
            // range), counts as 0, which means no limit.
            count = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            count = 0;
        }
        // A negative entry such as "-3" is replaced with "0". setText fires this watcher again,
        // and that second pass stores 0.
        if (count < 0) {
            activity.limitCountEdit.setText("0");
            return;
        }
        activity.limitUserCount = count;
        // At 0 the minus button stays visible but is disabled.
        activity.minusView.setEnabled(count > 0);
        activity.minusView.setVisibility(View.VISIBLE);
    }
}
