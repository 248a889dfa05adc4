/*
 * Base for the app's screens, built on PictureBaseActivity. It bundles login-state checks, failure
 * messages, share, report and delete panels, a receiver for chat session changes, and debug page
 * logging on resume and pause. Login state comes from UserPrefs, where an empty or "0" user id
 * means a guest; toReport sends guests to the login screen. The share dialog and the session
 * receiver are kept in fields so onDestroy can dismiss and unregister them.
 */
package com.alvetia.travel.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.view.LoadingAnimationView;
import com.photoselector.ui.PictureBaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import unnamed.ApiUrls;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.LoginStateUtil;
import unnamed.PreferenceUtil2;
import unnamed.ResponseCallback;
import unnamed.ShareContent;
import unnamed.ShareDialog2;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * 程序中页面的基类: 登录状态, 失败提示, 分享/举报面板, 聊天服务, 页面统计
 */
public class BaseActivity extends PictureBaseActivity {

    /** 会话 (未读数) 有变化时 XmppService 发的广播 */
    private static final String ACTION_SESSION = "com.alvetia.travel.action.xmpp.session";

    /** 请求参数 (各页面放 String 或 Object 值) */
    public ArrayMap postDataMap = new ArrayMap();
    /** 要上传的图片 */
    public byte[] images;
    /**
     * Name logged on resume and pause; while it is null, nothing is logged.
     */
    private String pageName;
    /**
     * Defaults to true, so a named page logs itself unless setPage(false) is called.
     */
    private boolean page = true;
    /**
     * Kept so showShareDialog can refuse a second panel while one is showing and onDestroy can
     * dismiss it.
     */
    private ShareDialog2 shareDialog;
    /**
     * At most one session receiver is registered at a time; setMsgCountUpdateListner replaces it
     * and onDestroy unregisters it.
     */
    private BroadcastReceiver msgCountReceiver;

    /** 页面统计用的名字 */
    public void setPageNameTag(String pageName) {
        this.pageName = pageName;
    }

