/*
 * Lets a user with a saved mobile number set a new password. onCreate builds the top bar, hands
 * this activity to ChangePasswordRightClickListener on the right button and watches the password
 * field with PasswordTextWatcher. It then reads "mobile" from UserPrefs: with a number it shows a
 * ResetPasswordDialog, and without one it toasts and finishes. validateAndSubmit checks
 * newPassword in a fixed order, and once every check passes it posts the mobile number, the stored
 * old password and the new password twice to the change-password endpoint, with
 * PasswordChangeResponseCallback handling the reply.
 */
package com.alvetia.travel.activity.mine.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import unnamed.ApiUrls;
import unnamed.ChangePasswordRightClickListener;
import unnamed.TopBarBackListener;
import unnamed.DisplayUtils;
import unnamed.HttpRequester;
import unnamed.LoadingDialog2;
import unnamed.PasswordChangeResponseCallback;
import unnamed.PasswordTextWatcher;
import unnamed.PasswordValidator;
import unnamed.ResetPasswordDialog;
import unnamed.ResetPasswordDialogListener;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * 修改密码的界面
 */
public class ChangPasswordActivity extends BaseActivity {
    private Context context = this;

    public EditText passwordEdit;
    private TextWatcher passwordWatcher;

    private TextView mobileText;
    public ResetPasswordDialog dialog;
    ResetPasswordDialog.Listener dialogListener;

    ResponseCallback requestCallback;

    private String mobile;

    public String newPassword;

    private TopBarView topBar;

    /**
     * Helpers are built with this activity before onCreate, so initViews and
     * loadMobileAndShowDialog can attach them.
     */
    public ChangPasswordActivity() {
        this.passwordWatcher = new PasswordTextWatcher(this);

        this.requestCallback = new PasswordChangeResponseCallback(this);

        this.dialogListener = new ResetPasswordDialogListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);

        this.setPageNameTag("修改密码界面");

        this.initViews();

        // Must run after initViews because it writes into mobileText.
        this.loadMobileAndShowDialog();
    }

    private void initViews() {
        this.topBar = (TopBarView) this.findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.account_manage_account_reset));
        topBar.setLeftButtonOnClickListener(new TopBarBackListener(this));
        topBar.setRightButtonText(getString(R.string.complete));
        topBar.getBtRight().setOnClickListener(new ChangePasswordRightClickListener(this));

        mobileText = (TextView) findViewById(R.id.tv_mobile);
        this.passwordEdit = (EditText) findViewById(R.id.et_password);
        this.passwordEdit.addTextChangedListener(this.passwordWatcher);
    }

    private void loadMobileAndShowDialog() {
        //load mobile
        this.mobile = UserPrefs.getString("mobile");
        //check mobile
        if (!TextUtils.isEmpty(this.mobile)) {
            //update mobile in input view
            mobileText.setText(this.mobile);
            //show tips dialog
            dialog = new ResetPasswordDialog(context, this.dialogListener);
            dialog.show();
        } else {
            //no mobile found
            //toast error info and finish activity
            ToastUtil.show(this.context, getString(R.string.changpassword_toast1));
            finish();
        }

    }

    /**
     * The checks stop at the first failure and show one toast each. For example, "abc12" is 5
     * characters long and gets the minimum-length message, while a 16-character input passes the
     * earlier checks and gets the maximum-length message.
     */
    public void validateAndSubmit() {
        //update input method
        DisplayUtils.hideKeyboard(topBar.getBtRight(), this.context);
        //load password
        this.newPassword = this.passwordEdit.getText().toString();

        //validate new password and show error info

        if (TextUtils.isEmpty(this.newPassword)) {
            //can't be empty
            ToastUtil.show(this.context, getString(R.string.forget_password_input));
        } else if (PasswordValidator.hasIllegalChar(this.newPassword)) {
            //can't be illegal
            ToastUtil.show(this.context, getString(R.string.forget_password_toast1));
        } else if (this.newPassword.length() < 6) {
            //can't be less than 6 digits
            ToastUtil.show(this.context, getString(R.string.forget_password_toast2) + "6" + getString(R.string.digit));
        } else if (this.newPassword.length() > 15) {
            //can't be more than 15 digits
            ToastUtil.show(this.context, getString(R.string.forget_password_toast3) + "15" + getString(R.string.digit));
        } else if (PasswordValidator.isSimpleSequence(this.newPassword)) {
            //can't be 12345678 123456789
            ToastUtil.show(this.context, getString(R.string.forget_password_toast4));
        } else {
            //check passed
            //send request here
            LoadingDialog2.show(this.context, getString(R.string.accountmanage_toast1), 0);
            // Mobile is the value loaded in onCreate, and OldPassword comes from UserPrefs rather
            // than from input. ConfirmPassword repeats NewPassword because the screen has only one
            // field.
            ArrayMap<String, String> params = new ArrayMap<String, String>();
            params.put("Mobile", mobile);
            params.put("OldPassword", UserPrefs.getString("password"));
            params.put("NewPassword", this.newPassword);
            params.put("ConfirmPassword", this.newPassword);

            HttpRequester request = HttpRequester.create(this.context);
            request.setMethod(HttpRequester.HttpMethod.POST);
            // The LoadingDialog2 shown above already covers loading, so the requester's own
            // indicator stays off.
            request.setShowLoading(false);

            //execute
            request.execute(ApiUrls.CHANGE_PASSWORD_URL, params, requestCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the dialog if it is showing and clears the reference either way.
        if (dialog != null) {

            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog.cancel();
            }

            dialog = null;
        }

    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean executed;
        // Key code 4 is the back key: it finishes the activity and returns false. Every other key
        // goes to the base class.
        if (paramInt == 4) {

            executed = false;
            finish();
        } else {

            executed = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return executed;
    }
}
