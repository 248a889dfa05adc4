/*
 * Shared base for the login, registration and password screens. Each request method empties and
 * refills the inherited postDataMap and the headers map, configures an HttpRequester, and posts to
 * an ApiUrls endpoint with a callback object built from this activity. Login state is shared
 * through loginInfo and firstLogin. Both are read from the database when a login or user-info
 * request starts, and handleLoginResponse later uses them to decide whether to close the progress
 * dialog. handleLoginResponse parses the reply, stores the user, and then either leaves for the
 * main screen or asks the user to complete the profile. sendSmsCode sets the countdown fields, and
 * each CountdownTask run posts a tick to timerHandler.
 */
package com.alvetia.travel.activity.sign;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.Base;
import com.alvetia.travel.model.LoginInfoModel;
import com.alvetia.travel.model.UserInfoModel;
import com.alvetia.travel.model.UserTagsListViewModel;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AnalyticsHelper;
import unnamed.ApiUrls;
import unnamed.ChangePasswordCallback;
import unnamed.ConfirmDialog;
import unnamed.DisplayUtils;
import unnamed.EventTracker;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.LoadingDialog2;
import unnamed.LoginCallback;
import unnamed.LoginInfoDao;
import unnamed.LoginRetryListener;
import unnamed.LoginStateUtil;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.ResetPasswordCallback;
import unnamed.SendSmsCallback;
import unnamed.SignUtil;
import unnamed.TimerHandler;
import unnamed.ToastUtil;
import unnamed.UserInfoCallback;
import unnamed.UserPrefs;
import unnamed.VerifyCodeCallback;
import unnamed.VersionHelper;

// 登录、注册、重设密码相关逻辑父类
public class SignBaseActivity extends BaseActivity {

	/**
	 * Fetched with getInstance at the start of most requests and released in onDestroy.
	 */
	private HttpRequester httpClient;
	/**
	 * Holds the profile-completion prompt so that onDestroy can cancel it.
	 */
	private ConfirmDialog loadingDialog;
	public Timer countdownTimer;
	public CountdownTask countdownTask;
	/**
	 * Set together from sendSmsCode's seconds argument. secondsLeft is then decremented by
	 * CountdownTask.
	 */
	public int secondsLeft;
	public int totalSeconds;
	/**
	 * The send-code button passed to sendSmsCode; it is disabled there.
	 */
	public TextView statusTextView;
	/**
	 * Copied from the stored login info. True means the progress dialog was shown and must be
	 * dismissed when the reply is handled.
	 */
	public boolean firstLogin = true;
	public LoginInfoModel loginInfo = new LoginInfoModel();
	/**
	 * Starts empty and is filled only after READ_PHONE_STATE is granted in
	 * onRequestPermissionsResult.
	 */
	public String deviceToken = "";
	private Base responseBase;
	private ArrayMap<String, String> headers = new ArrayMap<String, String>();

	/**
	 * Receives message 1 from CountdownTask. Its pending messages are removed and it is nulled in
	 * onDestroy.
	 */
	Handler timerHandler = new TimerHandler(this);