    /** false: 页面由其中的 Fragment 统计 */
    public void setPage(boolean page) {
        this.page = page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page && pageName != null) {
            ToastUtil.logDebug("page start: " + pageName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page && pageName != null) {
            ToastUtil.logDebug("page end: " + pageName);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so it does not outlive this
        // activity.
        if (msgCountReceiver != null) {
            unregisterReceiver(msgCountReceiver);
            msgCountReceiver = null;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }

    /** 游客 (没有登录) */
    public boolean isFree() {
        // UserPrefs stores the id as a string, and "0" counts the same as no id.
        String userId = UserPrefs.getString("user_id");
        return TextUtils.isEmpty(userId) || "0".equals(userId);
    }

    /** 去登录, 登录后回到这里 */
    public void toLogin() {
        LoginStateUtil.setReturnAfterLogin(true);
        Intent intent = new Intent();
        // The login screen is started by class name, so renaming that class is not caught at
        // compile time.
        intent.setClassName(this, "com.alvetia.travel.activity.sign.LoginActivity");
        intent.putExtra("isVisibilityBackBtn", true);
        startActivity(intent);
    }

    /** 聊天账号 */
    public String getUserACCOUNT() {
        return UserPrefs.getString("account");
    }

    /** 触点是否落在 view 上 */
    public boolean isTouchInView(View view, MotionEvent event) {
        // Compares raw screen coordinates with the view's on-screen rectangle, edges included; a
        // view at (100, 200) that is 50 by 40 accepts x from 100 to 150 and y from 200 to 240.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /** 请求失败的提示: 有服务器的消息就显示它, 否则按网络失败 (code 0) 或加载失败提示 */
    public void mFailTextToast(int code, String message) {
        ToastUtil.show(this, failMessage(code, message));
    }

    /** 整页加载失败: 在 loadingView 上显示原因与重试 (游客还可去登录) */
    public void mFailLoadToast(int code, String message, LoadingAnimationView loadingView,
                               View.OnClickListener retryListener) {
        // Without a loading view, the failure falls back to a toast and the retry listener is
        // dropped.
        if (loadingView == null) {
            mFailTextToast(code, message);
            return;
        }
        loadingView.showMessage(failMessage(code, message), getString(R.string.base_retry), retryListener);
        // The login button appears only for guests, and only when a retry is offered.
        if (retryListener != null && isFree()) {
            loadingView.setLoginButtonVisible(View.VISIBLE);
        }
    }

    private String failMessage(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        // Code 0 with an empty message gives base_network_fail, code 1001 with an empty message
        // gives base_load_fail, and any non-empty message is shown whatever the code.
        return getString(code == 0 ? R.string.base_network_fail : R.string.base_load_fail);
    }

    /** 不再显示 ImageView 的图片, 让它可以回收 */
    public void recycleImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /** 聊天页是否在前台 (在前台时不弹通知) */
    public void setIsChatActivity(boolean isChatActivity) {
        // Stored through PreferenceUtil2 in the application's database, so the value outlives this
        // activity instance.
        PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "SET_IS_CHATACTIVITY", isChatActivity);
    }

    /**
     * Same storage as setIsChatActivity, under its own key.
     */
    public void setIsPushactivity(boolean isPushactivity) {
        PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "SET_IS_PUSHACTIVITY", isPushactivity);
    }

    public void setFeedBackActivity(boolean isFeedBackActivity) {
        PreferenceUtil2.putBoolean(AlvetiaApplication.getInstance().getDatabase(), "SET_IS_FEEDBACKCHATACTIVITY", isFeedBackActivity);
    }

    /** 把推送的设备号告诉服务器 */
    public void uploadDeviceToken() {
        String deviceToken = AlvetiaApplication.getDeviceToken();
        // Does nothing for guests or before a push token exists; the POST callback is empty, so a
        // failed upload shows nothing.
        if (TextUtils.isEmpty(deviceToken) || isFree()) {
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("UserID", UserPrefs.getString("user_id"));
        params.put("DeviceToken", deviceToken);
        params.put("DeviceType", "android");
        HttpRequester requester = HttpRequester.getInstance(this);
        requester.setShowLoading(false);
        requester.setMethod(HttpRequester.HttpMethod.POST);
        requester.request(ApiUrls.UPLOAD_DEVICE_TOKEN, params, new ResponseCallback() {
        });
    }

    /** 启动聊天服务并登录 */
    public void startXMPPService(String account, String password) {
        // XmppService is started by class name with the credentials as extras; calling this again
        // while the service runs delivers another start intent to the same service.
        Intent intent = new Intent();
        intent.setClassName(this, "com.alvetia.travel.service.XmppService");
        intent.putExtra("userName", account);
        intent.putExtra("password", password);
        startService(intent);
    }

    /** 会话有变化 (未读数可能变了) 时回调 */
    public void setMsgCountUpdateListner(final MsgCountUpdateListener listener) {
        // Any earlier receiver is unregistered first, so calling this again replaces the listener
        // rather than adding a second one.
        if (msgCountReceiver != null) {
            unregisterReceiver(msgCountReceiver);
        }
        msgCountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onMsgCountUpdate();
            }
        };
        // The receiver stays registered until onDestroy or the next call, and the listener runs on
        // the main thread for each session broadcast.
        registerReceiver(msgCountReceiver, new IntentFilter(ACTION_SESSION));
    }

    public interface MsgCountUpdateListener {
        void onMsgCountUpdate();
    }

    public void showShareAndReportDialog(ShareContent content, ShareActionListener listener,
                                         String userId, int type) {
        // A targetId of 0 makes the report fall back to userId.
        showShareAndReportDialog(content, listener, userId, 0, type);
    }

