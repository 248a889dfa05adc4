/*
 * Shows a full-screen sign-in screen where the user can log in with an 11-digit mobile number and
 * password, start a QQ or WeChat sign-in, or enter as a guest. onCreate loads the stored
 * login-info record and registers a receiver that closes the screen on a finish broadcast. It then
 * wires the views in initViews and prefills the fields from saved preferences in loadSavedLogin.
 * onClick sends each button to its path: phone login passes submitLogin's checks before
 * loginWithPhone, and WeChat sends an auth request whose response code onResume later picks up
 * from WXEntryActivity. Guest entry saves a user with ID "0" before opening MainActivity; account,
 * password and thirdLogin are shared by loadSavedLogin, onResume and submitLogin.
 */
package com.alvetia.travel.activity.sign;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.LoginInfoModel;
import com.alvetia.travel.model.UserInfoModel;
import com.alvetia.travel.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.TimerTask;

import unnamed.AnalyticsHelper;
import unnamed.EventTracker;
import unnamed.ToastUtil;
import unnamed.LoginStateUtil;
import unnamed.LoginInfoDao;
import unnamed.UserPrefs;
import unnamed.LoadingDialog2;
import unnamed.ThirdLoginHelper;
import unnamed.DisplayUtils;
import unnamed.CommonUtils;
import unnamed.StringChecker;

