package com.alvetia.travel.ui.friends;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.Locale;

public class SpecialProductsActivity extends LYParentActivity {
    LYCustomToolbar mToolbar;

    WebView webView;
    String url;
    String url1 = "http://waimai.baidu.com/mobile/waimai";
    String url3 = "http://m.nanapanda.cn/personal";
    String url2 = "http://www.beequick.cn/";
    String url4 = "http://hotel.service.example/tools/hotelappservice.asmx/RedirectShopping";
    String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.special_products);
        String index = getIntent().getStringExtra("index");
        if (index.equals("1")) {
            url = url1;
            title= "品质外卖";
        }else if (index.equals("2")){
            url = url2;
            title = "精致小吃";
        }else if (index.equals("3")){
            url = url3;
            title = "贴心按摩";
        }else if(index.equals("4")){
            url = url4;
            title = "精品特产";
        }else {
            String link = getIntent().getStringExtra("link");
            String t = getIntent().getStringExtra("title");
            String lowerLink = link.toLowerCase(Locale.ROOT);
            if (!lowerLink.startsWith("http://") && !lowerLink.startsWith("https://")) {
                link = "http://"+link;
            }
            url = link;
            title = t;
        }
        Log.i("url",url);

        initToolBar();

        initContent();
    }


    private void initContent(){
        webView = (WebView) findViewById(R.id.hotel_sides);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);
        // Loading the URL in the same view and returning true keeps every followed link inside
        // this WebView instead of handing it to an outside browser.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    public void initToolBar(){
        //初始化toobar
        mToolbar=(LYCustomToolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle(title);
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when there is none does the key fall
        // through and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
