/*
 * Shows a web page whose address and title come from the "url" and "titel" extras, with JavaScript
 * enabled. The top bar's left button closes the screen at once, while the system back key first
 * steps back through the page history.
 */
package com.alvetia.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

/**
 * 网页: 额外参数 url (地址), titel (标题)
 */
public class AdvanceWebActivity extends BaseActivity implements View.OnClickListener {
    private TopBarView topBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_web);
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getIntent().getStringExtra("titel"));
        topBar.setLeftButtonOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would leave this view and open in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v == topBar.getBtLeft()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
