package com.alvetia.travel.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/*
* @description 应用协议
*/
public class ApplicationProtocolActivity extends LYParentActivity {
    private LYCustomToolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_protocol);
        initToolBar();
    }

    /**
     * Back navigation goes through LYAppManager.finishLastActivity rather than finish(), the same
     * way the other screens in this package close.
     */
    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("用户协议");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }
}
