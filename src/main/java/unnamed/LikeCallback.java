/*
 * Handles the server's answer to a like or unlike on the details screen. The local like flag and
 * count change only when the result code is 1000; other results show a toast.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.model.LikeModel;

/**
 * 赞 / 取消赞的结果
 */
public class LikeCallback extends ResponseCallback {
    private final DynamicDetailsActivity activity;

    public LikeCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The praise view is re-enabled on both success and failure, so the user can tap again.
        activity.praiseView.setEnabled(true);
        LikeModel model = new JsonParser().parse(response, LikeModel.class);
        if (model != null && model.getResultCode() == 1000) {
            activity.isLike = !activity.isLike;
            // The count follows the new state: liking at 5 gives 6, and unliking at 6 gives 5.
            activity.likeCount += activity.isLike ? 1 : -1;
            activity.bindLikeStatusView();
        } else if (model != null) {
            activity.mFailTextToast(model.getResultCode(), model.getMessage());
        }
    }

    @Override
    public void onFailed(int code, String message) {
        activity.praiseView.setEnabled(true);
        activity.mFailTextToast(code, message);
    }
}
