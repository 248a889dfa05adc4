/*
 * Takes the finished signature from the dialog, stores it and shows it on the edit activity, then
 * cancels the dialog, which SignatureDialog leaves open.
 */
package unnamed;

import com.alvetia.travel.activity.sign.UserEditActivity;

/**
 * 完善资料: 个性签名输入完成
 */
public class SignatureInputListener implements SignatureDialog.SignatureListener {
    private UserEditActivity userEditActivity;

    public SignatureInputListener(UserEditActivity activity) {
        this.userEditActivity = activity;
    }

    @Override
    public void onInputComplete(String text) {
        UserEditActivity a = userEditActivity;
        a.signature = text;
        a.signatureView.setText(text);
        a.signatureDialog.cancel();
    }
}
