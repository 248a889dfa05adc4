/*
 * Second step of the phone sign flow. It receives a phone number, a current-time value and an
 * agreement link from the previous screen, shows the number in a coloured hint, and starts a
 * one-second countdown on the send-code button as soon as the screen opens. Taps go through
 * onClick: the send button sends a GET request to ApiUrls.SMS_KEY, and the OK button validates the
 * code and password before handing them to verifyCodeAndLogin in SignBaseActivity. The countdown
 * ticks on a Timer thread and reaches the screen only by posting messages to countdownHandler.
 * Leaving by the back icon or the back key returns the phone number to the caller.
 */
package com.alvetia.travel.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.AdvanceWebActivity;
import com.alvetia.travel.view.TopBarView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.CodeTextWatcher;
import unnamed.CountdownHandler;
import unnamed.DateUtils;
import unnamed.DisplayUtils;
import unnamed.HttpRequester;
import unnamed.PasswordTextWatcher;
import unnamed.PasswordValidator;
import unnamed.ResponseCallback;
import unnamed.SendCodeCallback;
import unnamed.ToastUtil;
import unnamed.VersionHelper;

/**
 * 输入验证码和密码
 * 
 */
public class SendCodeActivity extends SignBaseActivity implements View.OnClickListener {

	public EditText codeEdit, passwordEdit;
	public TextView sendCodeButton, okButton, titleText,agreementText;
	public ImageView deleteIcon, eyeIcon, backIcon;
	public Context context = this;
	public String statusCode = "0";
	/**
	 * Despite its name, true means the next eye tap will reveal the password. It starts true, so
	 * the first tap switches to plain text.
	 */
	private boolean passwordVisible = true;
	private String password;
	public String cellphone;
	private String hintText;
	private SpannableString hintSpan;
	private String smsCode;
	private TopBarView topBar;
	public String verifyKey;
	private String requestId;

	// 倒计时
	public Timer countdownTimer2;
	private CountdownTask countdownTask2;
	/**
	 * Both start at 60. Only secondsLeft2 changes in this class, when CountdownTask decrements it
	 * once per timer tick.
	 */
	public int secondsLeft2 = 60;
	public int totalSeconds2 = 60;
	/**
	 * Header map for the SMS key request, cleared and refilled on every send.
	 */
	private ArrayMap<String, String> headers5 = new ArrayMap<String, String>();
	/**
	 * A single callback object, holding this activity, is reused for every SMS key request.
	 */
	private ResponseCallback responseListener = new SendCodeCallback(this);
	/**
	 * Receives message 1 from CountdownTask on each tick. It is built at field initialisation,
	 * before onCreate runs.
	 */
	Handler countdownHandler = new CountdownHandler(this);
	private String currentTime;

