/*
 * Screen for binding a mobile number: the user enters a phone number, a verification code and a
 * password, and can ask for a code or open the service agreement. onCreate gets one shared
 * HttpRequester, wires the click handlers, then posts a config request. The send-code and confirm
 * clicks both go through verifyInput, which checks the phone number first. Send-code then issues a
 * GET with freshly built headers. Confirm also checks the code and a 6 to 15 character password,
 * then POSTs with headers disabled. Because the one requester is reconfigured before every call,
 * each request method sets its header flag and HTTP method itself. Responses go to callback
 * objects that were constructed with this activity.
 */
package com.alvetia.travel.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.AdvanceWebActivity;
import com.alvetia.travel.activity.sign.SignBaseActivity;
import com.alvetia.travel.view.TopBarView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ToastUtil;
import unnamed.BindPhoneCallback;
import unnamed.LoadConfigCallback;
import unnamed.SendCodeCallback;
import unnamed.ApiUrls;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.VersionHelper;
import unnamed.DisplayUtils;
import unnamed.CommonUtils;

/**
 * 绑定手机号Activity
 */
public class BindingCellphoneActivity extends SignBaseActivity implements View.OnClickListener {

    /**
     * 手机号码输入框
     */
    private EditText et_mobile;
    /**
     * 验证码输入框
     */
    private EditText et_code;
    /**
     * 密码输入框
     */
    private EditText et_password;

    /***
     * 获取验证码
     */
    public TextView tv_send_code;
    /***
     * 确定
     */
    private TextView tv_ok;
    /**
     * 服务协议
     */
    private TextView tv_agreement;
    /***
     * 绑定手机请求帮助类
     */
    private HttpRequester bindPhoneRequestHelper;
    /**
     * 绑定页面
     */
    private Context context = this;

    /***手机号**/
    public String phone;
    /**
     * 密码
     */
    private String pwd;
    /**
     * 验证码
     */
    private String code;

    /**
     * Header map for the send-code request, cleared and refilled on every call so entries never
     * pile up across repeated taps.
     */
    private ArrayMap<String, String> headers2 = new ArrayMap<>();

    /**
     * Sent as the "url" extra when the agreement link is tapped; this class never assigns it, so
     * the page opened is whatever value the public field holds then, null if never set.
     */
    public String agreement_url;

    /**
     * 由回调写入和读取的结果
     */
    public String codeResult;

    /***
     * 绑定手机回调
     */
    private ResponseCallback bindPhoneCallback = new BindPhoneCallback(this);

    /**
     * 加载配置回调
     */
    private ResponseCallback onloadCallback = new LoadConfigCallback(this);

