/*
 * Debounces typing in the hotel name field. Each change shows or hides the clear icon and
 * reschedules the activity's pendingTask 500 ms later on the activity's handler, so the task runs
 * once typing pauses.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alvetia.travel.activity.hotel.IdentityAuthenticationActivity;

/**
 * 输入酒店名: 停顿半秒后按关键字搜索酒店
 */
public class HotelNameTextWatcher implements TextWatcher {
    private final IdentityAuthenticationActivity activity;

    public HotelNameTextWatcher(IdentityAuthenticationActivity activity) {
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
        IdentityAuthenticationActivity.getCancelImage(activity).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // Removing the earlier post first keeps at most one pending search. Emptying the field
        // cancels it and schedules nothing.
        IdentityAuthenticationActivity.getHandler(activity).removeCallbacks(activity.pendingTask);
        if (s.length() > 0) {
            IdentityAuthenticationActivity.getHandler(activity).postDelayed(activity.pendingTask, 500);
        }
    }
}
