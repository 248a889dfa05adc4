/*
 * Static payment-guarantee explanation page that shows a fixed layout and only sets up the toolbar
 * title and back arrow.
 */
package com.alvetia.travel.ui.hotel;

import android.os.Bundle;
import android.view.View;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/**
 * 保付说明页面
 *
 */
public class HotelPayGuaranteeActivity extends LYParentActivity {

    private LYCustomToolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_pay_guarantee);
        initToolBar();
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        // Back goes through the app manager's finishLastActivity, as on the other hotel screens,
        // rather than calling finish() directly.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }
}
