/*
 * Screen for paying an order read from the intent extra "vip_order": it shows the trade number and
 * total amount above a pay button. The button only shows a short "支付未完成" toast; no request is sent
 * and the screen stays open.
 */
package com.alvetia.travel.ui.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.model.PayOrderModel;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYToastUtil;

/**
 * 订单支付 (extra "vip_order"); 本版没有支付平台, 支付总是未完成
 */
public class OrderPayActivity extends LYParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayOrderModel order = (PayOrderModel) getIntent().getSerializableExtra("vip_order");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        // The text is built once at creation and does not follow later changes to the order
        // object.
        text.setText("订单号: " + order.getOutTradeNo() + "\n金额: ¥" + order.getTotalAmount());
        Button pay = new Button(this);
        pay.setText("支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYToastUtil.showShortToast(OrderPayActivity.this, "支付未完成");
            }
        });
        layout.addView(text);
        layout.addView(pay);
        setContentView(layout);
    }
}
