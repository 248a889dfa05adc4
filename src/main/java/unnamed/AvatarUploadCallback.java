/*
 * Handles the verification-photo upload response. On result code 1000 it returns AuthStatus as
 * Approve, plus AuthStatusCode, to the caller with RESULT_OK and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alvetia.travel.activity.mine.ApproveActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 形象认证照片上传的结果: 成功时把认证状态交回个人信息页
 */
public class AvatarUploadCallback extends ResponseCallback {
    private ApproveActivity activity;

    public AvatarUploadCallback(ApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog2.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("ResultCode") != 1000) {
                // Other codes show the server's code and message and keep the screen open.
                activity.mFailTextToast(json.optInt("ResultCode"), json.optString("Message"));
                return;
            }
            // Missing Data throws into the catch, which shows the generic toast without finishing.
            JSONObject data = json.getJSONObject("Data");
            Intent intent = new Intent();
            intent.putExtra("Approve", data.optString("AuthStatus"));
            intent.putExtra("AuthStatusCode", data.optInt("AuthStatusCode"));
            // setResult comes before finish so that the caller's onActivityResult receives these
            // extras.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (JSONException e) {
            activity.mFailTextToast(0, "");
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LoadingDialog2.dismiss();
        activity.mFailTextToast(0, "");
    }
}
