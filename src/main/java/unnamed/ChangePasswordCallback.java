/*
 * Handles a password reply on a sign screen. It first hides the loading dialog. On code 1000 it
 * shows the success text and finishes. Otherwise it reports the code and message through
 * mFailTextToast.
 */
package unnamed;

import com.alvetia.travel.activity.sign.SignBaseActivity;
import com.alvetia.travel.model.Base;

/**
 * 修改密码的回答: 成功时提示并返回
 */
public class ChangePasswordCallback extends ResponseCallback {
    private SignBaseActivity signBaseActivity;
    private final int okMessage;

    public ChangePasswordCallback(SignBaseActivity activity) {
        this(activity, com.alvetia.travel.R.string.change_password_ok);
    }

    /**
     * This package-level constructor lets another flow reuse the handling with its own success
     * string; the public one uses change_password_ok.
     */
    ChangePasswordCallback(SignBaseActivity activity, int okMessage) {
        this.signBaseActivity = activity;
        this.okMessage = okMessage;
    }

    @Override
    public void onRequestFinish(String response) {
        LoadingDialog2.dismiss();
        Base base = new JsonParser().fromJson(response, Base.class);
        if (base != null && base.getResultCode() == 1000) {
            ToastUtil.show(signBaseActivity, signBaseActivity.getString(okMessage));
            signBaseActivity.finish();
        } else {
            // A body that does not parse is reported as code 0 with an empty message.
            signBaseActivity.mFailTextToast(base == null ? 0 : base.getResultCode(), base == null ? "" : base.getMessage());
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        // The dialog is also dismissed on a transport error, so both reply paths close it.
        LoadingDialog2.dismiss();
        signBaseActivity.mFailTextToast(code, "");
    }
}
