/*
 * Sends the app's user-account requests asynchronously through LYHttpClientUtil to paths under
 * LYConst.getBaseUrl(): SMS validation codes, password sign-in, third-party QQ/WeChat login and
 * registration, password reset, registration, profile upload, and adding, listing and deleting
 * album photos. Each method builds RequestParams, fires the request and reports back through a
 * callback, either LYOnResponseDataListener with raw or parsed data, or LoginOrRegist with success
 * or a failure message. Logins and registrations write shared state into LoginUser's static
 * setters and into SharedPreferences, both through SharedPreferencesHelper under
 * ServerKey.USER_INFO and a plain "userinfo" file. The third-party flow chains qqAndChartLoginSuc
 * to thirdLoginCode, then to either signIn (which calls login) or an avatar download followed by
 * thirdRegister. registTwo relies on LoginUser already holding the user id.
 */
package com.dalsanex.arocklite.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.user.model.ImageModel;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.model.User;
import com.dalsanex.arocklite.user.util.LYConst;
import com.dalsanex.arocklite.utils.LYDesEcbUtil;
import com.dalsanex.arocklite.utils.LYTimeCountUtil;
import com.dalsanex.arocklite.utils.LYTimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与后台联网发送相关的工具类
 *
 */
public class LYUserHttpSendUtil {
    /**
     * Log tag for most of the logging here; a few calls log under other tag strings instead.
     */
    private static final String TAG = "UserHttpSendUtil";

