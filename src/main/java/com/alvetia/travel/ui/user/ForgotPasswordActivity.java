/*
 * Resets a password using an SMS verification code. The get-code button sends the entered phone
 * number through LYUserHttpSendUtil.getCode together with a 60-second countdown bound to that
 * button. The reset button checks the phone, new password and code fields in that order and toasts
 * about the first empty one. When all three are filled, resetPassword sends them, and only a
 * response equal to "success" leads to LoginActivity. Touching the background layout hides the
 * soft keyboard.
 */
package com.alvetia.travel.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.user.view.LYUserHttpSendUtil;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYTimeCountUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

public class ForgotPasswordActivity extends ActionBarActivity implements
		View.OnClickListener {
	public static final String TAG = "ForgotPasswordActivity";
	/**
	 * Bound to forgot_phone_number; forgotIput2 holds the new password and forgotIput3 the
	 * verification code.
	 */
	EditText forgotIput1;
	EditText forgotIput2;
	EditText forgotIput3;
	TextView forgotToReset;
	TextView forgotgetCode;
	RelativeLayout relativeLayout;
	private LYTimeCountUtil time;
	private LYCustomToolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_forgot);
		LYAppManager.getAppManager().addActivity(this);
		initToolBar();
		initView();
	}

	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("忘记密码");
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}

	public void initView() {
		forgotIput1 = (EditText) findViewById(R.id.forgot_phone_number);
		forgotIput2 = (EditText) findViewById(R.id.forgot_password1);
		forgotIput3 = (EditText) findViewById(R.id.forgot_code);
		forgotgetCode = (TextView) findViewById(R.id.forgot_getcode);
		forgotgetCode.setOnClickListener(this);
		// 60000 ms total with 1000 ms ticks gives a 60-step countdown on forgotgetCode. It is
		// handed to getCode along with the phone number.
		time = new LYTimeCountUtil(60000, 1000);
		time.setCodeView(forgotgetCode);
		forgotToReset = (TextView) findViewById(R.id.forgot_to_reset);
		forgotToReset.setOnClickListener(this);
		relativeLayout = (RelativeLayout) findViewById(R.id.forgot);
		relativeLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				boolean isOpen = imm.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
				// The touch is consumed only when the keyboard was actually hidden, so other
				// touches still reach the layout.
				return isOpen;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Local names do not match their contents: forgotPassword is the phone number,
		// resetPassword1 the new password and resetPassword2 the code.
		String forgotPassword = forgotIput1.getText().toString();
		String resetPassword1 = forgotIput2.getText().toString();
		String resetPassword2 = forgotIput3.getText().toString();
		switch (v.getId()) {
		case R.id.forgot_getcode:
			if (isDefaultData(forgotPassword)) {
				LYUserHttpSendUtil.getCode(this,forgotPassword, time);
			} else {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.forgot_to_reset:
			if (!isDefaultData(forgotPassword)) {
				Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT)
				.show();
			} else if (!isDefaultData(resetPassword1)) {
					Toast.makeText(this, "密码不能为空",
							Toast.LENGTH_SHORT).show();
			} else if (!isDefaultData(resetPassword2)) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Argument order follows resetPassword(mobile, completeCode, newPassword): phone,
				// then code, then new password.
				resetPassword(forgotPassword, resetPassword2, resetPassword1);
			}
			break;
		}
	}

	/**
	 * Returns true for non-empty input, so callers negate it to detect an empty field.
	 */
	private boolean isDefaultData(String str) {
		if (str.equals("") || str == null) {
			return false;
		}
		return true;
	}

	/**
	 * A null response, or any value other than "success", is treated as a wrong code. On success
	 * LoginActivity is started and this screen is not finished. A transport failure shows a
	 * generic error, and errorCode is not shown to the user.
	 */
	public void resetPassword(String mobile, String completeCode,
			String newPassword) {
		LYUserHttpSendUtil.resetPassword(this,mobile, completeCode, newPassword,
				new LYOnResponseDataListener() {
					@Override
					public void responseData(Object object) {
						if (object == null || !object.equals("success")) {
							Toast.makeText(ForgotPasswordActivity.this,
									"验证码错误,重置密码失败", Toast.LENGTH_SHORT).show();
						} else {
							Intent mIntent = new Intent();
							mIntent.setClass(ForgotPasswordActivity.this,
									LoginActivity.class);
							startActivity(mIntent);
							Toast.makeText(ForgotPasswordActivity.this,
									"重置密码成功", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int errorCode) {
						Toast.makeText(ForgotPasswordActivity.this,
								"重置密码出现错误", Toast.LENGTH_SHORT).show();

					}
				});
	}
}
