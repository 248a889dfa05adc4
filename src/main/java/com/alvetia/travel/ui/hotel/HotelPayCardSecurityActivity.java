/*
 * Static credit-card security information page that shows a fixed layout and only sets up the
 * toolbar title and back arrow.
 */
package com.alvetia.travel.ui.hotel;

import android.os.Bundle;
import android.view.View;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/**
 * 信用卡安全保障页面
 *
 */
public class HotelPayCardSecurityActivity extends LYParentActivity {

    private LYCustomToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_pay_credit_card_security);
        initToolBar();
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        // Back goes through the app manager's finishLastActivity, the same path the other hotel
        // screens use, rather than calling finish() directly.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }
}