    /**
     * 向服务器注册时 获取注册验证码的方法
     * @param cellphone 注册的手机号
     * @param time countDown方法 控制点击的事件间隔
     */
    public static void getCode(final Context context, String cellphone, final LYTimeCountUtil time){
        // 建vcode,value键值对类  （涉及到嵌套，为了避免混淆，另建hashtable）
        Hashtable<String, String> vcode = new Hashtable<String, String>();
        // The number travels twice in this request: nested as validation_code[cellphone] through
        // this table, and again as a top-level cellphone parameter added further down.
        vcode.put("cellphone", cellphone);

        // 创建RequestParams 便于拼接参数
        RequestParams code = new RequestParams();
        // 给RequestParams添加值
        code.put("validation_code", vcode);
        code.put("cellphone", cellphone);
        Log.d(TAG, code.toString());
        Log.d(TAG, LYConst.getBaseUrl() + "/validation_codes.json");

        // Sent with postNoHeader, as login is; the other requests in this class go through post,
        // put, get or delete.
        LYHttpClientUtil.postNoHeader(context, LYConst.getBaseUrl() + "/validation_codes.json", code,
                new LYHttpClientUtil.OnRequestSuccess() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d(TAG, response.toString());
                        String info = null; //  说明
                        try {
                            // getBoolean throws JSONException when "success" is missing or not a
                            // boolean; the catch below only prints the trace, so the user sees no
                            // toast and the countdown does not start.
                            boolean success = response.getBoolean("success"); // 判断参数是否正确
                            Log.d(TAG, (response.toString() + success));
                            if (success) {
                                // The countdown that limits repeat taps is started only once the
                                // server confirms the SMS was sent; on rejection the button timing
                                // is left to the caller.
                                time.start(); // 开始倒计时
                                Toast.makeText(context, "短信已发出，请耐心等候", Toast.LENGTH_SHORT).show();
                            } else {
                                // getString throws JSONException when "info" is absent, so a
                                // rejection without that field ends in the catch below with no
                                // toast shown.
                                info = response.getString("info");
                                if (info == null)
                                    info = "短信发送失败";
                                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                                Log.d(TAG, "手机号码已经注册,短信发送失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable) {
                        // Network failure only reaches the superclass handler: no toast, no
                        // callback and no countdown, so the caller gets no signal.
                        super.onFailure(statusCode, headers, throwable);

                    }
                });
    }

    /**
     * 登陆的接口
     * @param usercellphone
     * @param userpassword
     * @param onResponseDataListener 网络请求的接口
     */
    public static void login(final Context context, final String usercellphone, final String userpassword,
                             final LYOnResponseDataListener onResponseDataListener) {
        // 向服务器发起登陆请求
        RequestParams user = new RequestParams();
        // Credentials go as flat username/password fields, unlike registration and reset, which
        // nest their fields under "user".
        user.put("username", usercellphone);
        user.put("password", userpassword);

        Log.e("Zhangsan", "LYUserHttpSendUtil 登陆传入的user信息 = " + usercellphone);


        LYHttpClientUtil.postNoHeader(context, LYConst.getBaseUrl() + "/auth/sign_in", user,
                new LYHttpClientUtil.OnRequestSuccess() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        Log.e("Zhangsan", "请求接口成功 登陆接口 " + LYConst.getBaseUrl()
                                + "/auth/sign_in 返回 statusCode= " + statusCode + " response= "  + response);


                        // The JSONObject is passed on unparsed; deciding whether the login
                        // actually succeeded is left to the listener, as signIn does with
                        // LYJsonToLoginUser.
                        onResponseDataListener.responseData(response);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, throwable);

                        Log.e("Zhangsan", "请求接口失败 登陆接口： " + LYConst.getBaseUrl()
                                + "/auth/sign_in 返回 statusCode= " + statusCode + " throwable = " + throwable);

                        // Only the status code is forwarded; the throwable is logged and then
                        // dropped.
                        onResponseDataListener.onFailure(statusCode);
                    }
                });
    }

    /**
     * 登陆方法
     * @param cellphone
     * @param password
     * @param result 回调函数
     */
    public static void signIn(final Context mContext, final String cellphone,final String password, final String loginType,final LoginOrRegist result) {
        // Wraps login and turns its raw response into a LoginOrRegist outcome, saving the
        // credentials only when the response is accepted.
        login(mContext, cellphone, password, new LYOnResponseDataListener() {

            public void responseData(Object obj) {
                // The cast holds because login always hands its listener the JSONObject from
                // onSuccess.
                JSONObject response = (JSONObject) obj;
                // The boolean returned here alone decides success or failure; nothing else in the
                // response is checked.
                boolean flag = LYJsonToLoginUser.getLoginUser(response,mContext);
                if (flag) {
                    // Password and login type are written to LoginUser and to preferences only
                    // after a successful parse, so a failed attempt leaves the previously stored
                    // values in place.
                    LoginUser.setPassword(password);
                    LoginUser.setLoginType(loginType);
                    // 将password和登录方式存入sharedpreferences中
                    SharedPreferencesHelper.getInstance(mContext, ServerKey.USER_INFO).putStringValue(ServerKey.USER_PASSWORD, password);
                    SharedPreferencesHelper.getInstance(mContext, ServerKey.USER_INFO).putStringValue(ServerKey.LOGIN_WAY, loginType);
                    // success() is called only after both preference writes have been issued, so
                    // the caller can read the saved login way immediately.
                    result.success();

                } else {
                    result.failure("登录失败");

                }
            }

            // A transport failure and a rejected response both give the same message; the status
            // code is not passed on.
            public void onFailure(int statusCode) {
                result.failure("登录失败");


            }
        });
    }

    /**
     * 点击第三方登陆后，获取手机验证码
     * @param context
     * @param similarCellphone 用于验证码生成手机号，不是用户手机号
     * @param onResponseDataListener 回调函数
     */
    public static void thirdLoginCode(final Context context, String similarCellphone, final LYOnResponseDataListener onResponseDataListener)  {
        //手机号
        String value = "";
        JSONObject map = new JSONObject();
        try {
            map.put("username",similarCellphone);
            map.put("time", LYTimeUtil.getCurrentTime());

            String data = map.toString();
            // The same key literal is used to decode the reply below; the two must stay identical
            // or the server's vcode cannot be read.
            String key = "CHANGEME";
            System.out.println(	"明文：" + data);
            String encryptData = "";
            encryptData = LYDesEcbUtil.encode(key, data);
            System.out.println("加密后：" + encryptData );
            // If encoding throws, both catches only print the trace, value stays the empty string,
            // and the request is still sent with an empty cellphone.
            value = encryptData;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception be){
            be.printStackTrace();
        }

        Hashtable<String, String> vcode = new Hashtable<String, String>();
        vcode.put("cellphone", value);
        // request_type marks this as a third-party request, unlike the plain getCode request.
        vcode.put("request_type", "third_party"); //短信验证码服务端标识

        // 创建RequestParams 便于拼接参数
        RequestParams code = new RequestParams();
        // 给RequestParams添加值
        code.put("validation_code", vcode);
        Log.i(TAG,"thirdLoginCode request => " +  code.toString());

        // Uses post rather than the postNoHeader used by getCode, although both hit the same
        // validation_codes path.
        LYHttpClientUtil.post(context,LYConst.getBaseUrl() + "/validation_codes.json" , code,
                new LYHttpClientUtil.OnRequestSuccess() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.i(TAG, response.toString());

                        // 判断参数是否正确
                        try {
                            // On success the reply's "vcode" field holds encoded text; it is
                            // decoded with the same key and parsed into the JSON object that
                            // qqAndChartLoginSuc reads "vcode" and "password" from.
                            if (response.getBoolean("success")) {
                                String vcodep = response.getString("vcode");
                                String valueEncrypted = vcodep;

                                String keyd = "CHANGEME";

                                String decryptedData = LYDesEcbUtil.decodeValue(keyd, valueEncrypted);


                                // Throws JSONException if the decoded text is not valid JSON; that
                                // case is reported below as responseData(null).
                                JSONObject vcodeJSON = new JSONObject(decryptedData);

                                onResponseDataListener.responseData(vcodeJSON);

                            } else {
                                // null means the server answered but said no; transport failures
                                // go to onFailure with the status code instead.
                                onResponseDataListener.responseData(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onResponseDataListener.responseData(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, throwable);
                        Log.i(TAG, "error statusCode => " +  statusCode);
                        // Forwards only the status code, which qqAndChartLoginSuc prefixes to its
                        // failure message.
                        onResponseDataListener.onFailure(statusCode);
                    }
                });
    }

    /**
     * 第三方用户第一次登陆以后 会给用户服务器注册新用户
     * @param user 用户信息实体
     * @param vcode 点击第三方登陆后后台获取的验证码
     * @param loginType
     * @param result 回调函数
     */
    public static void thirdRegister(final Activity context, final User user, final String vcode,final String loginType,final String password, final LoginOrRegist result) {

        RequestParams param = new RequestParams();
        param.put("cellphone", user.getCellphone());
        param.put("show_name", user.getUserName());
        // "女" is sent as 0 and any other value as 1; a null sex throws NullPointerException before
        // any request is sent.
        param.put("sex", user.getSex().equals("女") ? 0 : 1);
        param.put("password",password);
        param.put("password_confirmation",password);

        // The avatar is a local file path, typically the image saved by the download in
        // qqAndChartLoginSuc, not a URL.
        String avatarPath = user.getAvatarUrl(); // 获取文件的地址
        if (avatarPath != null) {
            File avatar = null;
            try {
                avatar = new File(user.getAvatarUrl());
                // RequestParams.put with a File throws FileNotFoundException when the path does
                // not exist; the catch then lets registration go ahead without an avatar.
                param.put("avatar", avatar);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        param.put("vcode", vcode); // 验证码


        Log.i(TAG, "thirdRegister cellphone => " + user.getCellphone());

        // Registers through /auth.json, while rigistForServer uses /auth with fields nested under
        // "user"; here the fields are flat.
        LYHttpClientUtil.post(context, LYConst.getBaseUrl() + "/auth.json", param,
                new LYHttpClientUtil.OnRequestSuccess() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.i(TAG, response.toString());

                        // The registration response is parsed the same way as a sign-in response;
                        // its boolean result picks the branch.
                        boolean flag = LYJsonToLoginUser.getLoginUser(response,context);
                        if (flag) {
                            // LoginUser and the USER_INFO preferences get the vcode as the
                            // password, while the separate "userinfo" file below gets the password
                            // parameter, so the two stores hold different values.
                            LoginUser.setPassword(vcode); // 验证码
                            LoginUser.setLoginType(loginType);

                            // 将password存入sharedpreferences中
                            SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO).putStringValue(ServerKey.USER_PASSWORD, vcode);

                            SharedPreferences sharedPrefs = context.getSharedPreferences("userinfo", 0);
                            SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
                            sharedPrefsEditor.putString("cellphone", LoginUser.getCellphone()); // 手机号
                            sharedPrefsEditor.putString("password",password);
                            sharedPrefsEditor.putString("login_way", loginType);
                            // commit() writes synchronously, so the values are on disk before
                            // success() runs.
                            sharedPrefsEditor.commit();

                            // success() is reported before the avatar file is removed.
                            result.success();

                            // 注册成功后删除下载的头像文件
                            if (avatarPath != null) {
                                File file = new File(avatarPath);
                                file.delete();
                            }

                        } else {
                            result.failure("初始化用户信息失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, throwable);
                        // The status code is put in front of the message, for example "500
                        // 初始化用户信息失败".
                        result.failure( statusCode + " 初始化用户信息失败");
                    }
                });

    }

    /**
     * 微信登录 & QQ登录　完成以后的响应方法
     * @param context
     * @param similarCellphone 用于验证码生成手机号，不是用户手机号
     * @param userAccount
     * @param loginType
     * @param userImage
     * @param userSex
     * @param result
     */
    public static void qqAndChartLoginSuc(final Activity context, final String similarCellphone, final String userAccount, final String loginType, final String userImage,final String userSex,final LoginOrRegist result){

        // Drives the whole third-party login: fetch the encoded code, then either sign in to an
        // existing account or download the avatar and register a new one.
        Log.i(TAG,"微信登录 & QQ登录　------  qqAndChartLoginSuc");
        //第一步  登录以后再和自己服务器进行连接  上传第三方颁发的信息 同时得到第三方登录验证码
        thirdLoginCode(context, similarCellphone, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object obj) {
                // null arrives when the server refused or the reply could not be decoded, so both
                // cases fail with the same message.
                if(obj != null){
                    try {
                        // obj is already a JSONObject; it is rebuilt from its text so that this
                        // step does not depend on that type.
                        JSONObject json = new JSONObject(obj.toString());
                        //第二步 取出验证码和密码
                        final String vcode = json.getString("vcode");
                        // getString throws JSONException when "password" is missing, which fails
                        // the flow through the catch below.
                        final String password = json.getString("password");
                        if(vcode != null){
                            // The literal "LOGO" marks an account that already exists, so the
                            // server-supplied password signs in directly; any other vcode is used
                            // as the code for a new registration.
                            if(vcode.equals("LOGO")){
                                //第三步 验证码为LOGO时直接登录后台
                                Log.i(TAG,"微信登录 & QQ登录　第三方登录后　登录后台");
                                signIn(context, similarCellphone,password,loginType, result);
                            }else{
                                Log.i(TAG,"微信登录 & QQ登录　第三方登录后　下载头像");
                                //第四步 下载头像传头像注册
                                LYImageManager.getInstance().getImage(new LYImageManager.ImageManagerParams(userImage,new LYImageManager.ImageManagerListener(){
                                    @Override
                                    public void onReceiveImage(LYImageManager.ImageManagerResult mResult) {
                                        User user = new User();
                                        user.setCellphone(similarCellphone);
                                        user.setUserName(userAccount);
                                        user.setSex(userSex);
                                        // The avatar path is set only when an image was received,
                                        // so thirdRegister skips the file upload otherwise.
                                        if(mResult.image != null){
                                            user.setAvatarUrl(mResult.fileSaveFullPath);
                                        }
                                        Log.i(TAG,"微信登录 & QQ登录 第三方登录后　注册上传用户信息");
                                        thirdRegister(context, user, vcode, loginType, password, result);
                                    }
                                },new LYImageManager.ImageSize(300, 300)));
                            }
                        }else{
                            result.failure("初始化用户信息失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.failure("初始化用户信息失败");
                    }
                }else{
                    result.failure("初始化用户信息失败");
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // Transport failure from thirdLoginCode; the status code is included in the
                // message.
                result.failure(statusCode + " 初始化用户信息失败");
            }
        });

    }




    /**
     * 重置密码提交网络请求 接口方法
     * @param cellphone 手机号
     * @param validation_code 验证码
     * @param getuserpassword 用户输入的新密码
     * @param onResponseDataListener 回调函数
     */
    public static void resetPassword(Context context, String cellphone, String validation_code, String getuserpassword,
                                     final LYOnResponseDataListener onResponseDataListener) {
        // 放在hashmap中 包含驾到user中
        HashMap<String, String> user = new HashMap<String, String>();
        // Fields are nested under "user", so the server receives user[cellphone], user[vcode] and
        // user[password].
        user.put("cellphone", cellphone);
        user.put("vcode", validation_code);
        user.put("password", getuserpassword);

        // 创建RequestParams 便于拼接参数
        RequestParams userparams = new RequestParams();
        // 给RequestParams添加值
        userparams.put("user", user);

        // The new password is posted together with the SMS code that getCode requested for this
        // number.
        LYHttpClientUtil.post(context, LYConst.getBaseUrl() + "/auth/password", userparams,
                new LYHttpClientUtil.OnRequestSuccess() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d(TAG, "response => " + response.toString());

                        try {
                            boolean success = response.getBoolean("success");

                            if (success) {
                                // The outcome is reported as the strings "success" or "onFailure",
                                // so callers must compare strings rather than test for null.
                                onResponseDataListener.responseData("success");

                            } else {
                                onResponseDataListener.responseData("onFailure");
                            }

                        } catch (JSONException e) {
                            // A reply without a boolean "success" only prints the trace; the
                            // listener is never called.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, throwable);
                        onResponseDataListener.onFailure(statusCode);
                    }
                });
    }


    /**
     * 注册
     * @param phoneNum
     * @param passWord
     * @param code
     * @param result
     */
    public static void rigistForServer(final Context context, String phoneNum, final String passWord,
                                       String code, final LoginOrRegist result) {

        // 放在hashtable中 包含驾到user中
        Hashtable<String, String> user = new Hashtable<String, String>();
        // Fields are nested under "user"; the vcode is the SMS code obtained through getCode.
        user.put("cellphone", phoneNum);
        user.put("password", passWord);
        user.put("password_comfirmation", passWord);
        user.put("vcode", code);

        // 创建RequestParams 便于拼接参数
        RequestParams userparams = new RequestParams();

        // 给RequestParams添加值
        userparams.put("user", user);

        Log.e("Zhangsan", "UserHttpSendUtil 注册时传入的user信息 = " + phoneNum);

        // Registration for ordinary cellphone accounts; the third-party path uses thirdRegister
        // instead.
        LYHttpClientUtil.post(context, LYConst.getBaseUrl() + "/auth", userparams,
                new LYHttpClientUtil.OnRequestSuccess() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            boolean success = response.getBoolean("success");
                            if (success) {
                                // getJSONObject and each getString below throw when a key is
                                // missing, so one absent field turns an accepted registration into
                                // the "数据解析失败" failure, with nothing saved.
                                JSONObject userJson = response.getJSONObject("user");
                                // user的json取完后解析

                                Log.e("Zhangsan", "注册时成功，response = " + response.toString());

                                String userId = userJson.getString("id");
                                String nickname = userJson.getString("show_name");
                                // This phoneNum is the server's value and shadows the parameter of
                                // the same name.
                                String phoneNum = userJson.getString("cellphone");
                                String username = userJson.getString("username");
                                String email = userJson.getString("email");
                                String avatarUrl = userJson.getString("avatar_url");

                                // 将用户信息存入sharedpreferences中
                                if (!TextUtils.isEmpty(userId))
                                    SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO).putStringValue("id", userId);
                                if (!TextUtils.isEmpty(nickname))
                                    SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO).putStringValue("show_name", nickname);
                                if (!TextUtils.isEmpty(phoneNum))
                                    SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO).putStringValue("cellphone", phoneNum);
                                if (!TextUtils.isEmpty(username))
                                    SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO).putStringValue("username", username);
                                if (!TextUtils.isEmpty(email))
                                    SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO).putStringValue("email", email);
                                if (!TextUtils.isEmpty(avatarUrl))
                                    SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO).putStringValue("avatar_url", avatarUrl);

                                // 将用户信息存入LoginUser单例中
                                LoginUser.setUserId(userId);
                                LoginUser.setCellphone(phoneNum);
                                LoginUser.setHasLogin(true);
                                // The server returns a relative path that is prefixed with the
                                // base URL, so base + "/a.png" becomes the full address; loadPhoto
                                // prefixes with getBaseFileUrl instead.
                                LoginUser.setAvataUrl(LYConst.getBaseUrl()
                                        + avatarUrl);
                                LoginUser.setUserName(nickname);
                                LoginUser.setEmail(email);
                                LoginUser.setName(username);
                                // The password saved is the one the user typed, not a value from
                                // the response; registTwo later writes it to the "userinfo" file.
                                LoginUser.setPassword(passWord);
                                /**
                                 * 区分第三方登陆 和 普通方式登陆
                                 * cellphone 普通登陆方式
                                 */
                                LoginUser.setLoginType("cellphone");
                                result.success();

                            } else {
                                result.failure("注册失败");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            result.failure("注册失败:数据解析失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, throwable);
                        // A 403 gets a specific message covering an existing account or a wrong
                        // code; every other status gets the generic one.
                        if (statusCode == 403) {
                            Log.e("Zhangsan", "onFailure_statusCode = " + statusCode);

                            result.failure("注册失败:此用户已注册或验证码错误");
                        } else {

                            result.failure("注册失败");
                        }
                    }
                });

    }



    /**
     * 上传用户信息
     *
     * @param user 用户信息实体
     * @param onResponseDataListener 网络请求接口
     */
    public static void uploadUserInfo(Context context, User user, final LYOnResponseDataListener onResponseDataListener) {
        RequestParams userparams = new RequestParams();
        // Only non-null fields are added, so the PUT changes just the fields that were set; for
        // example registTwo sends name, sex and birthday but no signature.
        if (user.getSex() != null)
            userparams.put("sex", user.getSex().equals("男") ? 1 : 0);
        if (user.getBirthday() != null)
            userparams.put("birthday", user.getBirthday());
        if (user.getUserName() != null)
            userparams.put("show_name", user.getUserName());
        if (user.getSignature() != null)
            userparams.put("signature", user.getSignature());
        if (user.getHobby() != null)
            userparams.put("hobbies", user.getHobby());
        if (user.getLikePosition() != null)
            userparams.put("frequent_place", user.getLikePosition());
        if (user.getJob() != null)
            userparams.put("occupation", user.getJob());
        if (user.getBloodType() != null)
            userparams.put("blood_type", user.getBloodType());

        String avatarPath = user.getAvatarUrl(); // 获取文件的地址
        if (avatarPath != null) {
            File avatar = null;
            try {
                avatar = new File(user.getAvatarUrl());
                // A missing file throws FileNotFoundException, and the update is then sent without
                // the avatar.
                userparams.put("avatar", avatar);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }


        Log.d(TAG, "------" + userparams.toString());
        Log.d(TAG, "------" + LYConst.getBaseUrl() + "/users/"
                + user.getRealUserId() + ".json");
        // The update goes as a PUT to the user's own resource, keyed by getRealUserId.
        LYHttpClientUtil.put(context, LYConst.getBaseUrl() + "/users/"
                        + user.getRealUserId() + ".json", userparams,
                new LYHttpClientUtil.OnRequestSuccess() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d(TAG, "------" + response.toString());
                        // The updated user in the response is parsed into the login state again;
                        // that result decides "success" or null.
                        boolean flag = LYJsonToLoginUser.getLoginUser(response,context);
                        if (flag) {
                            onResponseDataListener.responseData("success");
                        } else {
                            onResponseDataListener.responseData(null);

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, throwable);
                        onResponseDataListener.onFailure(statusCode);
                    }
                });
    }

    /**
     * 注册第二次调用接口
     * @param peopleName
     * @param peopleSex
     * @param peopleBirth
     * @param uploadImgePath
     * @param result
     */
    public static void registTwo(Context context, String peopleName,
                                 String peopleSex, String peopleBirth, String uploadImgePath,
                                 final LoginOrRegist result) {

        User user = new User();
        // The id comes from LoginUser, so this must run after registration or login has set it
        // there.
        user.setUserId(LoginUser.getUserId());
        user.setUserName(peopleName);
        user.setSex(peopleSex);
        user.setBirthday(peopleBirth);
        // A null path leaves the avatar unset, so uploadUserInfo sends no file.
        if (uploadImgePath != null) {
            user.setAvatarUrl(uploadImgePath); // 获取文件的地址

        }

        uploadUserInfo(context, user, new LYOnResponseDataListener() {

            @Override
            public void responseData(Object obj) {
                if (obj == null) {
                    String str = "上传用户信息失败";

                    result.failure(str);
                } else {
                    // Runs only after a successful upload, before the login data is written to the
                    // "userinfo" file.
                    TripApplication.getInstance().setupLoginUser(context);

                    SharedPreferences sharedPrefs = context.getSharedPreferences("userinfo", 0);
                    SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
                    sharedPrefsEditor.putString("cellphone", LoginUser.getCellphone()); // 手机号
                    // The password comes from LoginUser, where rigistForServer stored the typed
                    // password.
                    sharedPrefsEditor.putString("password", LoginUser.getPassword()); // 密码
                    // The login way is always "cellphone" here, matching the type rigistForServer
                    // sets.
                    sharedPrefsEditor.putString("login_way", "cellphone");
                    sharedPrefsEditor.commit();



                    result.success();
                }
            }

            // Transport failure and a rejected update give the same message.
            public void onFailure(int statusCode) {
                String info = "上传用户信息失败";
                result.failure(info);
            }
        });
    }

    /**
     * 用户上传图片
     *
     * @param imagePath
     * @param onResponseDataListener
     */
    public static void uploadPhoto(Context context, String imagePath,
                                   final LYOnResponseDataListener onResponseDataListener) {
        RequestParams paraimg = new RequestParams();
        File file = null;
        try {
            file = new File(imagePath);
            // A missing file throws FileNotFoundException; the upload is then still sent, without
            // the "image" part.
            paraimg.put("image", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Goes through postThread, unlike the other posts, and files the photo under the album of
        // the user id currently in LoginUser.
        LYHttpClientUtil.postThread(context, LYConst.getBaseUrl() + "/users/"
                + LoginUser.getUserId() + "/user_albumns.json", paraimg,
                new LYHttpClientUtil.OnRequestSuccess() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d(TAG, response.toString());
                        Log.d("UserInfomationActivity", "上传相片成功 => "
                                + response.toString());
                        // "success" is reported for any successful HTTP reply; the response body
                        // is only logged.
                        onResponseDataListener.responseData("success");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, throwable);
                        onResponseDataListener.onFailure(statusCode);
                    }
                });
    }

    /**
     * 获取用户照片
     */
    public static void loadPhoto(Context context, String userId, final LYOnResponseDataListener onResponseDataListener) {
        LYHttpClientUtil.get(context, LYConst.getBaseUrl() + "/users/" + userId
                + "/user_albumns.json", new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, response.toString());
                try {
                    boolean flag = response.getBoolean("success");
                    // The list is created before the flag check, so "success": false gives an
                    // empty list rather than null; null means the JSON could not be read.
                    ArrayList<ImageModel> photoImage = new ArrayList<ImageModel>();
                    if (flag) {
                        JSONArray jsonArray = response.getJSONArray("user_albumns");
                        int photoLength = jsonArray.length();
                        // A single entry without "id" or "image_url" throws and turns the whole
                        // result into null, dropping the entries already read.
                        for (int i = 0; i < photoLength; i++) {
                            JSONObject list = jsonArray.getJSONObject(i);
                            ImageModel imageModel = new ImageModel();

                            //给相册界面传值
                            String id = list.getString("id");
                            // Image paths are made absolute with getBaseFileUrl, not getBaseUrl.
                            String img = LYConst.getBaseFileUrl() + list.getString("image_url");

                            imageModel.setUrl(img);
                            imageModel.setId(id);
                            photoImage.add(imageModel);
                        }

                        onResponseDataListener.responseData(photoImage);

                    } else {
                        onResponseDataListener.responseData(photoImage);

                    }
                } catch (JSONException e) {
                    onResponseDataListener.responseData(null);

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                onResponseDataListener.onFailure(statusCode);

            }
        });

    }

    /**
     * Deletes one album entry; id is the value loadPhoto stores through ImageModel.setId, and the
     * path uses the user id in LoginUser.
     */
    public static void deletePhoto(Context context, String id, final LYOnResponseDataListener onResponseDataListener) {
        LYHttpClientUtil.delete(context, LYConst.getBaseUrl() + "/users/"
                + LoginUser.getUserId() + "/user_albumns/" + id + ".json",
                new LYHttpClientUtil.OnRequestSuccess() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d(TAG, response.toString());
                        // The raw response goes to the listener, so the caller checks the result
                        // itself.
                        onResponseDataListener.responseData(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, throwable);
                        onResponseDataListener.onFailure(statusCode);
                    }
                });
    }

    /**
     * 注册，登录回调接口
     */
    public interface LoginOrRegist{
        /**
         * Called only after the request has succeeded and the login state has been saved.
         */
        public void success();
        /**
         * Every caller in this class passes a String message, sometimes prefixed with the HTTP
         * status code.
         */
        public void failure(Object str);
    }
}