	/**
	 * 登录方法
	 * 
	 * @param mobile
	 * @param loginPassword
	 * @param action
	 */
	public void loginWithPhone(final String mobile, final String loginPassword, final String action) {

		httpClient = HttpRequester.getInstance(this);
		// The stored flag read here later decides, in handleLoginResponse, whether the progress
		// dialog needs dismissing.
		loginInfo = LoginInfoDao.query(AlvetiaApplication.getInstance().getDatabase());
		firstLogin = loginInfo.isFirstlogin();

		// 首次登录时，进度对话框
		if (firstLogin) {
			LoadingDialog2.show(this, getString(R.string.login_logging), 0, false);
		}

		// postDataMap is shared by every request method, so it is emptied before new parameters go
		// in.
		if (!postDataMap.isEmpty()) {
			postDataMap.clear();
		}
		postDataMap.put("Mobile", mobile);
		postDataMap.put("Password", loginPassword);
		postDataMap.put("DeviceToken", AlvetiaApplication.getDeviceToken());// 设备推送token
		postDataMap.put("DeviceType", DisplayUtils.getDeviceType());
		postDataMap.put("Channel", DisplayUtils.getChannel(SignBaseActivity.this));
		postDataMap.put("Brand", DisplayUtils.getBrand());
		postDataMap.put("MobileType", DisplayUtils.getMobileType());
		postDataMap.put("Province", DisplayUtils.getProvince());
		postDataMap.put("City", DisplayUtils.getCity());
		postDataMap.put("Region", DisplayUtils.getRegion());
		// 设置headers
		if (headers.isEmpty()) {
			headers.clear();
		}

		headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		headers.put("token", "");
		headers.put("version", String.valueOf(new VersionHelper(this).getVersionCode()));
		headers.put("uid", "");
		httpClient.setUseHeaders(true);
		httpClient.setHeaders(headers);
		httpClient.setMethod(HttpRequester.Method.POST);
		// The callback is given the plain password and the action, so both are available when the
		// reply arrives.
		httpClient.request(ApiUrls.LOGIN, postDataMap, new LoginCallback(this, loginPassword, action));

	}

