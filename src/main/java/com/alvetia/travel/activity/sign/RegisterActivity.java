/*
 * Runs the first sign-up step: the user enters a mobile number and the screen asks the server to
 * send a validation code. onCreate fires two requests through the shared HttpRequester: a POST for
 * the user agreement, handled by AboutCallback, and a GET for a verify token, handled by
 * VerifyTokenCallback. Both callbacks hold this activity, and the public fields (url, verifyToken,
 * aboutModel, dataEntity, nextButton) are within their reach. Tapping next checks the number,
 * requires verifyToken to be set, and then posts the number with a key hashed from the token to
 * the send-code endpoint.
 */
package com.alvetia.travel.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.AdvanceWebActivity;
import com.alvetia.travel.model.AboutModel;
import com.alvetia.travel.model.Base;

import java.util.SortedMap;
import java.util.TreeMap;

import unnamed.ToastUtil;
import unnamed.AboutCallback;
import unnamed.VerifyTokenCallback;
import unnamed.ValidateCodeCallback;
import unnamed.ApiUrls;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.VersionHelper;
import unnamed.DisplayUtils;
import unnamed.SignUtil;
import unnamed.CommonUtils;

public class RegisterActivity extends SignBaseActivity implements
        View.OnClickListener {
    private Context context = this;
    private ImageView backButton;
    private EditText mobileInput;
    private ImageView deleteButton;
    /**
     * Public so code holding this activity, such as the callbacks, can reach it;
     * requestValidateCode changes its text and onResume resets it.
     */
    public TextView nextButton;
    private TextView titleText;
    public String cellphone;
    private String validateKey;
    /**
     * Must be non-empty before a code can be requested; submitMobile stops with a toast otherwise.
     */
    public String verifyToken;
    private Base base = new Base();
    private HttpRequester http;
    public AboutModel aboutModel = new AboutModel();
    private TextView agreementText;
    public String url;
    private boolean agreed = false;
    public AboutModel.DataEntity dataEntity = new AboutModel.DataEntity();
    /**
     * One header map shared by both startup requests; each request clears and refills it before
     * handing it to http.
     */
    private ArrayMap<String, String> headers4 = new ArrayMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 展视页面
        setContentView(R.layout.activity_register);
        // 设置页面统计
        setPageNameTag(getString(R.string.register_page));

        // Must come before the two request methods, because initPostRequest uses http without a
        // null check.
        http = HttpRequester.getInstance(context);
        initPostRequest();
        initGetRequest();

        initViews();// ===================初始化子控件==================
        init();
    }

    @Override
    protected void onResume() {
        // Restores the button label that requestValidateCode replaces with the checking text.
        nextButton.setText(getString(R.string.next_text));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (http != null) {
            // Releases the requester and drops the reference, so later calls need a fresh
            // HttpRequester.getInstance.
            http.release();
            http = null;
        }
        if (base != null) {
            base = null;
        }
        if (aboutModel != null) {
            aboutModel = null;
        }
        if (dataEntity != null) {
            dataEntity = null;
        }
        if (headers4 != null) {
            headers4 = null;
        }
    }

    private void init() {

    }

    /**
     * 初始化post请求用到的公共变量并发起请求
     */
    private void initPostRequest() {
        // The map is reused when present and recreated when null. Token and uid are sent empty,
        // and version carries the app's version code.
        if (headers4 != null) {
            headers4.clear();
        } else {
            headers4 = new ArrayMap<String, String>();
        }
        headers4.put("Content-Type",
                "application/x-www-form-urlencoded; charset=UTF-8");
        headers4.put("token", "");
        headers4.put("version",
                String.valueOf(new VersionHelper(context).getVersionCode()));
        headers4.put("uid", "");

        http.setShowLoading(true);
        http.setHeaders(headers4);
        http.setMethod(HttpRequester.HttpMethod.POST);
        http.send(ApiUrls.USER_AGREEMENT, postCallback);
    }

    private void initGetRequest() {

        if (headers4 != null) {
            headers4.clear();
        } else {
            headers4 = new ArrayMap<>();
        }
        headers4.put("Content-Type",
                "application/x-www-form-urlencoded; charset=UTF-8");
        headers4.put("token", "");
        headers4.put("version",
                String.valueOf(new VersionHelper(context).getVersionCode()));
        headers4.put("uid", "");
        // Unlike initPostRequest, this method fetches the requester itself if it is missing.
        if (http == null) {
            http = HttpRequester.getInstance(context);
        }

        http.setShowLoading(true);
        http.setHeaders(headers4);
        http.setMethod(HttpRequester.HttpMethod.GET);
        http.send(ApiUrls.VERIFY_TOKEN, getCallback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                mobileInput.setText("");
                break;
            case R.id.tv_next:
                submitMobile();
                break;
            case R.id.tv_agreement:
                DisplayUtils.hideKeyboard(agreementText, context);
                Intent intent = new Intent(context,
                        AdvanceWebActivity.class);
                // Passes the current value of url, which this class never assigns itself; the
                // title goes under the "titel" key.
                intent.putExtra("url", url);
                intent.putExtra("titel", getString(R.string.regist_protocol));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 提交手机号
     */
    private void submitMobile() {
        cellphone = mobileInput.getText().toString().trim();
        // If checkMobile rejects the number, nothing else is done here.
        if (!CommonUtils.checkMobile(context, cellphone)) {
            return;
        }

        // The code request needs the token from the startup GET; until it has arrived, tapping
        // next only shows a failure toast.
        if (TextUtils.isEmpty(verifyToken)) {
            ToastUtil.show(context, "验证码发送失败");
            return;
        }
        sendValidateCode();
    }

    /**
     * 发送验证码请求
     */

    private void sendValidateCode() {
        if (!TextUtils.isEmpty(cellphone)) {
            // Sends validation type "0" and only for a non-empty number, which submitMobile has
            // already checked.
            requestValidateCode(context, cellphone, "0");
        }
    }

    private String buildSignedParams() {
        // 交互入参检验规则
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        map.put("APPKEY_mobile", verifyToken);
        map.put("ValidateType", 0);
        String encode = SignUtil.createSign(map);
        return encode;
    }

    /**
     * 请求验证码接口 网络接口调用
     */
    public void requestValidateCode(final Context context, String mobile,
                                    String validateType) {
        nextButton.setText(getString(R.string.register_check_phone));
        http = HttpRequester.getInstance(context);

        // The form body goes into a new map on each call, with the mobile, the type and the signed
        // key.
        postDataMap = new ArrayMap<>();
        postDataMap.put("Mobile", mobile);
        postDataMap.put("ValidateType", validateType);
        // The key joins token, mobile and type with underscores before digesting and upper-casing.
        // Token "t", mobile "13812345678" and type "0" give the input "t_13812345678_0".
        String key = verifyToken + "_" + mobile + "_" + validateType;
        key = SignUtil.digest(key).toUpperCase();
        postDataMap.put("ValidateKEY", key);

        // A fresh header map is built here instead of reusing headers4, with the same four
        // entries.
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        map.put("token", "");
        map.put("version", String.valueOf(new VersionHelper(context).getVersionCode()));
        map.put("uid", "");

        http.setShowLoading(true);
        http.setHeaders(map);
        http.setMethod(HttpRequester.HttpMethod.POST);
        http.sendWithParams(ApiUrls.SEND_VALIDATE_CODE, postDataMap, new ValidateCodeCallback(
                this, context));
    }

    /**
     * Both callbacks are created once with this activity and reused by the startup requests.
     */
    private ResponseCallback getCallback = new VerifyTokenCallback(this);
    private ResponseCallback postCallback = new AboutCallback(this);


    /**
     * 点击空白处取消焦点
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the keyboard when the touch falls outside the phone field.
        if (!isTouchInView(mobileInput, event)) {
            DisplayUtils.hideKeyboard(mobileInput, context);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mobileInput = (EditText) findViewById(R.id.et_cellphone);
        nextButton = (TextView) findViewById(R.id.tv_next);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        agreementText = (TextView) findViewById(R.id.tv_agreement);

        mobileInput.addTextChangedListener(mobileWatcher);
        nextButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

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

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 final Intent data) {
        switch (requestCode) {
            // For request code 113, a non-empty CELLPHONE extra in the result fills the phone
            // field and puts the cursor at its end; a missing intent, extras or value leaves the
            // field unchanged.
            case 113:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        cellphone = extras.getString("CELLPHONE");
                        if (!TextUtils.isEmpty(cellphone)) {
                            mobileInput.setText(cellphone);
                            mobileInput.setSelection(mobileInput.getText()
                                    .toString().trim().length());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
