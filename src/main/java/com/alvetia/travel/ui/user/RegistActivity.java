/*
 * First registration step: the user enters a phone number, a password and a verification code. The
 * get-code label checks the phone number and asks the parent class to send a code; the next-step
 * label runs regist, which checks all three fields in turn. Only when every check passes are the
 * values handed to the parent's regist together with RegistTwoActivity as the screen that follows.
 */
package com.alvetia.travel.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.user.view.LYParentRegistActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

public class RegistActivity extends LYParentRegistActivity implements  View.OnClickListener {

    public static final String TAG = "RegistActivity";
    EditText et_phone_number, et_password, et_code;
    TextView bt_Regist, tv_getCode;
    private LYCustomToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_regist);
        initToolBar();
        initView();
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("注册(1/2)");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back closes through the shared activity manager's finishLastActivity rather than
                // by calling finish() directly.
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    public void initView() {
        et_phone_number = (EditText) findViewById(R.id.regist_phone_number);
        et_password = (EditText) findViewById(R.id.regist_password1);
        et_code = (EditText) findViewById(R.id.regist_code);

        tv_getCode = (TextView) findViewById(R.id.regist_getcode);
        tv_getCode.setOnClickListener(this);
        // The same get-code view is also handed to the parent through setTimeCountView, so this
        // listener and the parent both hold it.
        setTimeCountView(tv_getCode);
        bt_Regist = (TextView) findViewById(R.id.regist_to_regist);
        bt_Regist.setOnClickListener(this);

    }

    /**
     * Overwritten from the input fields on each tap and never trimmed, so spaces count toward the
     * eleven-character length check.
     */
    private String code, passWord, phoneNumber;

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.regist_getcode://验证码
                phoneNumber = et_phone_number.getText().toString();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Only the length is tested: "13800000000" (11 characters) passes,
                    // "1380000000" (10) shows the toast, and any 11 characters, digits or not, are
                    // accepted.
                    if (phoneNumber.length() != 11) {
                        Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        doGetCode(phoneNumber);
                    }
                } else {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.regist_to_regist://下一步
                regist();
                break;

            default:
                break;
        }
    }

    /**
     * Only forwards to the parent implementation, so sending the code behaves exactly as the
     * parent does.
     */
    @Override
    public void doGetCode(String phone) {
        super.doGetCode(phone);
    }

    /**
     * Checks run in a fixed order: phone empty, phone length, password empty, code empty. The
     * first failing check shows its toast and nothing further runs; the code field is read only
     * after the phone and password have passed.
     */
    public void regist() {
        phoneNumber = et_phone_number.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (phoneNumber.length() != 11) {
                Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            } else {
                passWord = et_password.getText().toString();
                if (TextUtils.isEmpty(passWord)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    code = et_code.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // super is named to reach the parent's four-argument method; the
                        // no-argument regist in this class is a separate overload.
                        super.regist(phoneNumber, passWord, code, RegistTwoActivity.class);
                    }
                }

            }
        } else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }


    }
}
