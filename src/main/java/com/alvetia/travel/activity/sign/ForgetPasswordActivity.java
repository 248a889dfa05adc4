/*
 * Drives a phone-number screen for resetting a password. onCreate requests registration info,
 * binds the views and sets the title texts, and every tap is routed through onClick. Both "send
 * code" and "submit" go through submit, which first checks the trimmed mobile number. Sending a
 * code then fires a GET request, while submitting also checks the code and the password before
 * handing them to resetPassword. The HTTP requester is reconfigured with headers, method and
 * loading flag before each request, and the static accessors at the end let code outside the
 * class, given the activity, read and replace its private fields.
 */
package com.alvetia.travel.activity.sign;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.AdvanceWebActivity;
import com.alvetia.travel.model.AboutModel;
import com.alvetia.travel.view.TopBarView;

import unnamed.ToastUtil;
import unnamed.RegisterCallback;
import unnamed.MobileWatcher;
import unnamed.CodeWatcher;
import unnamed.PasswordWatcher;
import unnamed.ForgetCallback;
import unnamed.ApiUrls;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.VersionHelper;
import unnamed.DisplayUtils;
import unnamed.PasswordValidator;
import unnamed.StringChecker;
import unnamed.CommonUtils;
import unnamed.InputLimitWatcher;

/**
 * 忘记密码界面
 */
public class ForgetPasswordActivity extends SignBaseActivity implements View.OnClickListener {

    /**
     * Holds the activity itself as a Context, so the static getContext can hand it out.
     */
    private Context context = this;                                   // 本页面的上下文

    private EditText mobileInput;                                     // 输入手机号码
    private EditText codeInput;                                       // 输入验证
    private EditText passwordInput;                                   // 输入密码

    private TextView sendCodeView;                                    // 发送验证码
    private TextView submitView;                                      // 提交 忘记密码 或者注册

    private TextView titleView;                                       // 标签，忘记密码或者注册页面
    private TextView agreementView;                                   // 协议

    private ImageView eyeIcon;                                        // 是否显示密码
    private ImageView deleteIcon;                                     // 清空手机号码输入框
    private ImageView backIcon;                                       // 返回上一页

    /**
     * Fetched in onCreate before the first request; postForgetPasswordRequest fetches it again if
     * it is null.
     */
    private HttpRequester httpRequest;


    private String pendingToken;                                       // 用户令牌
    /**
     * Only read through getCountdown; nothing in this class changes it from 60.
     */
    private int countdown = 60;                                       // 倒计时时长
    private String mobile;                                            // 手机
    /**
     * Nothing in this class reassigns it, so updateTexts takes the forget-password branch and the
     * requestType check in submit always passes.
     */
    private String requestType = "1";                                 // 查看本页面是 忘记密码 还是注册 0-注册 1-忘记密码
    private String agreementUrl;                                      // 注册协议的地址


    private AboutModel aboutModel = new AboutModel();                // 关于信息模型
    private AboutModel.DataEntity dataEntity = new AboutModel.DataEntity();


    /**
     * True means the next tap on the eye icon shows the password as plain characters, so the first
     * tap reveals it.
     */
    private boolean passwordVisible = true;                           // 图片：是否显示密码

    private String code;                                             //添加的验证码

    private String password;                                         //添加的密码

    private InputLimitWatcher dataHelper;

    /**
     * Reused by postForgetPasswordRequest, which clears and refills it on every call so no entries
     * carry over between requests.
     */
    private ArrayMap<String, String> headers3 = new ArrayMap<>();
    /**
     * Receives the response to the registration-info POST sent from onCreate.
     */
    private ResponseCallback callback = new RegisterCallback(this);
    /**
     * 手机号码变化监听器
     */
    private TextWatcher mobileWatcher = new MobileWatcher(this);

    /**
     * 验证码变化监听器
     */
    private TextWatcher codeWatcher = new CodeWatcher(this);
    /**
     * 密码输入监听器
     */
    private TextWatcher passwordWatcher = new PasswordWatcher(this);

    private TopBarView topBar;       // 顶部导航栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏电池电量栏
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must come before bindViews, since findViewById only finds views once the layout is set.
        setContentView(R.layout.activity_forgetpassword);

        // 设置页面标签
        setPageNameTag(getResources().getString(R.string.forget_password_page));

        // 获取网络请求实例
        httpRequest = HttpRequester.getInstance(context);

