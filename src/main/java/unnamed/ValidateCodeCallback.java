/*
 * Handles the server's reply for the register page. A parsed reply with result code 1000 opens
 * SendCodeActivity with the page's cellphone, the current time and its agreement URL. Any other
 * reply, and any request error, puts the page's next button back to its normal text and shows
 * mFailTextToast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.sign.RegisterActivity;
import com.alvetia.travel.activity.sign.SendCodeActivity;
import com.alvetia.travel.model.Base;

/**
 * 注册页: 验证码已发出, 去输入验证码和密码
 */
public class ValidateCodeCallback extends ResponseCallback {
    private RegisterActivity registerActivity;
    private Context context;

    public ValidateCodeCallback(RegisterActivity activity, Context context) {
        this.registerActivity = activity;
        this.context = context;
    }

    @Override
    public void onRequestFinish(String response) {
        Base base = new JsonParser().fromJson(response, Base.class);
        // A reply that fails to parse counts as a failure, and the toast then gets code 0 and an
        // empty message.
        if (base != null && base.getResultCode() == 1000) {
            Intent intent = new Intent(context, SendCodeActivity.class);
            intent.putExtra("CELLPHONE", registerActivity.cellphone);
            intent.putExtra("CURRENTTIME", DateUtils.getCurrentTime());
            intent.putExtra("USERAGREEMENT", registerActivity.url);
            // The page is started for a result under request code 113, so RegisterActivity gets
            // the code page's outcome back through the framework.
            registerActivity.startActivityForResult(intent, 113);
        } else {
            registerActivity.nextButton.setText(registerActivity.getString(R.string.next_text));
            registerActivity.mFailTextToast(base == null ? 0 : base.getResultCode(), base == null ? "" : base.getMessage());
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        registerActivity.nextButton.setText(registerActivity.getString(R.string.next_text));
        registerActivity.mFailTextToast(code, "");
    }
}
