/*
 * Asks for the password again to sign back in as the username passed in the launching intent. The
 * sign-in button checks that the field is non-empty, shows a loading dialog and posts the
 * credentials. A successful reply saves them in the userinfo preferences, fills the shared
 * LoginUser state and the token, and opens the main tabs. Switching account instead clears
 * userinfo and opens the login screen. The back key is swallowed, so leaving goes through one of
 * these two paths.
 */
package com.alvetia.travel.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.alvetia.travel.ui.user.ForgotPasswordActivity;
import com.alvetia.travel.ui.user.LoginActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.network.LYHeaderSave;
import com.dalsanex.arocklite.network.LYHttpUtil;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CancleActivity extends LYParentActivity {

    public static final String TAG = "CancleActivity";
    EditText cPassword;
    Button login;
    TextView changeAccount;
    /**
     * doSignIn sets this, and SignIn's callback reads it when saving credentials.
     */
    String password;
    String name;
    /**
     * Written under isMemory when a login succeeds.
     */
    static String YES = "yes";
    TextView forgotPassword;

    private LYLoadingDialog loadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_cancle_activity);

        // One dialog is reused across attempts; each response branch in SignIn dismisses it.
        loadDialog = new LYLoadingDialog(this);
        loadDialog.setTitle("正在登录...");

        initView();
    }

    /**
     * Empty override, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public void initView() {
        cPassword = (EditText) findViewById(R.id.change_login_password);
        login = (Button) findViewById(R.id.change_login);
        changeAccount = (TextView) findViewById(R.id.change_login_account);
        forgotPassword = (TextView) findViewById(R.id.change_login_imagee_login_forgot_password);

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CancleActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSignIn();
            }
        });
        //切换到别的账号
        changeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到登录界面

                SharedPreferences delUserPF = getSharedPreferences("userinfo", Context.MODE_PRIVATE);//本地存储
                // clear() removes every key in userinfo, including the saved username, password
                // and isMemory, before the login screen opens.
                delUserPF.edit().clear().commit();

                Intent intent = new Intent();
                intent.setClass(CancleActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true when the text is non-empty, and doSignIn treats false as missing input. For
     * example, "abc" gives true and an empty field gives false.
     */
    private boolean isDefaultData(String str) {
        return  !str.equals("") && str != null ;
    }

    public void doSignIn() {
        password = cPassword.getText().toString();

        if (!isDefaultData(password)){
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }
        else {
            // The dialog is shown before the request starts; the success and failure handlers both
            // dismiss it on every path.
            loadDialog.show();
            SignIn();
        }
    }

    public void SignIn() {
        // The username comes only from the launching intent's username extra; nothing on this
        // screen edits it.
        name = getIntent().getStringExtra("username");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", name);
        params.put("password", password);
        // RequestParams nests the map under the user key, so the request carries user[username]
        // and user[password].
        RequestParams userparams = new RequestParams();
        userparams.put("user", params);
        Log.d(TAG, "username => " + name);
        LYHttpUtil.post("https://api.travel.example/api/v1/users/sign_in.json", userparams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "登录收到服务器消息");
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "statusCode => " + statusCode);
                try {
                    // All four fields must be present. If any getString throws, control drops to
                    // the error check below instead of logging in.
                    String token = response.getString("token");
                    String userId = response.getString("user_id");
                    String icon = response.getString("icon");
                    String cellPhone = response.getString("cellphone");

                    SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);//本地存储
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("username", name);
                    editor.putString("password", password);
                    editor.putString("isMemory", YES);
                    // commit writes the preferences synchronously, before the main tabs are
                    // started.
                    editor.commit();

                    LoginUser.setAvataUrl(icon);

                    LYHeaderSave.setToken(CancleActivity.this, token);
                    LoginUser.setUserId(userId);
                    LoginUser.setCellphone(cellPhone);
                    LoginUser.setHasLogin(true);

                    Intent mIntent = new Intent();
                    mIntent.setClass(CancleActivity.this, MainTabActivity.class);
                    startActivity(mIntent);
                    Toast.makeText(CancleActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    loadDialog.dismiss();
                    // Returning here skips the error handling below once login has succeeded.
                    return;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // The error field's text is compared with an exact JSON string. Only that
                    // exact match gives the wrong-credentials message; any other text gives the
                    // generic failure.
                    if (response.getString("error").equals("{\"status\":-1}")){
                        Toast.makeText(CancleActivity.this, "账号密码错误,登录失败", Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    } else {
                        LYToastUtil.showShortToast(CancleActivity.this, "登录失败");
                        loadDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LYToastUtil.showShortToast(CancleActivity.this, "登录失败");
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                LYToastUtil.showShortToast(CancleActivity.this, "登录失败，请检您的网络是否正常");
                Log.d(TAG, "登录错误");
                loadDialog.dismiss();
            }
        });
    }
}
