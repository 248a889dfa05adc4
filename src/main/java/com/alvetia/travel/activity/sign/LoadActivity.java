/*
 * Startup screen that decides where the app opens. onResume starts a LoadRunnable thread once per
 * creation, and outside code calls back in through the static accessors; runCheckFirstEnter runs
 * checkFirstEnter, which reads the flags of the login-info model. A first start opens the guide
 * and saves default settings; otherwise routeByState picks guest mode, the login screen or
 * toLogin, which checks saved account and profile data to open the main screen, the login screen
 * or a confirm dialog. The main, guest and dialog exits save updated flags through LoginInfoDao so
 * the next start takes the matching route.
 */
package com.alvetia.travel.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.LoginInfoModel;
import com.alvetia.travel.model.SettingStatusModel;
import com.alvetia.travel.model.UserInfoModel;

import unnamed.AnalyticsHelper;
import unnamed.EventTracker;
import unnamed.ToastUtil;
import unnamed.LoadHandler;
import unnamed.LoadRunnable;
import unnamed.ConfirmCallback;
import unnamed.LoginInfoDao;
import unnamed.PreferenceUtil2;
import unnamed.UserPrefs;
import unnamed.ConfirmDialog;

/**
 *  加载页面
 */
public class LoadActivity extends SignBaseActivity {

    private Context context = this;                                 // 上下文
    private Intent intent;
    private ConfirmDialog dialog;									// 登录提示 Dialog

    private boolean isFirstEnter = false;							// 是否有引导页, true-进入主页面 false-进入引导页
    private boolean isFirstEnterFree = false;						// 是否以游客模式进入
    private boolean isFirstLogin = false;							// 是否需要进入登录界面
    private boolean isTrue = false;									// 是否是用户登录
    private boolean isThirdLogin = false;							// 是否注册为第三方登录

    private String account, password;							    // 账号和密码
    private String nickName, avatar, birthday, provider;		    // 昵称, 头像, 生日, 登录平台

    private Thread thread;										    // 线程

    /**
     * Replaced with a fresh guest record in enterAsGuest and set to null in onDestroy.
     */
    private UserInfoModel.Data userData = new UserInfoModel().new Data();		    // 数据模型
    /**
     * Defaults until replaced through setLoginInfo; every routing decision reads this instance.
     */
    private LoginInfoModel loginInfo = new LoginInfoModel();

    private Handler handler = new Handler();

    /**
     * Set in onCreate and cleared on the first onResume, so returning to the screen does not start
     * a second load thread.
     */
    private boolean shouldLoad = false;