public class LoginActivity extends SignBaseActivity implements
        View.OnClickListener {

    private ImageView backButton;
    private EditText passwordInput;
    private TextView loginButton;
    private TextView forgetPasswordText;
    private TextView registerText;
    private ImageView eyeButton;//显示密码
    private EditText mobileInput;
    private TextView freeText;
    private ImageView qqButton;
    private ImageView weixinButton;
    /**
     * Used as the Context for toasts, intents and helpers, and set to null in onDestroy, so
     * nothing may use it after the screen is destroyed.
     */
    private Context context = this;
    /**
     * True when the saved preferences mark the last login as third-party; while true, neither
     * loadSavedLogin nor onResume prefills the phone and password fields.
     */
    private boolean thirdLogin = false;
    private UserInfoModel.Data userData = new UserInfoModel().new Data();
    private ImageView deleteButton;
    /**
     * Replaced in onCreate by the record read from the database; guest entry updates its
     * first-enter flags and saves it back.
     */
    private LoginInfoModel loginInfo3 = new LoginInfoModel();
    private Intent intent;
    private ImageView logoImage;
    private RelativeLayout.LayoutParams layoutParams;
    private int screenWidth;
    /**
     * True while the next eye tap will reveal the password; every tap flips it, so it starts true
     * with the field masked.
     */
    private boolean passwordVisible = true;
    private ImageView rootView;
    private Bitmap bitmap;
    private TimerTask timerTask;
    /**
     * Read from the "isVisibilityBackBtn" extra; initViews uses it to show or hide the back
     * button, defaulting to hidden.
     */
    private boolean backButtonVisible = false;
    /**
     * Holds the saved account at first, then whatever submitLogin last read, so onResume refills
     * the field with the latest typed value.
     */
    private String account;
    private String password;
    /**
     * Closes this screen when the finish-login action is broadcast; registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.alvetia.travel.activity.finishlogin".equals(action)) {
                finish();
            }
        }
    };

    private UMShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 展视页面
        setContentView(R.layout.activity_login);

        // Must be read before initViews, which sizes the logo from this width.
        screenWidth = DisplayUtils.getScreenWidth((Activity)context);

        loginInfo3 = LoginInfoDao.queryLoginInfo(AlvetiaApplication.getInstance().getDatabase());

        shareApi = UMShareAPI.get(context);
        // Must be set before initViews, which reads it to decide whether the back button is
        // visible.
        backButtonVisible = getIntent().getBooleanExtra("isVisibilityBackBtn", false);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvetia.travel.activity.finishlogin");
        registerReceiver(loginReceiver, filter);
        // initViews has to run first, because loadSavedLogin writes into rootView and the input
        // fields.
        initViews();// =================初始化子控件====================
        loadSavedLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the prefill on each return to the screen, with the same 11-character rule for
        // the account; skipped after a third-party login.
        if (!thirdLogin) {
            if (!TextUtils.isEmpty(account) && account.length() == 11) {
                mobileInput.setText(account);
            }
            if (!TextUtils.isEmpty(password)) {
                passwordInput.setText(password);
            }
        }
        // A WeChat sign-in is in progress; the pending flag decides whether to give up and close
        // the dialog or go on with the granted code.
        if (LoginStateUtil.isWeixinLogin() && LoginStateUtil.isLoggingIn()) {
            if (!LoginStateUtil.isLoginPending()) {
                LoadingDialog2.dismiss();
            } else { // 微信已同意授权: 用 code 登录
                // The helper is built with the code from the stored WeChat response, cast to
                // SendAuth.Resp; the instance is not kept in a field.
                new ThirdLoginHelper(context, ((SendAuth.Resp) WXEntryActivity.resp).code);
            }
        } else {
            LoadingDialog2.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (LoginStateUtil.isLoggingIn()) {
            LoadingDialog2.dismiss();
        }
        // Cancels any scheduled task so it cannot run against a destroyed screen.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (shareApi != null) {
            shareApi = null;
        }
        if (userData != null) {
            userData = null;
        }
        if (loginInfo3 != null) {
            loginInfo3 = null;
        }

        // The bitmap is recycled only once, and only when it still holds pixels.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
            bitmap = null;
        }
        recycleImageView(rootView);
        context = null;
        // Swaps in an empty layout after the views are released, so the old view tree is no longer
        // attached to the window.
        setContentView(R.layout.layout_empty);
        System.gc();

        // Pairs with the registerReceiver call in onCreate.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        super.onDestroy();
    }

    /**
     * 读取前次登录过的账号和密码
     */
    private void loadSavedLogin() {
        rootView.setBackgroundColor(getResources().getColor(R.color.color_FFDE00));
        thirdLogin = UserPrefs
                .getBoolean("is_third_login");
        account = UserPrefs.getString("account");
        password = UserPrefs.getString("password");
        // Prefill is skipped after a third-party login. The account is filled only when it has
        // exactly 11 characters, so a saved "1381234" leaves the field empty.
        if (!thirdLogin) {
            if (!TextUtils.isEmpty(account) && account.length() == 11) {
                mobileInput.setText(account);
            }
            if (!TextUtils.isEmpty(password)) {
                passwordInput.setText(password);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回按钮
            case R.id.iv_back:
                finish();
                break;
            // 忘记密码
            case R.id.tv_forget_password:
                // Each non-WeChat path clears the WeChat flag, so the WeChat branch in onResume is
                // not taken when the user comes back.
                LoginStateUtil.setWeixinLogin(false);
                DisplayUtils.hideKeyboard(forgetPasswordText, context);
                intent = new Intent(context, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            // 注册按钮
            case R.id.tv_registed:
                DisplayUtils.hideKeyboard(registerText, context);
                LoginStateUtil.setWeixinLogin(false);
                openRegister();
                break;
            case R.id.iv_eye:
                DisplayUtils.hideKeyboard(eyeButton, context);
                // Reveals the text with HideReturnsTransformationMethod or masks it again, and
                // swaps the eye icon to match.
                if (passwordVisible) {
                    passwordInput
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    eyeButton.setImageResource(R.mipmap.ic_eye_poen); // 显示密码
                } else {
                    passwordInput
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    eyeButton.setImageResource(R.mipmap.ic_eye_close); // 隐藏密码
                }
                passwordVisible = !passwordVisible;
                passwordInput.postInvalidate();
                // The cursor goes to the length of the trimmed text. For "abc  " (length 5) it
                // lands at 3, before the trailing spaces.
                passwordInput.setSelection(passwordInput.getText().toString()
                        .trim().length());
                break;
            case R.id.iv_delete:
                mobileInput.setText("");
                break;
            case R.id.tv_login:
                DisplayUtils.hideKeyboard(loginButton, context);
                LoginStateUtil.setWeixinLogin(false);
                submitLogin();
                break;
            case R.id.tv_free:
                LoginStateUtil.setWeixinLogin(false);
                // A guest is stored as a fresh user with ID "0", no third-party flag and an empty
                // provider. The same ID is sent to analytics.
                userData = new UserInfoModel().new Data();
                userData.setUserID("0");
                userData.setIsThirdLogin(false);
                userData.setProvider("");
                AnalyticsHelper.setUserId(userData.getUserID());
                EventTracker.trackEvent(context, "Login", "登录方式", "游客");
                UserPrefs.saveUserData(AlvetiaApplication
                        .getInstance().getDatabase(), userData);

                // 第一次点击登陆后
                loginInfo3.setIsFirstenter(true);
                loginInfo3.setIsFirstlogin(false);
                loginInfo3.setIsFirstenterFree(true);
                LoginInfoDao.saveLoginInfo(loginInfo3);
                // MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP only if it is not already
                // running; this screen finishes either way.
                if (!LoginStateUtil.isMainActivityRunning()) {
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.iv_login_qq:
                if (shareApi != null) {
                    // The button is disabled only for the helper's constructor call and enabled
                    // again straight after it.
                    qqButton.setEnabled(false);
                    LoginStateUtil.setWeixinLogin(false);
                    new ThirdLoginHelper(
                            context, SHARE_MEDIA.QQ, shareApi);
                    qqButton.setEnabled(true);
                }

                break;
            case R.id.iv_login_weixin:
                // Order matters: the WeChat flag, the dialog and the logging-in flag are all set
                // before the request. onResume then uses them to finish or dismiss the sign-in
                // when the user returns from WeChat.
                LoginStateUtil.setWeixinLogin(true);
                weixinButton.setEnabled(false);
                LoadingDialog2.show(context, getString(R.string.login_logging), 0);
                LoginStateUtil.setLoggingIn(true);
                loginWeixin();
                weixinButton.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * 微信授权登录逻辑
     */
    private void loginWeixin() {
        boolean isConnected = CommonUtils
                .isNetworkConnected(LoginActivity.this);
        // With no network, the dialog and logging-in flag set by the caller are undone here,
        // because no response will ever come back.
        if (!isConnected) {
            LoadingDialog2.dismiss();
            LoginStateUtil.setLoggingIn(false);
            ToastUtil.show(LoginActivity.this, getString(R.string.login_toast1));
            return;
        }
        // The API object is created and registered with the app ID from LoginStateUtil before the
        // auth request is sent; the reply is handled through WXEntryActivity and onResume.
        IWXAPI wachatAPI = WXAPIFactory.createWXAPI(LoginActivity.this,
                LoginStateUtil.getWeixinAppId(), true);
        wachatAPI.registerApp(LoginStateUtil.getWeixinAppId());
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope; the request's state string is sent as it stands.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wachatAPI.sendReq(req);
    }

    /**
     * 打开注册页面
     */
    private void openRegister() {
        EventTracker.trackEvent(context, "Register", "注册",
                "输入手机号界面");
        intent = new Intent(context, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * 登录提交事件
     */
    private void submitLogin() {
        // The account is trimmed but the password is not, so spaces typed in the password are kept
        // and checked.
        account = mobileInput.getText().toString().trim();
        password = passwordInput.getText().toString();
        // 判断手机号码
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(context, getString(R.string.edit_account));
            return;
        }
        // The account must be exactly 11 characters and start with "1". For example, "23812345678"
        // passes the length check but fails the first-digit check.
        if (account.length() != 11) {
            ToastUtil.show(context, getString(R.string.login_toast2));
            return;
        }
        if (!"1".equals(account.substring(0, 1))) {
            ToastUtil.show(context, getString(R.string.login_toast2));
            return;
        }
        // 判断密码
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(context, getString(R.string.edit_password));
            return;
        }
        // The invalid-character check runs before the length checks, and the unsupported-character
        // check runs after them. The first check that fails shows its toast and stops.
        if (StringChecker.hasInvalidChar(password)) {
            ToastUtil.show(context, getString(R.string.forget_password_toast1));
            return;
        }
        // Length is limited to 6 to 15 characters inclusive. A 5-character password gets the
        // too-short toast with "6" inserted into its text.
        if (password.length() < 6) {
            ToastUtil.show(
                    context,
                    getString(R.string.login_toast3) + 6
                            + getString(R.string.digit));
            return;
        }
        if (password.length() > 15) {
            ToastUtil
                    .show(context,
                            getString(R.string.login_toast4) + 15
                                    + getString(R.string.digit));
            return;
        }
        if (StringChecker.hasUnsupportedChar(password)) {
            ToastUtil.show(context, getString(R.string.login_toast5));
            return;
        }
        // Reached only when every check has passed; the third argument is passed as an empty
        // string.
        loginWithPhone(account, password, "");// 登录方法
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        rootView = (ImageView) findViewById(R.id.img_root);
        mobileInput = (EditText) findViewById(R.id.et_mobile); // 手机号
        passwordInput = (EditText) findViewById(R.id.et_password); // 密码
        loginButton = (TextView) findViewById(R.id.tv_login); // 登录
        registerText = (TextView) findViewById(R.id.tv_registed); // 注册
        freeText = (TextView) findViewById(R.id.tv_free);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password); // 忘记密码
        qqButton = (ImageView) findViewById(R.id.iv_login_qq); // qq登录
        weixinButton = (ImageView) findViewById(R.id.iv_login_weixin);// 微信登录
        logoImage = (ImageView) findViewById(R.id.iv_login_icon);
        eyeButton = (ImageView) findViewById(R.id.iv_eye);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        backButton = (ImageView) findViewById(R.id.iv_back);
        freeText.setText(Html.fromHtml("随便逛逛"));

        // The logo is a square a quarter of the screen width wide, so 1080 px gives 270 × 270.
        // Screens up to 480 px get the smaller top margin, and every other width gets distance_60.
        layoutParams = new RelativeLayout.LayoutParams(screenWidth / 4,
                screenWidth / 4);
        if (screenWidth <= 480) {
            layoutParams.topMargin = context.getResources()
                    .getDimensionPixelOffset(R.dimen.distance_50);
        } else if (screenWidth == 720) {
            layoutParams.topMargin = context.getResources()
                    .getDimensionPixelOffset(R.dimen.distance_60);
        } else {
            layoutParams.topMargin = context.getResources()
                    .getDimensionPixelOffset(R.dimen.distance_60);
        }
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoImage.setLayoutParams(layoutParams);
        if (backButtonVisible) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        // The watchers show the clear button and the eye button only while their field has text.
        mobileInput.addTextChangedListener(mobileWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        freeText.setOnClickListener(this);
        eyeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Hides the clear button whenever the phone field becomes empty, including after the clear
     * button itself empties it.
     */
    private TextWatcher mobileWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) { // 手机号
            String text = s.toString();
            if (TextUtils.isEmpty(text)) {
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Hides the eye toggle while the password field is empty.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) { // 密码
            String text = s.toString();
            if (TextUtils.isEmpty(text)) {
                eyeButton.setVisibility(View.GONE);
            } else {
                eyeButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each field is checked on its own: a touch outside a field hides the keyboard for that
        // field.
        if (!isTouchInView(mobileInput, event)) {
            DisplayUtils.hideKeyboard(mobileInput, this);
        }
        if (!isTouchInView(passwordInput, event)) {
            DisplayUtils.hideKeyboard(passwordInput, this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes the result to UMShareAPI so a QQ sign-in can complete. Any exception thrown
            // here, including one from shareApi being null, is caught and printed.
            shareApi.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the screen, and the key event is still passed to the superclass
                // afterwards.
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
