package unnamed;

import android.content.Intent;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.CommunityPublishingActivity;
import com.alvetia.travel.model.Base;

/**
 * 发布酒店圈的结果: 成功后通知列表刷新并返回, 失败可再发
 */
public class PostResponseCallback extends ResponseCallback {
    private final CommunityPublishingActivity activity;

    public PostResponseCallback(CommunityPublishingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog2.dismiss();
        Base model = new JsonParser().parse(response, Base.class);
        if (model != null && model.getResultCode() == 1000) {
            ToastUtil.show(activity, activity.getString(R.string.communitypublishing_toast3));
            activity.sendBroadcast(new Intent("com.alvetia.travel.action.punish.dyanmic.success"));
            activity.setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("isUpdata", 1));
            activity.finish();
        } else {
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