	private HttpRequester requestHelper;
	private String agreementUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏电池等状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_sendcode);
		setPageNameTag(getString(R.string.send_code_page));

		// 获取第一页传递过来的值
		Intent intent = getIntent();
		// Any of these extras may be missing. An empty phone number is handled by showPhoneHint
		// and startCountdown, which show a fallback text or a toast instead.
		cellphone = intent.getStringExtra("CELLPHONE");
		currentTime = intent.getStringExtra("CURRENTTIME");
		agreementUrl = intent.getStringExtra("USERAGREEMENT");

		requestId = DateUtils.getTimestamp();

		// Views must be bound before the hint and countdown run, because both write to titleText
		// and sendCodeButton.
		bindViews();
		showPhoneHint();
		startCountdown();
	}

	// 显示手机号
	private void showPhoneHint() {
		if (!TextUtils.isEmpty(cellphone)) {

			hintText = getString(R.string.send_code_text1) + cellphone + getString(R.string.send_code_text2);
			hintSpan = new SpannableString(hintText);
			// The colour span covers indices 2 through 2 plus the phone length. It therefore lines
			// up with the number only when the send_code_text1 prefix is two characters long; an
			// 11-digit number spans indices 2 to 13.
			hintSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2161A0)), 2, 2 + cellphone.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleText.setText(hintSpan);
		} else {
			titleText.setText(getString(R.string.send_code_text3));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sendcode:
			DisplayUtils.hideSoftInput(sendCodeButton, context);
			sendCodeIfValid();
			break;
		case R.id.tv_ok:
			DisplayUtils.hideSoftInput(okButton, context);
			submitPasswordReset();
			break;
		case R.id.tv_agreement:
			DisplayUtils.hideSoftInput(agreementText, context);
			Intent intent = new Intent(context, AdvanceWebActivity.class);
			intent.putExtra("url", agreementUrl);
			intent.putExtra("titel", getString(R.string.regist_protocol));
			startActivity(intent);
			break;
		case R.id.iv_back:
			finishWithResult();
			break;
		case R.id.iv_delete:
			DisplayUtils.hideSoftInput(deleteIcon, context);
			codeEdit.setText("");
			break;
		case R.id.iv_eye:
			DisplayUtils.hideSoftInput(eyeIcon, context);
			// HideReturnsTransformationMethod shows the text unmasked and
			// PasswordTransformationMethod masks it. The flag flips after each tap, so the two
			// branches alternate.
			if (passwordVisible) {
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				eyeIcon.setImageResource(R.mipmap.ic_eye_poen);
			} else {
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				eyeIcon.setImageResource(R.mipmap.ic_eye_close);
			}
			passwordVisible = !passwordVisible;
			passwordEdit.postInvalidate();
			// Puts the cursor at the end of the trimmed text. Trimming can only shorten the text,
			// so this index never exceeds its length.
			passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
			break;
		}

	}

	// 发送验证码前验证数据
	private void sendCodeIfValid() {

		if (!TextUtils.isEmpty(cellphone)) {
			// A request is sent only for a non-empty phone number; otherwise a toast appears and
			// nothing is sent.
			requestSmsCode();
		} else {
			ToastUtil.show(context, getString(R.string.send_code_text4));
		}

	}

	// 发送验证码
	private void requestSmsCode() {
		// 设置Headers
		if (headers5 != null) {
			headers5.clear();
		} else {
			headers5 = new ArrayMap<String, String>();
		}

		if (requestHelper == null) {
			requestHelper = HttpRequester.getInstance(context);
		}

		// Token and uid go out as empty strings, and version carries the app's version code.
		headers5.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		headers5.put("token", "");
		headers5.put("version", String.valueOf(new VersionHelper(context).getVersionCode()));
		headers5.put("uid", "");

		// The header flag, headers and method are all set right before the request, so nothing
		// left by an earlier request on the same requester carries over.
		requestHelper.setUseHeaders(true);
		requestHelper.setHeaders(headers5);
		requestHelper.setMethod(HttpRequester.Method.GET);
		requestHelper.request(ApiUrls.SMS_KEY, responseListener);

	}

	// 开始倒计时
	private void startCountdown() {
		if (!TextUtils.isEmpty(cellphone)) {
			// The button is disabled and relabelled before the timer starts, so it cannot be
			// tapped during the countdown.
			sendCodeButton.setEnabled(false);
			sendCodeButton.setText(getString(R.string.forget_password_sending));
			sendCodeButton.setBackgroundResource(R.drawable.bg_332c00_no_fillet_half);
			countdownTask2 = new CountdownTask();
			countdownTimer2 = new Timer();
			// Delay 0 and period 1000 ms mean the first tick runs at once, then once per second,
			// so secondsLeft2 drops from 60 to 59 immediately.
			countdownTimer2.schedule(countdownTask2, 0, 1000);
		} else {
			ToastUtil.show(context, getString(R.string.send_code_text4));
		}

	}

	// 倒计时任务
	class CountdownTask extends TimerTask {
		/**
		 * Runs on the Timer's background thread. It only decrements the counter and posts message
		 * 1, leaving any view changes to countdownHandler.
		 */
		@Override
		public void run() {
			secondsLeft2--;
			Message msg = new Message();
			msg.what = 1;
			countdownHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDestroy() {
		// countdownTimer2 belongs to this class and is separate from countdownTimer in
		// SignBaseActivity, so it is cancelled here before super.onDestroy. purge drops cancelled
		// tasks, and the null check prevents a second cancel.
		if (countdownTimer2 != null) {
			countdownTimer2.cancel();
			countdownTimer2.purge();
			countdownTimer2 = null;
		}
		super.onDestroy();
	}

	// 点击完成按钮
	private void submitPasswordReset() {

		// Checks run in order and stop at the first failure, each showing its own message: phone,
		// code, empty password, Chinese characters, length, then all digits.
		if (!CommonUtils.checkPhone(context, cellphone)) {
			return;
		}
		// The code is trimmed but the password is not, so leading or trailing spaces count toward
		// the password length.
		smsCode = codeEdit.getText().toString().trim();
		if (!CommonUtils.checkCode(context, smsCode)) {
			return;
		}
		password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show(context, getString(R.string.edit_password));
			return;
		}
		// 密码为包含中文字符
		if (PasswordValidator.containsChinese(password)) {
			ToastUtil.show(context, getString(R.string.forget_password_toast1));
			return;
		}

		// 密码长度不能小于6位
		if (password.length() < 6) {
			ToastUtil.show(context, getString(R.string.forget_password_toast2) + "6" + getString(R.string.digit));
			return;
		}

		// 密码长度大于15位
		if (password.length() > 15) {
			ToastUtil.show(context, getString(R.string.forget_password_toast3) + "15" + getString(R.string.digit));
			return;
		}

		// 判断密码是否纯数字
		if (PasswordValidator.isAllDigits(password)) {
			ToastUtil.show(context, getString(R.string.forget_password_toast4));
			return;
		}
		// 提交至服务器
		verifyCodeAndLogin(context, cellphone, password, smsCode, DateUtils.getTimestamp());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each edit field drops the soft keyboard when the touch falls outside it, and the event
		// still goes on to the default handling.
		if (!isTouchInView(codeEdit, event)) {
			DisplayUtils.hideSoftInput(codeEdit, context);
		}

		if (!isTouchInView(passwordEdit, event)) {
			DisplayUtils.hideSoftInput(passwordEdit, context);
		}

		return super.onTouchEvent(event);
	}

	// 绑定视图
	private void bindViews() {
		codeEdit = (EditText) findViewById(R.id.et_code);
		sendCodeButton = (TextView) findViewById(R.id.tv_sendcode);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		okButton = (TextView) findViewById(R.id.tv_ok);
		titleText = (TextView) findViewById(R.id.tv_title);
		deleteIcon = (ImageView) findViewById(R.id.iv_delete);
		eyeIcon = (ImageView) findViewById(R.id.iv_eye);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		agreementText = (TextView) findViewById(R.id.tv_agreement);

		sendCodeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		eyeIcon.setOnClickListener(this);
		deleteIcon.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		agreementText.setOnClickListener(this);

		// The watchers are field initialisers, so they already exist when onCreate calls
		// bindViews, even though they are declared below it.
		codeEdit.addTextChangedListener(codeWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);

	}

	// 用户输入验证码的监听
	private TextWatcher codeWatcher = new CodeTextWatcher(this);

	// 用户输入的密码监听
	private TextWatcher passwordWatcher = new PasswordTextWatcher(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is set and finish is called before the default back handling runs, so the
			// caller gets the phone number on the back key too.
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 退出界面，把手机号返回前页
	private void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("CELLPHONE", cellphone);
		// -1 is Activity.RESULT_OK. The phone number goes back under the same CELLPHONE key it
		// arrived with.
		setResult(-1, data);
		finish();
	}
}
