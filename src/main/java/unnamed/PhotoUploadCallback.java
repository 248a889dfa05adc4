/*
 * Takes the avatar upload response for the profile editor. On result code 1000 it stores the model
 * and the returned address in the activity; otherwise it shows a failure toast.
 */
package unnamed;

import com.alvetia.travel.activity.sign.UserEditActivity;
import com.alvetia.travel.model.UpdateAvatarModel;

/**
 * 完善资料: 头像已上传, 记下它的地址
 */
public class PhotoUploadCallback extends ResponseCallback {
    private UserEditActivity userEditActivity;

    public PhotoUploadCallback(UserEditActivity activity) {
        this.userEditActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        UpdateAvatarModel model = new JsonParser().fromJson(response, UpdateAvatarModel.class);
        if (model != null && model.getResultCode() == 1000) {
            userEditActivity.avatarModel = model;
            userEditActivity.avatarUrl = model.getData();
        } else {
            // When the response does not parse, the toast gets code 0 and an empty message.
            userEditActivity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        // Only the code is passed on; the response text is not shown.
        userEditActivity.mFailTextToast(code, "");
    }
}