        // httpRequest is fetched just above because this request uses it straight away.
        postRegisterRequest();  // 请求注册相关信息
        bindViews();          // 绑定控件
        // Must follow bindViews: it writes to titleView and submitView, which are null until then.
        updateTexts();         // 更新文字
    }

    /**
     * These static setters take the activity explicitly so outside code can replace its private
     * fields; each returns the value it stored.
     */
    public static AboutModel.DataEntity setDataEntity(ForgetPasswordActivity activity, AboutModel.DataEntity dataEntity) {
        activity.dataEntity = dataEntity;
        return activity.dataEntity;
    }

    public static AboutModel getAboutModel(ForgetPasswordActivity activity) {
                return activity.aboutModel;
    }

    public static AboutModel setAboutModel(ForgetPasswordActivity activity,  AboutModel aboutModel) {
        activity.aboutModel = aboutModel;
        return activity.aboutModel;
    }

    public static String setAgreementUrl(ForgetPasswordActivity activity, String agreementUrl) {
        activity.agreementUrl = agreementUrl;
        return activity.agreementUrl;
    }

    public static AboutModel.DataEntity getDataEntity(ForgetPasswordActivity activity) {
        return activity.dataEntity;
    }

    public static String setPendingToken(ForgetPasswordActivity activity, String pendingToken) {
        activity.pendingToken = pendingToken;
        return activity.pendingToken;
    }

    /**
     * 更新文字 1.如果为注册，requestType=0 2.如果为忘记密码，requestType=1
     */
    private void updateTexts() {
        // The constant is compared first, so a null requestType falls to the forget-password texts
        // instead of throwing.
        if ("0".equals(requestType)) {
            titleView.setText(getResources().getString(R.string.regist_text));
            submitView.setText(getResources().getString(R.string.regist));
        } else {
            titleView.setText(getResources().getString(R.string.forget_password));
            submitView.setText(getResources().getString(R.string.forget_password_ok));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_eye:
                DisplayUtils.hideSoftInput(eyeIcon, context);
                // With the flag true, HideReturnsTransformationMethod shows the characters and the
                // open-eye icon is set; otherwise the text is masked again.
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    eyeIcon.setImageResource(R.mipmap.ic_eye_poen);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.mipmap.ic_eye_close);
                }

                // Flipped only after the branch so the next tap takes the other path.
                passwordVisible = passwordVisible ? false : true;

                passwordInput.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = passwordInput.getText().toString().trim();
                // Changing the transformation method can move the cursor, so it is put back at the
                // length of the trimmed text.
                passwordInput.setSelection(charSequence.length());

                break;

            case R.id.iv_delete:
                // Clears only the mobile field; code and password keep their text.
                mobileInput.setText("");
                break;

            case R.id.tv_agreement:
                DisplayUtils.hideSoftInput(agreementView, context);

                // 跳转到注册协议页面
                Intent intent = new Intent(context, AdvanceWebActivity.class);
                // agreementUrl stays null until setAgreementUrl stores a value; the extra keys are
                // "url" and "titel" exactly.
                intent.putExtra("url", agreementUrl);
                intent.putExtra("titel", getResources().getString(R.string.regist_protocol));
                startActivity(intent);
                break;

            case R.id.tv_sendcode:
                DisplayUtils.hideSoftInput(sendCodeView, context);
                sendCode();
                break;

            // 注册，或者忘记密码
            case R.id.tv_regist:

                DisplayUtils.hideSoftInput(submitView, context);

                register();

                break;

        }

    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Sending a code and submitting share submit, so the mobile check runs first in both.
        submit(false);
    }

    /**
     * 提交注册信息
     */
    private void register() {
        submit(true);
    }

    /**
     * 判断是提交还是发送验证码
     *
     * @param subReg true-提交，false-发送验证码
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void submit(boolean subReg) {
        // Trimmed so surrounding spaces do not fail checkMobile; when that check returns false
        // nothing else happens.
        mobile = mobileInput.getText().toString().trim();
        if (CommonUtils.checkMobile(context, mobile)) {
            if (subReg) {
                // The password is not trimmed, unlike mobile and code, so spaces count toward its
                // length limits.
                password = passwordInput.getText().toString();
                code = codeInput.getText().toString().trim();
                // 验证验证码
                if (CommonUtils.checkCode(context, code)) {
                    // Checks run in order and only the first failure shows a toast: empty, invalid
                    // characters, shorter than 6, longer than 15, all digits. Example: "12345678"
                    // passes the length checks with 8 characters but is rejected as all digits;
                    // "ab12c" fails as shorter than 6.
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.show(context, getResources().getString(R.string.forget_password_input));
                    } else if (StringChecker.hasInvalidChar(password)) {
                        ToastUtil.show(context,getResources().getString(R.string.forget_password_toast1));
                    } else if (password.length() < 6) {
                        // The message is built from a prefix resource, the literal limit and a
                        // unit resource, so the number shown must match the comparison above.
                        ToastUtil.show(context,
                                getResources().getString(R.string.forget_password_toast2) + "6" + getResources().getString(R.string.digit));
                    } else if (password.length() > 15) {
                        ToastUtil.show(context,
                                getResources().getString(R.string.forget_password_toast3) + "15" + getResources().getString(R.string.digit));
                    } else if (PasswordValidator.isAllDigits(password)) {
                        ToastUtil.show(context, getResources().getString(R.string.forget_password_toast4));
                    } else {
                        // 只处理忘记密码
                        if (!"0".equals(requestType)) {
                            // Reached only when every check passes; lengths 6 and 15 are both
                            // accepted.
                            resetPassword(context,mobile,password,code);
                        }
                    }
                }
            } else {
                // 发送验证码请求
                postForgetPasswordRequest();
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only gets touches no child view consumed; each input the touch
        // falls outside of has its keyboard hidden.
        if (!isTouchInView(mobileInput, event)
                ) {// 点击输入框之外时隐藏键盘
            DisplayUtils.hideSoftInput(mobileInput, context);
        }

        if (!isTouchInView(passwordInput, event)) {
            DisplayUtils.hideSoftInput(passwordInput, context);
        }
        if(!isTouchInView(codeInput,event))
        {
            DisplayUtils.hideSoftInput(codeInput,context);
        }


        return super.onTouchEvent(event);
    }


    /**
     * 发送注册信息请求
     */
    private void postRegisterRequest() {
        // 请求的头，设置数据格式
        ArrayMap<String, String> headers2 = new ArrayMap<>();
        // Form-encoded request with token and uid sent as empty strings and the app version code
        // as a decimal string.
        headers2.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");// 设置接收数据的格式
        headers2.put("token", "");
        headers2.put("version", String.valueOf(new VersionHelper(context).getVersionCode()));
        headers2.put("uid", "");

        // The requester keeps these settings as state, so loading flag, headers and method are set
        // right before each request.
        httpRequest.setShowLoading(true);
        httpRequest.setHeaders(headers2);
        httpRequest.setMethod(HttpRequester.HttpMethod.POST);
        httpRequest.request(ApiUrls.REGISTER_INFO_URL,  callback);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        mobileInput = (EditText) findViewById(R.id.et_mobile);
        passwordInput = (EditText) findViewById(R.id.et_password);
        codeInput = (EditText) findViewById(R.id.et_code);
        sendCodeView = (TextView) findViewById(R.id.tv_sendcode);
        titleView = (TextView) findViewById(R.id.tv_title);
        submitView = (TextView) findViewById(R.id.tv_regist);
        agreementView = (TextView) findViewById(R.id.tv_agreement);
        eyeIcon = (ImageView) findViewById(R.id.iv_eye);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        // Watchers are attached only after the views are found, so their callbacks never run
        // against null fields.
        mobileInput.addTextChangedListener(mobileWatcher);
        codeInput.addTextChangedListener(codeWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        submitView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);

    }

    /**
     * 忘记密码
     */
    private void postForgetPasswordRequest() {
        // headers3 is created at construction, so clearing it is the usual path.
        if (headers3 != null) {
            headers3.clear();
        } else {
            headers3 = new ArrayMap<>();
        }
        headers3.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        headers3.put("token", "");
        headers3.put("version", String.valueOf(new VersionHelper(context).getVersionCode()));
        headers3.put("uid", "");

        if (httpRequest == null) {
            httpRequest = HttpRequester.getInstance(context);
        }
        httpRequest.setShowLoading(true);
        httpRequest.setHeaders(headers3);
        // Unlike the registration-info POST, this request uses GET with the same header set; its
        // response goes to forgetCallback.
        httpRequest.setMethod(HttpRequester.HttpMethod.GET);
        httpRequest.request(ApiUrls.FORGET_PASSWORD_URL, forgetCallback);
    }

    /**
     * Field initializers run at construction, so forgetCallback exists before any click although
     * it is declared after the methods.
     */
    private ResponseCallback forgetCallback = new ForgetCallback(this);


    /**
     * Static getters for views and state; the view getters return null until bindViews has run in
     * onCreate.
     */
    public static EditText getPasswordInput(ForgetPasswordActivity activity) {
        return activity.passwordInput;
    }

    public static EditText getMobileInput(ForgetPasswordActivity activity) {
        return activity.mobileInput;
    }

    public static EditText getCodeInput(ForgetPasswordActivity activity) {
        return activity.codeInput;
    }

    public static TextView getSubmitView(ForgetPasswordActivity activity) {
        return activity.submitView;
    }

    public static ImageView getDeleteIcon(ForgetPasswordActivity activity) {
        return activity.deleteIcon;
    }

    public static ImageView getEyeIcon(ForgetPasswordActivity activity) {
        return activity.eyeIcon;
    }

    public static Context getContext(ForgetPasswordActivity activity) {
        return activity.context;
    }

    public static TextView getSendCodeView(ForgetPasswordActivity activity) {
        return activity.sendCodeView;
    }

    public static String getMobile(ForgetPasswordActivity activity) {
        return activity.mobile;
    }

    public static int getCountdown(ForgetPasswordActivity activity) {
        return activity.countdown;
    }

    public static String getRequestType(ForgetPasswordActivity activity) {
        return activity.requestType;
    }

    public static String getPendingToken(ForgetPasswordActivity activity) {
        return activity.pendingToken;
    }

}
