/*
 * Shows VIP status text and decides whether the pay section is visible. isVip starts false and
 * nothing in this class changes it, so initView always takes the non-member branch: it sets the
 * "not a member" text and makes the pay layout visible.
 */
package com.alvetia.travel.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/**
 * VIP说明页面
 */

public class VipActivity extends LYParentActivity implements View.OnClickListener{

    private LYCustomToolbar mToolbar;
    TextView vipContent;
    LinearLayout payVip;
    /**
     * A boxed Boolean; it is unboxed in the if at initView, so it must stay non-null.
     */
    Boolean isVip =false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initToolBar();
        initView();
    }
    /**
     * Needs setContentView to have run first, since it looks up both views.
     */
    public void initView() {
        vipContent = (TextView) findViewById(R.id.vip_show);
        payVip = (LinearLayout) findViewById(R.id.to_pay_vip);
        if(isVip){
            vipContent.setText("您目前已是会员,还有172天到期");
            // GONE also removes the pay layout's space from the layout, not just its drawing.
            payVip.setVisibility(View.GONE);
        }else {
            vipContent.setText("您目前不是会员");
            payVip.setVisibility(View.VISIBLE);
        }

    }

    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        //返回到上一级菜单
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the app manager to finish its last activity instead of calling finish()
                // directly.
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    @Override
    public void onClick(View view) {


    }
}
