/*
 * Handles the profile save response. A reply parsed as UserInfoModel with result code 1000 and
 * data is stored locally, and the activity is told to save and finish. Any other reply, or a
 * transport error, goes to mFailTextToast.
 */
package unnamed;

import com.alvetia.travel.activity.mine.MineInfoActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.UserInfoModel;

/**
 * 个人信息保存的结果: 成功时服务器回答的资料存到本机, 离开页面
 */
public class ModifyCallback extends ResponseCallback {
    private MineInfoActivity activity;

    public ModifyCallback(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        UserInfoModel model = new JsonParser().parse(response, UserInfoModel.class);
        // A reply that fails to parse is reported with code 0 and an empty message.
        if (model == null || model.getResultCode() != 1000 || model.getData() == null) {
            activity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            return;
        }
        UserInfoModel.Data data = model.getData();
        // The stored password is copied into the returned data before saving, so the saved record
        // keeps it.
        data.setPassword(UserPrefs.getString("password"));
        UserPrefs.save(AlvetiaApplication.getInstance().getDatabase(), data);
        activity.saveAndFinish();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.mFailTextToast(0, "");
    }
}
