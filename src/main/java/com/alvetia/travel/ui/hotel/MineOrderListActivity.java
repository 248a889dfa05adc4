/*
 * Lists the user's hotel orders, split by a two-tab toggle into orders isPayHotelOrder accepts and
 * orders it rejects. getOrdersListData fetches the orders over HTTP on create and on each resume
 * and stores them in hotelOrders. refreshOrdersListView filters that list by isPayFlag and
 * rebuilds the adapter. MyListener switches isPayFlag and refilters the orders already held,
 * without a new request.
 */
package com.alvetia.travel.ui.hotel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.OrderListViewAdapter;
import com.alvetia.travel.httpsend.OrdersHttpClientSend;
import com.alvetia.travel.model.HotelOrderModel;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYStringUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

public class MineOrderListActivity extends LYParentActivity {
	private ListView listView;
	private LYCustomToolbar mToolbar;
	private OrderListViewAdapter adapter;
	/**
	 * Latest fetched orders, replaced as a whole by each non-null response; the list starts empty,
	 * so the first refresh shows the empty hint.
	 */
	private ArrayList<HotelOrderModel> hotelOrders = new ArrayList<HotelOrderModel>();
	private TextView pay_no,pay_yes;
	private LinearLayout ll_toast;
	/**
	 * True selects the tab of orders isPayHotelOrder accepts and false the rejected ones; the
	 * screen starts on the accepted tab.
	 */
	private boolean isPayFlag = true;
	private int orderType = 0;
	private TextView tv_all,tv_vip,tv_hotel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_order);
		initToolBar();
		initView();
		getOrdersListData();
	}

	@Override
	protected void onResume() {
		// Refetches each time the activity comes to the foreground, including right after
		// onCreate, so orders changed on other screens show up.
		getOrdersListData();
		super.onResume();
	}

	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("我的订单");
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}


	// 初始化界面
	public void initView() {
		listView = (ListView) findViewById(R.id.listView_mine_order);

		ll_toast = (LinearLayout) findViewById(R.id.ll_toast);

		// 设置listview的适配器
		refreshOrdersListView();

		pay_no = (TextView) findViewById(R.id.order_pay_no);
		pay_yes = (TextView) findViewById(R.id.order_pay_yes);
		MyListener mylistener = new MyListener();
		pay_no.setOnClickListener(mylistener);
		pay_yes.setOnClickListener(mylistener);
	}

	/**
	 * The order status replaces the reservation status when isNULL says it is present, and the
	 * upper-cased result is rejected if it is S, W, C, PROCESS or CANCEL. For example, reservation
	 * "c" with an empty order status gives "C" and false, while reservation "S" with order status
	 * "p" gives "P" and true. ctripResStatus is upper-cased first, so it must be non-null in every
	 * case.
	 */
	private boolean isPayHotelOrder(String ctripResStatus,String ctripOrderStatus)
	{
		String op = ctripResStatus.toUpperCase();
		if(!LYStringUtil.isNULL(ctripOrderStatus))
			op = ctripOrderStatus.toUpperCase();
		return !(op.equals("S") || op.equals("W") || op.equals("C")|| op.equals("PROCESS") || op.equals("CANCEL"));
	}


	// 刷新列表
	private void refreshOrdersListView() {
		// 准备数据
		ArrayList<Object> orders = new ArrayList<Object>();
		Log.e("Chenhaoyu", "MineOrderListActivity refreshOrdersListView = hotelOrders"+ hotelOrders);

		// Walks hotelOrders from last to first, so the list shows orders in reverse fetch order;
		// entries whose getCtripOrderId is empty according to isNULL are skipped.
		for (int i = hotelOrders.size()-  1; i > -1 ; i--) {
			HotelOrderModel order1 = hotelOrders.get(i);
			if(!LYStringUtil.isNULL(order1.getCtripOrderId()))
			{
				if(isPayFlag)
				{
					// 添加已支付或未完成的订单  已支付或者未完成的订单都是正常状态的
					if(isPayHotelOrder(order1.getCtripResStatus(),order1.getCtripOrderStatus()))
						orders.add(order1);

				}
				else
				{
					// 添加未支付的订单  未支付 就是已经取消了的订单
					if(!(isPayHotelOrder(order1.getCtripResStatus(),order1.getCtripOrderStatus())))
						orders.add(order1);
				}
			}
		}
		// The hint depends on whether any order was fetched, not on the filtered list, so a tab
		// with no matching orders shows an empty list.
		if(hotelOrders!=null&&hotelOrders.size()>0){
			listView.setVisibility(View.VISIBLE);
			ll_toast.setVisibility(View.GONE);

		}
		else{
			listView.setVisibility(View.GONE);
			ll_toast.setVisibility(View.VISIBLE);
		}
		// 创建适配器
		adapter = new OrderListViewAdapter(this, orders, listView);
		// 为列表设置适配器
		listView.setAdapter(adapter);
	}

	private void getOrdersListData(){

		OrdersHttpClientSend.getHotelOrderListDatas(this,new LYOnResponseDataListener() {

			@Override
			public void responseData(Object obj) {
				// A null response keeps the current list, and a failure leaves it unchanged as
				// well.
				if(obj!=null){
					ArrayList<HotelOrderModel> hos = (ArrayList<HotelOrderModel>)obj;
					hotelOrders = hos;
					refreshOrdersListView();
				}

			}

			@Override
			public void onFailure(int errors) {


			}
		});


	}

	/**
	 * Each tab click restyles both tabs, sets isPayFlag and refilters the orders already fetched,
	 * without a new request.
	 */
	class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.order_pay_yes:
					pay_yes.setBackgroundResource(R.drawable.shape_orser_pay_yes);
					pay_yes.setTextColor(getResources().getColorStateList(R.color.white));

					pay_no.setTextColor(getResources().getColorStateList(R.color.radio_btn_color));
					pay_no.setBackground(null);
					isPayFlag = true;
					refreshOrdersListView();
					break;
				case R.id.order_pay_no:
					pay_no.setBackgroundResource(R.drawable.shape_orser_pay_no);
					pay_no.setTextColor(getResources().getColorStateList(R.color.white));

					pay_yes.setTextColor(getResources().getColorStateList(R.color.radio_btn_color));
					pay_yes.setBackground(null);
					isPayFlag = false;
					refreshOrdersListView();
					break;
			}
		}
	}
}
