/*
 * Shows one VIP membership order passed in the intent under "payOrder" and, based on its status,
 * offers pay and cancel actions. Paying hands the same order to OrderPayActivity under
 * "vip_order". Cancelling sends an HTTP DELETE for the order; when the JSON reply has a true
 * "success" flag it sets RESULT_OK and closes. onCreate must set the layout before initToolBar and
 * initView, since both look views up by id.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.PayOrderModel;
import com.alvetia.travel.ui.mine.VipIntroduceActivity;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderDetailsActivity extends LYParentActivity {


    public static final String TAG = "PayOrderDetailsActivity";

    private LYCustomToolbar mToolbar;

    private TextView pay_text;

    private TextView orderId;

    private TextView payName;

    private TextView money;

    private TextView pay;

    private TextView content;

    private Button pay_btn;

    private Button cancel_btn;

    private LinearLayout layout;

    /**
     * Set once in initView and read later by the pay listener and by cancelPayOrder, which builds
     * the delete path from it.
     */
    PayOrderModel order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_detail);
        initToolBar();
        initView();
    }

    private void initView() {
        // The caller must supply a PayOrderModel under "payOrder"; the cast and the toString call
        // that follows both assume it is present.
        PayOrderModel payorder = (PayOrderModel) getIntent().getSerializableExtra("payOrder");
        order = payorder;
        Log.i(TAG, order.toString());
        orderId = (TextView) findViewById(R.id.order_details_id);
        orderId.setText("订单编号 " + order.getOutTradeNo());

        payName = (TextView) findViewById(R.id.order_details_pay_name);
        payName.setText(order.getMemberTime()+"个月VIP资格");

        content = (TextView) findViewById(R.id.order_details_content);
        content.setText("VIP会员资格" + order.getMemberTime() + "个月");

        money = (TextView) findViewById(R.id.order_details_price);
        // The stored amount is in hundredths and is divided by 100 as a double, so 12800 displays
        // as "￥128.0".
        money.setText("￥" + Double.valueOf(order.getTotalAmount())/100);

        pay = (TextView) findViewById(R.id.order_status);

        pay_btn = (Button) findViewById(R.id.order_details_pay_order);
        cancel_btn = (Button) findViewById(R.id.order_details_cancle_order);
        layout = (LinearLayout) findViewById(R.id.pay_buttons);
        // getOrderStatus must not return null. "complete" hides the whole button row. "pending"
        // shows it and wires both buttons. Any other status shows a combined label and hides only
        // the pay button.
        if (order.getOrderStatus().equals("complete")) {
            pay.setText("已支付");
            layout.setVisibility(View.GONE);
        } else if (order.getOrderStatus().equals("pending")) {
            pay.setText("未支付");
            layout.setVisibility(View.VISIBLE);
            pay_btn.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("vip_order", order);
                // The order travels as a Serializable extra keyed "vip_order".
                intent.putExtra("vip_order", order);
                intent.setClass(PayOrderDetailsActivity.this, OrderPayActivity.class);
                startActivity(intent);
            }
        });

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelPayOrder();
                }
            });
        } else {
            pay.setText("已支付｜未支付");
            pay_btn.setVisibility(View.GONE);
        }

        pay_text = (TextView) findViewById(R.id.pay_text);
        // This link text opens the VIP introduction screen in every status branch.
        pay_text.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(PayOrderDetailsActivity.this, VipIntroduceActivity.class);
            startActivity(intent);
            }
        });
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("订单详情");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    /**
     * The DELETE path is built from the logged-in user's id and the order's out-trade number, so
     * order must already be set by initView.
     */
    private void cancelPayOrder() {
        LYHttpClientUtil.delete(this, "https://api.travel.example/api/v1/users/" + LoginUser.getUserId()
                + "/vip_orders/" + order.getOutTradeNo() + ".json", new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // getBoolean throws JSONException when "success" is missing or not a boolean,
                    // and the catch below shows the same failure toast.
                    boolean success = response.getBoolean("success");
                    if (success) {
                        // The result is set before the screen closes so the opening screen
                        // receives RESULT_OK.
                        PayOrderDetailsActivity.this.setResult(RESULT_OK);
                        LYAppManager.getAppManager().finishLastActivity();
                    } else {
                        LYToastUtil.showShortToast(PayOrderDetailsActivity.this, "删除订单失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LYToastUtil.showShortToast(PayOrderDetailsActivity.this, "删除订单失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                // On a transport or HTTP failure the toast adds the status code to the message.
                LYToastUtil.showShortToast(PayOrderDetailsActivity.this, "删除订单失败 " + statusCode);
            }
        });
    }
}