	/**
	 * 处理登录返回的结果
	 * 
	 * @param response
	 * @param password
	 * @param action
	 * @param thirdType
	 */
	public void handleLoginResponse(String response, String password, String action, String thirdType) {
		// Any exception thrown while parsing or handling the reply, including one from a null
		// model, is caught at the end and only printed.
		try {
			JsonParser jsonParser = new JsonParser();
			UserInfoModel tempModel = jsonParser.fromJson(response, UserInfoModel.class);
			int count = 0;

			// 1000 is the only result code treated as success.
			if (tempModel != null && 1000 == tempModel.getResultCode()) {

				LoginStateUtil.setLoginState(true);

				// A non-empty thirdType marks a third-party login: the password is stored empty
				// and the provider is kept. "QQ" is logged as a QQ login, and any other provider
				// as a WeChat login.
				if (!TextUtils.isEmpty(thirdType)) {
					tempModel.getData().setPassword("");
					tempModel.getData().setIsThirdLogin(true);
					tempModel.getData().setProvider(thirdType);
					AnalyticsHelper.signInWithProvider(thirdType, tempModel.getData().getUserID());

					if (thirdType.equals("QQ")) {
						EventTracker.onEvent(this, "Login", "登录方式", "QQ登录");
					} else {
						EventTracker.onEvent(this, "Login", "登录方式", "微信登录");
					}

				} else {
					// For a phone login, the entered password is stored with the user data.
					tempModel.getData().setPassword(password);
					tempModel.getData().setIsThirdLogin(false);
					tempModel.getData().setProvider("");
					AnalyticsHelper.signIn(tempModel.getData().getUserID());
					EventTracker.onEvent(this, "Login", "登录方式", "手机号登录");

				}

				// 保存用户信息
				UserPrefs.save(AlvetiaApplication.getInstance().getDatabase(), tempModel.getData());

				// 首次登录加载动画消失
				if (firstLogin) {
					LoadingDialog2.dismiss();
				}

				// 以下判断用户3个基本信息
				String userName = UserPrefs.getString("nickname");
				String userHead = UserPrefs.getString("avatar");
				String beginTime = UserPrefs.getString("birthday");

				// 统计个人标签数量
				UserTagsListViewModel.TagListEntity tagList = tempModel.getData().getTagList();
				// count ends as the tag count of the last group whose code is "personal". It stays
				// 0 when there is no tag list or no such group.
				if (tagList != null) {
					if (tagList.getGroups() != null && tagList.getGroups().size() > 0) {
						for (int i = 0; i < tagList.getGroups().size(); i++) {
							if (TextUtils.equals("personal", tagList.getGroups().get(i).getGroupCode())) {
								count = tagList.getGroups().get(i).getTags().size();
							}

						}
					}
				}

				// The profile counts as complete only when nickname, avatar and birthday are all
				// non-empty and there are exactly 3 personal tags; 2 or 4 tags both fail.
				if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userHead) && !TextUtils.isEmpty(beginTime) && count == 3) { // 非第一次登录

					// 保存首次登录状态的设置
					loginInfo.setIsFirstlogin(false);
					// Both flags are cleared before saving, so the stored info no longer marks a
					// first login.
					loginInfo.setIsFirstenterFree(false); // 自由行第一次登录引导
					LoginInfoDao.save(loginInfo);

					// 跳转到首页
					if (LoginStateUtil.needReturnAfterLogin() && LoginStateUtil.hasLoginCaller()) {
						// When a login caller is waiting, this screen broadcasts a refresh of user
						// data and closes. Otherwise MainActivity opens in a cleared task.
						mFailTextToast(tempModel.getResultCode(), tempModel.getMessage());
						// 通知刷新用户数据
						sendBroadcast(new Intent("com.activity.free.upMy"));
						// 获得账号，然后启动好友服务
						if (!TextUtils.isEmpty(UserPrefs.getString("account"))) {
							// The chat service starts only when a stored account exists.
							startXMPPService(UserPrefs.getString("account"), getString(R.string.xmpp_password));
						}
						finish();
					} else {
						Intent intent = new Intent(this, MainActivity.class);
						// NEW_TASK together with CLEAR_TASK removes every activity in the task, so
						// pressing back from the main screen does not return to sign-in.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
						System.gc();
					}

				} else { // 如果其中一项或者全部信息都没有采集
					// 保存首次登录状态的设置
					loginInfo.setIsFirstlogin(true);
					// For an incomplete profile the first-login flag is saved as true, so
					// firstLogin reads true on the next login.
					LoginInfoDao.save(loginInfo);
					// 弹出对话框
					String descri = getString(R.string.load_toast2);
					// load_toast3 is used only when all three text fields are filled and just the
					// tag count is off; every other gap uses load_toast2.
					if (count != 3 && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userHead) && !TextUtils.isEmpty(beginTime)) {
						descri = getString(R.string.load_toast3);
					}
					// The listener receives the action. Because touching outside does not close
					// this dialog, the user must pick one of its two buttons.
					loadingDialog = new ConfirmDialog(this, new LoginRetryListener(this, action), "", descri, getString(R.string.no), getString(R.string.yes));

					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.show();
				}

			} else { // 登录失败，进度对话框消失
				// A failed first login closes the progress dialog. A failed later login with
				// action "loadActivity" sends the user to the login screen instead.
				if (firstLogin) {
					LoadingDialog2.dismiss();
				} else if ("loadActivity".equals(action)) {
					goToLoginScreen(this);
				}

				// Toast登录结果
				mFailTextToast(tempModel.getResultCode(), tempModel.getMessage());

				// 保存首次登录状态的设置
				loginInfo.setIsFirstlogin(true);
				// Every failed login marks the stored info as a first login again.
				LoginInfoDao.save(loginInfo);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送验证码
	 * 
	 * @param context
	 * @param tvSendCode
	 * @param mobile
	 * @param seconds
	 * @param validateType
	 * @param keySeed
	 */
	public void sendSmsCode(Context context, TextView tvSendCode, String mobile, int seconds, String validateType, String keySeed) {

		// Without a key seed nothing is sent and the button stays enabled.
		if (TextUtils.isEmpty(keySeed)) {
			ToastUtil.show(context, "验证码发送失败");
			return;
		}

		if (httpClient == null) {
			httpClient = HttpRequester.getInstance(this);
		}

		// 设置倒计时的时长
		secondsLeft = seconds;
		totalSeconds = seconds;
		statusTextView = tvSendCode;
		// The button is disabled before the request goes out, so repeated taps cannot send again.
		statusTextView.setEnabled(false);
		// 设置参数
		if (!postDataMap.isEmpty()) {
			postDataMap.clear();
		}
		postDataMap.put("Mobile", mobile);
		postDataMap.put("ValidateType", validateType);
		// ValidateKEY is the upper-cased SignUtil.digest of seed, mobile and type joined by
		// underscores. For example, seed "k", mobile "m" and type "1" give the digest of "k_m_1".
		postDataMap.put("ValidateKEY", SignUtil.digest(keySeed + "_" + mobile + "_" + validateType).toUpperCase());

		// 设置headers
		if (headers.isEmpty()) {
			headers.clear();
		}

		headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		headers.put("token", "");
		headers.put("version", String.valueOf(new VersionHelper(this).getVersionCode()));
		headers.put("uid", "");

		// Header flag, headers and method are all set before each request, so settings left by an
		// earlier call do not carry over.
		httpClient.setUseHeaders(true);
		httpClient.setHeaders(headers);
		httpClient.setMethod(HttpRequester.Method.POST);
		// The callback also receives the send-code button.
		httpClient.request(ApiUrls.SEND_SMS_CODE, postDataMap, new SendSmsCallback(this, tvSendCode));
	}

	/**
	 * 校验验证码并登陆
	 * 
	 * @param context
	 * @param mobile
	 * @param password
	 * @param smsCode
	 * @param requestId
	 */
	public void verifyCodeAndLogin(final Context context, String mobile, String password, String smsCode, String requestId) {

		// 获取IMEI号
		PermissionHelper.request(context, Manifest.permission.READ_PHONE_STATE, "", false, new PermissionCallback(this, context));

		loginInfo = LoginInfoDao.query(AlvetiaApplication.getInstance().getDatabase());
		httpClient = HttpRequester.getInstance(this);
		LoadingDialog2.show(this, getString(R.string.sign_base_toast2), 0);
		if (!postDataMap.isEmpty()) {
			postDataMap.clear();
		}
		postDataMap.put("Mobile", mobile);
		postDataMap.put("Password", password);
		postDataMap.put("ValidateCode", smsCode);
		// Sends the deviceToken field as it stands at this moment. It is empty until
		// onRequestPermissionsResult has seen request code 77 granted.
		postDataMap.put("DeviceToken", deviceToken);
		postDataMap.put("DeviceType", DisplayUtils.getDeviceType());
		postDataMap.put("Channel", DisplayUtils.getChannel(context));
		postDataMap.put("Brand", DisplayUtils.getBrand());
		postDataMap.put("MobileType", DisplayUtils.getMobileType());
		postDataMap.put("Province", DisplayUtils.getProvince());
		postDataMap.put("City", DisplayUtils.getCity());
		postDataMap.put("Region", DisplayUtils.getRegion());
		// 设置headers
		if (headers.isEmpty()) {
			headers.clear();
		}

		headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		headers.put("token", "");
		headers.put("version", String.valueOf(new VersionHelper(this).getVersionCode()));
		headers.put("uid", "");

		httpClient.setUseHeaders(true);
		httpClient.setHeaders(headers);
		httpClient.setMethod(HttpRequester.Method.POST);
		httpClient.request(ApiUrls.VERIFY_CODE_LOGIN, postDataMap, new VerifyCodeCallback(this, password));
	}

	/**
	 * 重设密码
	 * 
	 * @param mobile
	 * @param password
	 * @param smsCode
	 */
	public void resetPassword(final Context context, String mobile, String password, String smsCode) {
		// A reset sends only the mobile, the password and the code, without the device fields that
		// login sends.
		LoadingDialog2.show(this, getString(R.string.sign_base_toast3), 0);
		httpClient = HttpRequester.getInstance(this);

		if (!postDataMap.isEmpty()) {
			postDataMap.clear();
		}
		postDataMap.put("Mobile", mobile);
		postDataMap.put("Password", password);
		postDataMap.put("ValidateCode", smsCode);

		// 设置headers
		if (headers.isEmpty()) {
			headers.clear();
		}

		headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		headers.put("token", "");
		headers.put("version", String.valueOf(new VersionHelper(this).getVersionCode()));
		headers.put("uid", "");

		httpClient.setUseHeaders(true);
		httpClient.setHeaders(headers);
		httpClient.setMethod(HttpRequester.Method.POST);
		ResetPasswordCallback changePasswordCallback = new ResetPasswordCallback(this);
		httpClient.request(ApiUrls.RESET_PASSWORD, postDataMap, changePasswordCallback);
	}

	/**
	 * 修改密码
	 * 
	 * @param context
	 * @param mobile
	 * @param oldPassword
	 * @param newPassword
	 */
	public void changePassword(final Context context, String mobile, String oldPassword, String newPassword) {

		httpClient = HttpRequester.getInstance(this);
		LoadingDialog2.show(this, getString(R.string.sign_base_toast3), 0);
		if (!postDataMap.isEmpty()) {
			postDataMap.clear();
		}
		postDataMap.put("Mobile", mobile);
		postDataMap.put("OldPassword", oldPassword);
		postDataMap.put("NewPassword", newPassword);
		// The new password is sent twice, as NewPassword and ConfirmPassword, so the two always
		// match in the request.
		postDataMap.put("ConfirmPassword", newPassword);

		ChangePasswordCallback changePassword = new ChangePasswordCallback(this);
		// This request and fetchUserInfo go out without the custom header map.
		httpClient.setUseHeaders(false);
		httpClient.setMethod(HttpRequester.Method.POST);
		httpClient.request(ApiUrls.CHANGE_PASSWORD, postDataMap, changePassword);
	}

	/**
	 * 初始化用户信息
	 * 
	 * @param context
	 * @param action
	 */
	public void fetchUserInfo(final Context context, final String action) {

		loginInfo = LoginInfoDao.query(AlvetiaApplication.getInstance().getDatabase());
		httpClient = HttpRequester.getInstance(this);

		// firstLogin is refreshed from storage here, as in loginWithPhone, before the reply is
		// handled.
		firstLogin = loginInfo.isFirstlogin();
		if (!postDataMap.isEmpty()) {
			postDataMap.clear();
		}

		// The user id is read from the saved user preferences.
		postDataMap.put("uid", UserPrefs.getString("user_id"));

		AlvetiaApplication.getDeviceToken();

		httpClient.setUseHeaders(false);
		httpClient.setMethod(HttpRequester.Method.GET);
		httpClient.request(ApiUrls.USER_INFO, postDataMap, new UserInfoCallback(this, action));
	}

	/**
	 * Opens LoginActivity as the only activity of a cleared task and closes this one.
	 */
	private void goToLoginScreen(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cleanup runs after super.onDestroy. The timer is cancelled first so no new tick is
		// scheduled, and then the pending messages on timerHandler are dropped.
		super.onDestroy();

		// 取消计时
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer.purge();
			countdownTimer = null;
		}

		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		if (timerHandler != null) {
			timerHandler.removeCallbacksAndMessages(null);
			timerHandler = null;
		}
		if (postDataMap != null) {
			postDataMap.clear();
			postDataMap = null;
		}

		if (httpClient != null) {
			// The requester is released and the shared maps are cleared, and each reference is
			// nulled once the activity is destroyed.
			httpClient.release();
			httpClient = null;
		}

		if (headers != null) {
			headers.clear();
			headers = null;
		}
	}

	/**
	 * 获取手机状态权限后的回调
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// Only code 77 is handled here. A grant copies the application's device token into
		// deviceToken, which verifyCodeAndLogin posts; a denial shows a toast.
		case 77:
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				deviceToken = AlvetiaApplication.getDeviceToken();
			} else {
				ToastUtil.show(this, getString(R.string.sign_base_toast1));
			}
			break;
		// Any other request code goes to the default handling.
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	// 倒计时任务
	public class CountdownTask extends TimerTask {
		/**
		 * Runs on the Timer's background thread. It decrements secondsLeft and hands message 1 to
		 * timerHandler.
		 */
		@Override
		public void run() {

			secondsLeft--;
			Message msg = new Message();
			msg.what = 1;
			timerHandler.sendMessage(msg);
		}
	}

}