    /***
     * 获取密码回调
     */
    private ResponseCallback sendPasswordCallback = new SendCodeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bindingcellphone);
        // Must be obtained before loadConfig below, which uses the requester immediately.
        bindPhoneRequestHelper = HttpRequester.getInstance(context);
        //初始化view页面
        initViews();
        loadConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling the field lets sendVerifyCode notice a released requester and fetch a new
        // instance.
        if (bindPhoneRequestHelper != null) {
            bindPhoneRequestHelper.release();
            bindPhoneRequestHelper = null;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 一键获取密码
            case R.id.tv_sendcode:
                DisplayUtils.hideSoftInput(tv_send_code, context);
                sendCode();

                break;
            // 确定绑定
            case R.id.tv_ok:

                DisplayUtils.hideSoftInput(tv_ok, context);
                bindCellPhone();

                break;
            // 查看服务协议
            case R.id.tv_agreement:

                // Hides the keyboard for two views before leaving for the web page.
                DisplayUtils.hideSoftInput(tv_ok, context);
                DisplayUtils.hideSoftInput(tv_agreement, context);
                Intent intent = new Intent(context, AdvanceWebActivity.class);
                intent.putExtra("url", agreement_url);
                // The extra key is spelled "titel"; the receiving activity has to read that exact
                // key.
                intent.putExtra("titel", getString(R.string.about_application_protocol_text));
                startActivity(intent);
                break;

            // 返回
            case R.id.btLeft:

                this.finish();
                break;
        }
    }

    /**
     * 一键获取密码
     */
    private void sendCode() {
        // Passing false checks only the phone number and then requests a code.
        verifyInput(false);

    }

    /***
     * 绑定手机
     */
    private void bindCellPhone() {
        // Passing true also checks the code and password before binding.
        verifyInput(true);

    }


    /***
     *验证输入参数
     */

    private void verifyInput(boolean verifyPwd) {

        // Stored in the field before validation because bindPhone later reads phone, code and pwd
        // from fields rather than parameters.
        phone = et_mobile.getText().toString().trim();
        // Nothing after this runs unless checkPhone returns true.
        if (CommonUtils.checkPhone(context, phone)) {
            if (verifyPwd) {
                //密码验证
                pwd = et_password.getText().toString().trim();
                //验证码验证
                code = et_code.getText().toString().trim();

                // Values are trimmed first, so a password typed as "  abc123  " counts as 6
                // characters.
                if (CommonUtils.checkCode(context, code)) {
                    //验证密码长度
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtil.show(context, getString(R.string.forget_password_input));

                    } else if (pwd.length() < 6) {
                        ToastUtil.show(context, getString(R.string.forget_password_toast2) + "6" + getString(R.string.digit));

                    } else if (pwd.length() > 15) {
                        ToastUtil.show(context, getString(R.string.forget_password_toast3) + "15" + getString(R.string.digit));

                    } else {

                        bindPhone();



                    }
                }
            } else {
                sendVerifyCode();
            }
        }

    }

    /***
     * 初始化布局
     */
    private void initViews() {

        TopBarView topBarView = (TopBarView) findViewById(R.id.top_view);
        topBarView.getBtLeft().setVisibility(View.VISIBLE);
        topBarView.getBtLeft().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_back, 0, 0, 0);
        topBarView.getBtRight().setVisibility(View.INVISIBLE);
        topBarView.setTitleVisible(View.VISIBLE);
        topBarView.setTitileText(getString(R.string.bindingcellphone_text1));
        topBarView.getBtLeft().setOnClickListener(this);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_send_code = (TextView) findViewById(R.id.tv_sendcode);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_send_code.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);


    }


    /***
     * 点击空字达到确定收起键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each field is tested on its own, so a touch inside one field still hides the keyboard
        // for the other two.
        if (!isTouchInView(et_mobile, event)) {
            DisplayUtils.hideSoftInput(et_mobile, context);
        }
        if (!isTouchInView(et_password, event)) {
            DisplayUtils.hideSoftInput(et_password, context);
        }
        if (!isTouchInView(et_code, event)) {
            DisplayUtils.hideSoftInput(et_code, context);
        }
        return super.onTouchEvent(event);
    }


    /***
     * 绑定手机
     */
    private void bindPhone() {
        // Turns headers off because loadConfig or sendVerifyCode may have left them enabled on the
        // shared requester.
        bindPhoneRequestHelper.setHeaderEnabled(false);
        bindPhoneRequestHelper.setMethod(HttpRequester.HttpMethod.POST);
        // Both values are URL-encoded, so for example a number typed as "+86 138" becomes
        // "%2B86+138" in the query.
        String requestCode = ApiUrls.BIND_PHONE + "?mobile=" + encodeParam(phone)
                + "&validateCode=" + encodeParam(code);
        ArrayMap<String, String> params = new ArrayMap<>();
        // The password goes in the form parameters instead of the query string.
        params.put("pwd", pwd); // 密码放在表单里, 不进 URL
        bindPhoneRequestHelper.request(requestCode, params, bindPhoneCallback);

    }

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a null into the text "null" rather than throwing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        ArrayMap<String, String> headers1 = new ArrayMap<>();
        headers1.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Token and uid are sent empty.
        headers1.put("token", "");
        // The app's version code goes to the server with the config request.
        headers1.put("version", String.valueOf(new VersionHelper(context).getVersionCode()));
        headers1.put("uid", "");
        bindPhoneRequestHelper.setHeaderEnabled(true);
        bindPhoneRequestHelper.setHeaders(headers1);
        bindPhoneRequestHelper.setMethod(HttpRequester.HttpMethod.POST);
        bindPhoneRequestHelper.request(ApiUrls.APP_CONFIG, onloadCallback);
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {

        // Reuses the existing map when there is one and only allocates a new map if the field is
        // null.
        if (headers2 != null) {
            headers2.clear();
        } else {
            headers2 = new ArrayMap<>();
        }


        // The requester is null after onDestroy, so this re-fetches it rather than failing with a
        // null reference.
        if (bindPhoneRequestHelper == null) {
            bindPhoneRequestHelper = HttpRequester.getInstance(context);
        }
        headers2.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        headers2.put("token", "");
        headers2.put("version", String.valueOf(new VersionHelper(context).getVersionCode()));
        headers2.put("uid", "");
        bindPhoneRequestHelper.setHeaderEnabled(true);
        bindPhoneRequestHelper.setHeaders(headers2);
        // GET with no parameter map, so the request URL is ApiUrls.SEND_CODE exactly as defined.
        bindPhoneRequestHelper.setMethod(HttpRequester.HttpMethod.GET);
        String savPassword = ApiUrls.SEND_CODE;
        bindPhoneRequestHelper.request(savPassword, sendPasswordCallback);
    }


}
