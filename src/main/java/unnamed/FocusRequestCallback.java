package unnamed;

import android.text.TextUtils;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;

/**
 * 关注 / 取消关注的结果
 */
public class FocusRequestCallback implements FocusRequest.Listener {
    private final DynamicDetailsActivity activity;

    public FocusRequestCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String type) {
        activity.focusView.setEnabled(true);
        if (TextUtils.equals(type, "1")) {
            activity.isFocused = !activity.isFocused;
            activity.bindFocusButtonState();
        }
    }
}