    /**
     * Cleared in onDestroy so no queued message reaches the destroyed activity.
     */
    private Handler uiHandler = new LoadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);

        // 设置页面标签
        setPageNameTag(getResources().getString(R.string.load_page));

        shouldLoad = true;

    }

    @Override
    protected void onResume() {
        if (shouldLoad) {
            shouldLoad = false;
            thread = new Thread( new LoadRunnable(this));
            thread.start();
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 释放资源
        handler.removeCallbacksAndMessages(null);
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }

        uiHandler.removeCallbacksAndMessages(null);

        userData = null;
        context = null;
        shouldLoad = false;

        // Cancelled so the dialog does not outlive the activity.
        if(dialog !=null){
            dialog.cancel();
            dialog =null;
        }

        super.onDestroy();
    }

    /**
     * 检测，是否是第一次进入
     */
    private void checkFirstEnter() {
        // false sends this start to the guide screen; true takes the normal route.
        isFirstEnter = loginInfo.isFirstenter();		    // 是否有引导页
        ToastUtil.log("isFirstEnter(相反值) = " + isFirstEnter);

        isFirstEnterFree = loginInfo.isFirstenterFree();							// 是否再次进入
        ToastUtil.log("isFirstEnter_free = " + isFirstEnterFree);

        isFirstLogin = loginInfo.isFirstlogin();					// 是否注册登录
        ToastUtil.log("isFirstLogin = " + isFirstLogin);

        isTrue = loginInfo.isTrue();								// 是否是用户登录
        ToastUtil.log("isTrue = " + isTrue);


        // 如果没有引导页，则进入引导页
        if (isFirstEnter == false) {
            // finish only schedules closing, so saveDefaultSettings below still runs after
            // openGuide.
            openGuide();
            saveDefaultSettings();
        } else {
            // 增加字段 [用户第一次使用应用， 聊天界面提示]
            setIsChatActivity(false);
            // 增加字段 [用户第一次进入推送界面，必须让推送界面显示 “下拉刷新”的提示 ]
            setIsPushactivity(false);
            //增加字段是否是第一次进入反馈按钮，点击反馈后需要提示
            setFeedBackActivity(false);
            // 其他界面，直接进入 到登录检测界面
            routeByState();
        }
    }

    private void openGuide(){
        // 跳转到引导页
        intent = new Intent(context, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * 根据状态，跳转到不同页面
     */
    private void routeByState() {

        // Order sets precedence: the guest flag wins over the login flag, and with both false
        // toLogin checks the saved credentials.
        if (isFirstEnterFree) {									// 进入“游客模式”
            enterAsGuest();
        }else if (isFirstLogin) {									// 进入“登录界面”
               openLogin();
        }else{
            toLogin();
        }
    }

    /**
     * 检测登录
     */
    @Override
    public void toLogin() {

        // 获取登录会保存的，账号等基本信息
        account = UserPrefs.getString("account");
        // Values come from preferences saved earlier; TextUtils.isEmpty below treats null and
        // empty strings alike.
        password = UserPrefs.getString("password");
        isThirdLogin = UserPrefs.getBoolean("is_third_login");
        nickName = UserPrefs.getString("nickname");
        avatar = UserPrefs.getString("avatar");
        birthday = UserPrefs.getString("birthday");

        ToastUtil.log("isThirdLogin = " + isThirdLogin);
        ToastUtil.log("account = " + account);
        ToastUtil.log("nickName = " + nickName);
        ToastUtil.log("avatar = " + avatar);
        ToastUtil.log("birthday = " + birthday);


        // 若是游客模式， 直接进入主页面
        if (isFree()) {
            // isFree is tested first, so a guest skips every profile and account check.
            enterAsGuest();
            // 第三方登录
        } else if (isThirdLogin) {
            // 昵称，头像和生日都存在的话，直接进入主页面；否则弹出提示
            if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(avatar)
                    && !TextUtils.isEmpty(birthday)) {
                // 判断获取的信息是否有账号,如果没有账号,重新跳至登陆.
                if (TextUtils.isEmpty(account)) {
                    // Third-party sign-in needs nickname, avatar and birthday but no password; an
                    // empty account still forces a new login.
                    ToastUtil.show(context, getResources().getString(R.string.load_toast1));
                    loginInfo.setIsFirstlogin(true);
                    LoginInfoDao.save(loginInfo);
                    openLogin();
                } else {
                    // Here all of nickname, avatar, birthday and account are present, so the main
                    // screen opens.
                    uploadDeviceToken();
                    // 获取 provider
                    provider = UserPrefs.getString("provider");
                    ToastUtil.log( "三方登录的平台 provider = " + provider);

                    // 友盟统计, 用户账号
                    AnalyticsHelper.signInWithProvider(provider, UserPrefs.getString("user_id"));

                    // 友盟统计，登录
                    if ("QQ".equals(provider)) {
                        // Any provider other than "QQ", null included, is counted under the second
                        // login label.
                        EventTracker.onEvent(context,"Login", "登录方式", "QQ登录");
                    } else {
                        EventTracker.onEvent(context,"Login", "登录方式", "微信登录");
                    }
                    openMain();
                }
            } else {
                showLoginDialog();
            }
            // 正常手机号登录方式
        } else {
            // 昵称，头像和生日都存在的话，直接进入主页面；否则弹出提示
            if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(avatar)
                    && !TextUtils.isEmpty(birthday)) {
                // 判断获取的信息是否有账号,如果没有账号,重新跳至登陆.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    // Phone sign-in requires both account and password; an account with an empty
                    // password also lands here.
                    ToastUtil.show(context, getResources().getString(R.string.load_toast1));
                    loginInfo.setIsFirstlogin(true);
                    LoginInfoDao.save(loginInfo);
                    openLogin();
                } else {
                    uploadDeviceToken();

                    // 友盟统计, 用户账号
                    AnalyticsHelper.signIn(UserPrefs.getString("user_id"));

                    // 友盟统计，登录
                    EventTracker.onEvent(context,"Login", "登录方式", "手机号登录");

                    openMain();
                }

            } else {
                showLoginDialog();
            }
        }
    }

    /**
     * 打开主页
     */
    private void openMain() {
        // Cleared and saved before leaving so the next start does not take the login route.
        loginInfo.setIsFirstlogin(false);
        LoginInfoDao.save(loginInfo);

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.gc();
    }

    /**
     * 登录提示对话框
     */
    private void showLoginDialog() {
        // Saved before the dialog appears, so if the app is left here and the guest flag is off,
        // the next start goes straight to the login screen.
        loginInfo.setIsFirstlogin(true);
        LoginInfoDao.save(loginInfo);
        // The callback gets this activity; touching outside does not close the dialog, so one of
        // the two buttons must be chosen.
        dialog = new ConfirmDialog(this, new ConfirmCallback(this),
                "", getString(R.string.load_toast2),
                getString(R.string.no), getString(R.string.yes));

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 以游客模式进入到主页面
     */
    private void enterAsGuest() {
        // 默认为游客
        userData = new UserInfoModel().new Data();
        // The guest identity is user id "0", not third-party, with an empty provider.
        userData.setUserID("0");
        userData.setIsThirdLogin(false);
        userData.setProvider("");

        // 友盟统计，用户编号
        AnalyticsHelper.signIn(userData.getUserID());
        // 友盟统计，注册登录
        EventTracker.onEvent(context,"Login", "登录方式", "游客");

        // 存储账户基本信息
        UserPrefs.saveUserData(AlvetiaApplication.getInstance().getAppContext(), userData);
        // With these three flags the next start passes checkFirstEnter and routeByState enters
        // guest mode directly.
        loginInfo.setIsFirstlogin(false);
        loginInfo.setIsFirstenter(true);
        loginInfo.setIsFirstenterFree(true);
        LoginInfoDao.save(loginInfo);
        // 跳转到 MainActivity
        intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.gc();
    }

    /**
     * 跳转登录界面
     */
    private void openLogin() {
        intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.gc();
    }



    /**
     * 保存默认的设置
     */
    private void saveDefaultSettings() {
        // Defaults for a first start: five notification switches on, chat and push hint flags off.
        SettingStatusModel model = new SettingStatusModel();
        model.setReceiveMsg(true);
        model.setShockRemind(true);
        model.setSoundRemind(true);
        model.setGroupRemind(true);
        model.setDisplayContent(true);
        model.setIsChatActivity(false);
        model.setIsPushactivity(false);
        PreferenceUtil2.saveSettings(AlvetiaApplication.getInstance().getAppContext(), model);
    }

    /**
     * Static accessors that let outside code, given the activity, read or replace its private
     * state and run its private steps.
     */
    public static LoginInfoModel setLoginInfo(LoadActivity activity, LoginInfoModel loginInfo) {
        activity.loginInfo  = loginInfo;
        return  activity.loginInfo;
    }

    public static void runCheckFirstEnter(LoadActivity activity) {
        activity.checkFirstEnter();
    }

    public static Handler getUiHandler(LoadActivity activity) {
        return activity.uiHandler;
    }

    public static ConfirmDialog getDialog(LoadActivity activity) {
        return activity.dialog;
    }


    public static LoginInfoModel getLoginInfo(LoadActivity activity) {
        return  activity.loginInfo;
    }

    /**
     * Calls openLogin, so it opens the login screen and finishes this activity; it does not run
     * toLogin.
     */
    public static void runCheckLogin(LoadActivity activity) {
        activity.openLogin();
    }
}
