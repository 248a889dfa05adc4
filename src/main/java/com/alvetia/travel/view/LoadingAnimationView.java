/*
 * Full-page overlay with two panels: loading, with a spinner and text, and message, with text and
 * buttons. setLoadingViewVisible switches to loading, showMessage switches to the message panel,
 * and release or hide removes the whole view. The showError, showFailure and showFailView variants
 * all route to showMessage, so they look the same.
 */
package com.alvetia.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 整页的加载状态: 加载中 (转圈 + 文字), 或失败/提示 (文字 + 重试按钮 btn_load_retry, 登录按钮 btn_load_login)
 */
public class LoadingAnimationView extends FrameLayout {

    private View loadingLayout;
    private View failLayout;
    private ProgressBar progressBar;
    private TextView tvToast;
    private TextView tvMessage;
    private Button btnRetry;
    private Button btnLogin;

    public LoadingAnimationView(Context context) {
        this(context, null);
    }

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view lets the finds below resolve inside the inflated layout, which
        // must contain every one of these ids.
        LayoutInflater.from(context).inflate(R.layout.view_loading_animation, this, true);
        loadingLayout = findViewById(R.id.ll_loading);
        failLayout = findViewById(R.id.ll_load_fail);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        tvToast = (TextView) findViewById(R.id.tv_loading_toast);
        tvMessage = (TextView) findViewById(R.id.tv_load_message);
        btnRetry = (Button) findViewById(R.id.btn_load_retry);
        btnLogin = (Button) findViewById(R.id.btn_load_login);
    }

    /** 显示 (加载中) 或隐藏整个视图 */
    public void setLoadingViewVisible(int visibility) {
        setVisibility(visibility);
        // Only showing resets to the loading panel; GONE or INVISIBLE hides the view but keeps
        // whichever panel was last shown.
        if (visibility == VISIBLE) {
            loadingLayout.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            failLayout.setVisibility(GONE);
        }
    }

    /**
     * Hides the spinner only; the view and its text stay visible.
     */
    public void stopAnimation() {
        progressBar.setVisibility(GONE);
    }

    public void release() {
        stopAnimation();
        setVisibility(GONE);
    }

    public void hide() {
        release();
    }

    public void setTvToastText(String text) {
        tvToast.setText(text);
    }

    public void setRefreshButtonText(String text) {
        btnRetry.setText(text);
    }

    public void settvRefreshVisibility(int visibility) {
        btnRetry.setVisibility(visibility);
    }

    public void setLoginButtonVisible(int visibility) {
        btnLogin.setVisibility(visibility);
    }

    /** 显示提示文字; listener 为 null 时不显示按钮 */
    public void showMessage(String message, OnClickListener listener) {
        // The whole view is shown first, so a call after hide still displays the message.
        setVisibility(VISIBLE);
        stopAnimation();
        loadingLayout.setVisibility(GONE);
        failLayout.setVisibility(VISIBLE);
        tvMessage.setText(message);
        btnRetry.setOnClickListener(listener);
        // Both buttons share one listener, which must tell them apart by view if the login button
        // is shown later.
        btnLogin.setOnClickListener(listener);
        btnRetry.setVisibility(listener == null ? GONE : VISIBLE);
        // The login button is always hidden here; callers show it afterwards with
        // setLoginButtonVisible.
        btnLogin.setVisibility(GONE);
    }

    public void showMessage(String message, String buttonText, OnClickListener listener) {
        showMessage(message, listener);
        // The text is set after showMessage, so it is set even when a null listener has hidden the
        // button.
        btnRetry.setText(buttonText);
    }

    public void showError(String message, OnClickListener listener) {
        showMessage(message, listener);
    }

    public void showError(String message, String buttonText, OnClickListener listener) {
        showMessage(message, buttonText, listener);
    }

    public void showFailure(String message, OnClickListener listener) {
        showMessage(message, listener);
    }

    public void showFailView(String message, String buttonText, OnClickListener listener) {
        showMessage(message, buttonText, listener);
    }
}
