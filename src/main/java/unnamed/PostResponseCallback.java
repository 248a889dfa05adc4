/*
 * Handles the submit response for two screens, chosen by the constructor. The hotel service form
 * toasts and closes on success. The community publishing screen, on success, broadcasts a refresh
 * action, returns RESULT_OK with isUpdata 1 and closes. Every path dismisses the loading dialog
 * first.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.CommunityPublishingActivity;
import com.alvetia.travel.activity.hotel.HotelServiceActivity;
import com.alvetia.travel.model.Base;

/**
 * 提交酒店服务的结果: 成功后提示并关闭; 发布酒店圈的结果: 成功后通知列表刷新并返回, 失败可再发
 */
public class PostResponseCallback extends ResponseCallback {
    private HotelServiceActivity hotelServiceActivity;
    private CommunityPublishingActivity activity;

    public PostResponseCallback(HotelServiceActivity activity) {
        this.hotelServiceActivity = activity;
    }

    public PostResponseCallback(CommunityPublishingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        LoadingDialog2.dismiss();
        Base result = new JsonParser().fromJson(response, Base.class);
        // Success means a parsed body with result code 1000; anything else counts as failure.
        boolean ok = result != null && result.getResultCode() == 1000;
        // The publishing screen is checked first. The hotel branch relies on hotelServiceActivity
        // being set.
        if (activity != null) {
            if (ok) {
                ToastUtil.show(activity, activity.getString(R.string.communitypublishing_toast3));
                activity.sendBroadcast(new Intent("com.alvetia.travel.action.punish.dyanmic.success"));
                activity.setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("isUpdata", 1));
                activity.finish();
            } else {
                // The top bar's right button is enabled again on failure, so the user can send
                // again.
                activity.topBar.getBtRight().setEnabled(true);
                activity.mFailTextToast(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
            }
        } else if (ok) {
            ToastUtil.show(hotelServiceActivity, hotelServiceActivity.getString(R.string.hotelservice_submit_ok));
            hotelServiceActivity.finish();
        } else {
            hotelServiceActivity.mFailTextToast(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        LoadingDialog2.dismiss();
        if (activity != null) {
            activity.topBar.getBtRight().setEnabled(true);
            // Unlike the hotel path, the publishing screen passes the raw response text as the
            // toast message.
            activity.mFailTextToast(code, response);
            return;
        }
        hotelServiceActivity.mFailTextToast(code, "");
    }
}
