package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.model.Base;

/**
 * 关注/取消关注的结果: 酒店圈详情切换关注按钮
 */
public class FocusRequestCallback extends ResponseCallback {
    private DynamicDetailsActivity details;

    public FocusRequestCallback(DynamicDetailsActivity activity) {
        this.details = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        Base result = new JsonParser().fromJson(response, Base.class);
        details.focusView.setEnabled(true);
        if (result != null && result.getResultCode() == 1000) {
            details.isFocused = !details.isFocused;
            details.bindFocusButtonState();
        } else {
            details.mFailTextToast(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        details.focusView.setEnabled(true);
        details.mFailTextToast(code, "");
    }
}
