// 友盟社会化分享 SDK 的替身: 不连任何平台, 回报 outcome 所说的结果 (默认: 用户取消)
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    public static final int SUCCESS = 0, ERROR = 1, CANCEL = 2;
    /** 下一次分享的结果 */
    public static int outcome = CANCEL;
    /** 最近一次分享的内容, 供查看 */
    public static ShareAction last;

    public SHARE_MEDIA platform;
    public String title, text, targetUrl;
    public UMImage media;
    private UMShareListener listener;

    /**
     * The activity is ignored here.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * No platform or share screen is opened here; the listener gets the outcome straight away, on
     * the caller's thread.
     */
    public void share() {
        last = this;
        if (listener == null) {
            return;
        }
        if (outcome == SUCCESS) {
            listener.onResult(platform);
        } else if (outcome == ERROR) {
            listener.onError(platform, new Exception("share failed"));
        } else {
            listener.onCancel(platform);
        }
    }
}