    /** 分享面板; 不是自己的内容时可举报 (targetId 为 0 时举报该用户) */
    public void showShareAndReportDialog(ShareContent content, ShareActionListener listener,
                                         final String userId, final int targetId, final int type) {
        // For the current user's own content the action label is empty, while the report listener
        // is attached in both cases.
        boolean own = TextUtils.equals(userId, UserPrefs.getString("user_id"));
        showShareDialog(listener, own ? "" : getString(R.string.base_report), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A targetId of 57 reports "57"; a targetId of 0 or below reports the userId
                // string instead.
                toReport(targetId > 0 ? String.valueOf(targetId) : userId, type);
            }
        });
    }

    /** 自己内容的分享面板, 可删除 */
    public void showShareAndDeleteDialog(ShareContent content, ShareActionListener listener,
                                         final ShareDialog2.DeleteListener deleteListener,
                                         String userId, int targetId, int type) {
        // The click runs deleteListener directly, with no confirmation step in this class.
        showShareDialog(listener, getString(R.string.base_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.delete();
            }
        });
    }

    private void showShareDialog(ShareActionListener listener, String actionText,
                                 View.OnClickListener actionListener) {
        // Returns early while a panel is showing, so repeated taps open only one panel.
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }
        shareDialog = new ShareDialog2(this, listener, actionText, actionListener);
        shareDialog.show();
    }

    private void toReport(String targetId, int type) {
        // Guests are sent to the login screen instead of the report screen.
        if (isFree()) {
            toLogin();
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(this, "com.alvetia.travel.activity.ReportActivity");
        intent.putExtra("targetID", targetId);
        // type is sent as a string under the reportLocation key.
        intent.putExtra("reportLocation", String.valueOf(type));
        startActivity(intent);
    }

    /** 还是默认头像时, 问用户是否去换头像 */
    public void showChangeAvaterDialog() {
        String avatar = UserPrefs.getString("avatar");
        // An empty avatar, or one ending in default.png, counts as the default; any other value
        // skips the dialog.
        if (!TextUtils.isEmpty(avatar) && !avatar.endsWith("default.png")) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override
            public void okClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClassName(BaseActivity.this, "com.alvetia.travel.activity.mine.MineInfoActivity");
                startActivity(intent);
            }
        }, "", getString(R.string.base_change_avatar), getString(R.string.cancel), getString(R.string.text_ok));
        dialog.show();
    }

    /** 把本页面带到最前 */
    public void pushToTop() {
        Intent intent = new Intent(this, getClass());
        // REORDER_TO_FRONT moves an existing instance of this screen to the top; a new one is
        // created only when the task has none.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 选了分享平台后, 把内容分享出去并提示结果
     */
    public class ShareActionListener implements ShareDialog2.ShareListener, UMShareListener {

        /**
         * Fallback values, used when the matching field of content is empty.
         */
        private final String title;
        private final String imageUrl;
        private final String text;
        private final ShareContent content;

        /**
         * content must not be null, because onShare reads it without a check.
         */
        public ShareActionListener(int id, String title, String nickname, String imageUrl,
                                   String text, ShareContent content, int type) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.text = text;
            this.content = content;
        }

        @Override
        public void onShare(SHARE_MEDIA platform) {
            // Values from content win over the constructor's: a content title of "Trip" beats
            // title, and an empty content title falls back to title; the target URL always comes
            // from content.
            ShareAction action = new ShareAction(BaseActivity.this).setPlatform(platform)
                    .withTitle(TextUtils.isEmpty(content.getTitle()) ? title : content.getTitle())
                    .withText(TextUtils.isEmpty(content.getContent()) ? text : content.getContent())
                    .withTargetUrl(content.getUrl());
            String image = TextUtils.isEmpty(content.getImageUrl()) ? imageUrl : content.getImageUrl();
            // No image is attached when both image sources are empty.
            if (!TextUtils.isEmpty(image)) {
                action.withMedia(new UMImage(BaseActivity.this, image));
            }
            // This listener is also the callback, so onResult, onError and onCancel each show a
            // toast with the outcome.
            action.setCallback(this).share();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show(BaseActivity.this, getString(R.string.base_share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show(BaseActivity.this, getString(R.string.base_share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(BaseActivity.this, getString(R.string.base_share_cancel));
        }
    }
}
