/*
 * Login screen built on LYParentLoginActivity. It fills the account and password fields from the
 * USER_INFO preferences and sends password logins to the parent's doSignIn. QQ and WeChat logins
 * go through UMLogin, and the forgot-password and register screens open from their buttons. Before
 * any login is sent, openMessageState turns on all five message-reminder flags in the
 * MESSAGE_REMIND preferences. The success callback registered in initContent passes LoginUser's
 * cellphone to JumpPage.loginTO.
 */
package com.alvetia.travel.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYParentLoginActivity;
import com.dalsanex.arocklite.user.view.LYUserHttpSendUtil;
import com.dalsanex.arocklite.utils.LYSoftInputViewUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class LoginActivity extends LYParentLoginActivity implements
		View.OnClickListener {
	public static final String TAG = "LoginActivity";
	TextView forgotPassword;
	RelativeLayout loginLayout;
	EditText loginAccount;
	EditText loginPassword;
	TextView tv_login;
	TextView tv_registed;
	ImageView iv_login_qq;
	ImageView iv_login_weixin;
	private Context context = this;
	private SharedPreferencesHelper sharedPreferencesHelper;
	/**
	 * A separate preferences store, keyed by ServerKey.MESSAGE_REMIND, written by
	 * openMessageState.
	 */
	private SharedPreferencesHelper message_remind_sharedPreferencesHelper;

	/**
	 * Hold the stored credentials once initContent has run. The local password in onClick hides
	 * the static field.
	 */
	static String name;
	static String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context,
				ServerKey.USER_INFO);
		message_remind_sharedPreferencesHelper = SharedPreferencesHelper
				.getInstance(context, ServerKey.MESSAGE_REMIND);
		initContent();
		initThirdLogin();
	}

	public void initContent() {
		loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
		loginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LYSoftInputViewUtil.hideSoftInputView(LoginActivity.this);
			}

		});
		forgotPassword = (TextView) findViewById(R.id.tv_forget_password);
		loginAccount = (EditText) findViewById(R.id.login_account);
		loginPassword = (EditText) findViewById(R.id.login_password);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_registed = (TextView) findViewById(R.id.tv_registed);
		forgotPassword.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		tv_registed.setOnClickListener(this);
		// Both fields are filled only when a non-empty user name is stored; the password is read
		// only in that case.
		name = sharedPreferencesHelper.getStringValue(ServerKey.USER_NAME);
		if (name == null || name.length() <= 0) {
		} else {
			name = sharedPreferencesHelper.getStringValue(ServerKey.USER_NAME);
			password = sharedPreferencesHelper
					.getStringValue(ServerKey.USER_PASSWORD);
			loginAccount.setText(name);
			loginPassword.setText(password);
		}
		// A successful login or registration continues with the cellphone number that LoginUser
		// holds.
		setLoginOrRegist(new LYUserHttpSendUtil.LoginOrRegist() {
			@Override
			public void success() {
				JumpPage.loginTO(LoginActivity.this, LoginUser.getCellphone());
			}

			@Override
			public void failure(Object errorInfo) {

			}
		});

	}

	/**
	 * Runs the parent's setup first, then makes both icons square by copying the layout height
	 * into the width, for example a 48dp height gives a 48dp width.
	 */
	@Override
	public void initThirdLogin() {
		super.initThirdLogin();
		iv_login_qq = (ImageView) findViewById(R.id.iv_login_qq);
		iv_login_qq.setOnClickListener(this);
		iv_login_weixin = (ImageView) findViewById(R.id.iv_login_weixin);
		iv_login_weixin.setOnClickListener(this);
		ViewGroup.LayoutParams param = iv_login_weixin.getLayoutParams();
		param.width = param.height;
		iv_login_weixin.setLayoutParams(param);
		param = iv_login_qq.getLayoutParams();
		param.width = param.height;
		iv_login_qq.setLayoutParams(param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_password:
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, ForgotPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_login:
			String account = loginAccount.getText().toString();
			String password = loginPassword.getText().toString();
			doSignIn(account, password);
			break;
		case R.id.tv_registed:
			doGetUser();
			break;
		// The reminder flags are set right after UMLogin is started, whatever the outcome of the
		// login.
		case R.id.iv_login_qq:
			UMLogin(SHARE_MEDIA.QQ);
			openMessageState();
			break;
		case R.id.iv_login_weixin:
			Log.i(TAG, "----------------weixindenglu");
			// 微信登录
			UMWXHandler wxHandler = new UMWXHandler(this,
					"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			wxHandler.addToSocialSDK();
			UMLogin(SHARE_MEDIA.WEIXIN);
			openMessageState();
			break;
		}

	}

	/**
	 * True for non-empty input.
	 */
	private boolean isDefaultData(String str) {
		if (str.equals("") || str == null) {
			return false;
		}
		return true;
	}

	/**
	 * An empty account shows the account toast. Otherwise the first operand is false, so sign-in
	 * goes ahead only when the password is non-empty. For example, account "a" with password ""
	 * shows the password toast.
	 */
	@Override
	public void doSignIn(String account, String password) {
		if (!isDefaultData(account)) {
			Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
		} else {
			if (!(isDefaultData(account)) || isDefaultData(password)) {
				openMessageState();
				super.doSignIn(account, password);
			} else {
				Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Opens RegistActivity; this screen stays on the back stack.
	 */
	public void doGetUser() {
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, RegistActivity.class);
		startActivity(intent);
	}

	/**
	 * Sets the new-message, sound, vibration, content-preview and group-message flags all to true.
	 */
	private void openMessageState() {
		message_remind_sharedPreferencesHelper.putBooleanValue(
				ServerKey.NEW_MESSAGE_STATE, true);
		message_remind_sharedPreferencesHelper.putBooleanValue(
				ServerKey.SOUND_STATE, true);
		message_remind_sharedPreferencesHelper.putBooleanValue(
				ServerKey.SHOCK_STATE, true);
		message_remind_sharedPreferencesHelper.putBooleanValue(
				ServerKey.SHOW_MESSAGE_CONTENT_STATE, true);
		message_remind_sharedPreferencesHelper.putBooleanValue(
				ServerKey.GROUP_MESSAGE_STATE, true);
	}
}
