/*
 * Static VIP introduction page. onCreate inflates the layout and sets up the toolbar; initView is
 * empty. The toolbar title comes from the activity's label, and its back icon asks the app manager
 * to finish the last activity.
 */
package com.alvetia.travel.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/**
 * VIP介绍页面
 */

public class VipIntroduceActivity extends LYParentActivity implements View.OnClickListener{

    private LYCustomToolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_introduce);
        initToolBar();
        initView();
    }
    public void initView() {

    }

    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        // Uses the activity's label, so the manifest label controls the title shown.
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        //返回到上一级菜单
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    @Override
    public void onClick(View view) {


    }
}
