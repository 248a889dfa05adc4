package unnamed;

import android.content.Intent;

import com.alvetia.travel.activity.mine.activity.PublishActivitiesActivity;
import com.alvetia.travel.model.Base;

/**
 * 发布活动的结果: 成功后通知各列表刷新并返回, 失败可再发
 */
public class PublishCallback extends ResponseCallback {
    private final PublishActivitiesActivity activity;

    public PublishCallback(PublishActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed on every outcome, before the result is handled.
        LoadingDialog2.dismiss();
        Base model = new JsonParser().parse(response, Base.class);
        if (model != null && model.getResultCode() == 1000) {
            ToastUtil.show(activity, "发布成功");
            // Lists listening for this action refresh; the action string must match their
            // receivers.
            activity.sendBroadcast(new Intent("com.alvetia.travel.action.punish.activity.success"));
            activity.finish();
        } else {
            // Re-enabled so publishing can be retried.
            activity.topBar.getBtRight().setEnabled(true);
            activity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
        }
    }

    @Override
    public void onFailed(int code, String message) {
        LoadingDialog2.dismiss();
        activity.topBar.getBtRight().setEnabled(true);
        activity.mFailTextToast(code, message);
    }
}
