/*
 * Lists the user's orders, where each item is either a HotelOrderModel or a PayOrderModel held as
 * a plain Object. getView caches the eight text views in a ViewHolder and fills them only for
 * hotel orders, building a date range with a night count and a status label looked up from
 * DefaultDate.orderStatus. Clicking a row opens the detail screen that matches the item's type,
 * and the pay button opens the payment screen. getItem and getCount read the same orders list that
 * was given to the ArrayAdapter.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.HotelOrderModel;
import com.alvetia.travel.model.PayOrderModel;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.hotel.OrderPayActivity;
import com.alvetia.travel.ui.hotel.PayOrderDetailsActivity;
import com.alvetia.travel.util.DefaultDate;
import com.dalsanex.arocklite.utils.LYStringUtil;
import com.dalsanex.arocklite.utils.LYTimeUtil;

import java.util.List;

public class OrderListViewAdapter extends ArrayAdapter<Object> {
	
	public static final String TAG = "OrderListViewAdapter";

	public OrderListViewAdapter(Activity activity, List<Object> orders,
			ListView listView) {
		super(activity, 0, orders);
		this.listView = listView;
		this.mContext = activity;
		this.orders = orders;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int index = position;
		final Activity activity = (Activity) getContext();
		
		View rowView = convertView;
		
		ViewHolder holder = null;
		if(rowView == null){
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.listview_mine_order_item, null);
			
			holder = new ViewHolder();
			// OPTIMIZATION:
			// Re-use the currently provided row view (convertView) whenever possible.
			
			holder.hotel = (TextView) rowView.findViewById(R.id.order_tv_hotel);
			holder.pay = (TextView) rowView.findViewById(R.id.order_tv_pay);
			holder.money = (TextView) rowView.findViewById(R.id.order_tv_money);
			holder.hotelName = (TextView) rowView.findViewById(R.id.order_tv_hotelName);
			holder.hotelType = (TextView) rowView.findViewById(R.id.order_tv_hotelType);
			holder.date = (TextView) rowView.findViewById(R.id.order_tv_date);
			holder.orderId = (TextView) rowView.findViewById(R.id.order_tv_orderID);
			holder.pay_btn = (TextView) rowView.findViewById(R.id.order_tv_order_pay);
			
			rowView.setTag(holder);
		}else{
			holder = (ViewHolder) rowView.getTag();
		}
		
		
		
		// Only hotel orders get their texts set here; a row bound to any other type keeps the
		// texts already present in the inflated or recycled view.
		if(getItem(position) instanceof HotelOrderModel){
			
			HotelOrderModel order = (HotelOrderModel) getItem(position);
			
			Log.i(TAG, order.toString());
			
			holder.hotel.setText("酒店");
			holder.hotelName.setText(order.getHotelName());
			holder.hotelType.setText(order.getRoomTypeName());
			
			String startDate = order.getStartDate();
			String endDate = order.getEndDate();
			String dateStr ="";
			// The range is built first so that it is still shown if counting the nights fails; on
			// success it gets a suffix with the night count from getDayNum.
			dateStr =  LYTimeUtil.getMD(startDate) + "到" + LYTimeUtil.getMD(endDate);
			try {
				
				int num = LYTimeUtil.getDayNum(startDate, endDate);
					dateStr =  dateStr + ",共"+num+"晚";
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			holder.date.setText(dateStr);
			
			holder.orderId.setText(order.getCtripOrderId());
			
			holder.money.setText("￥"+order.getAmountBeforeTax());
			
			// The reservation status is the default, and the order status overrides it when
			// LYStringUtil.isNULL reports it as present; both are upper-cased to match the keys of
			// DefaultDate.orderStatus, and a null reservation status throws.
			String status = order.getCtripResStatus().toUpperCase();
			if(!LYStringUtil.isNULL(order.getCtripOrderStatus())){
				status = order.getCtripOrderStatus().toUpperCase();
			}
			
			holder.pay.setText(DefaultDate.orderStatus.get(status));
			
		}
	
		
		// The item type is checked again at click time, so the same listener sends pay orders to
		// PayOrderDetailsActivity (passed as the "payOrder" extra) and hotel orders to the order
		// detail page, tagged with "OrderList" as the source.
		rowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//跳转到订单界面
				
				if(getItem(index) instanceof PayOrderModel){
					
					if(v.getId() != R.id.order_tv_order_pay){
						PayOrderModel order = (PayOrderModel) getItem(index);
						Intent intent = new Intent();
						Bundle data = new Bundle();
						data.putSerializable("payOrder", order);
						intent.putExtra("payOrder", order);
						intent.setClass(mContext, PayOrderDetailsActivity.class);
						mContext.startActivity(intent);
					}
				}else if(getItem(index) instanceof HotelOrderModel){
					
					HotelOrderModel hotelOrder = (HotelOrderModel) getItem(index);
					JumpPage.toOrderDetailView(mContext,hotelOrder.getId(),"OrderList");
				}
				
			}
		});
		
		holder.pay_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//跳转到订单支付界面
				
				Intent intent = new Intent(mContext,OrderPayActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		return rowView;
	}
	

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public Object getItem(int i) {
		return orders.get(i);
	}

	@Override
	public int getCount() {
		return orders.size();
	}
	
	/**
	 * Caches the row's child views so recycled rows avoid findViewById.
	 */
	class ViewHolder{
		private TextView hotel;
		private TextView pay;
		private TextView money;
		private TextView hotelName;
		private TextView hotelType;
		private TextView date;
		private TextView orderId;
		private TextView pay_btn;
	}
	
	private Context mContext;
	private ListView listView;
	List<Object> orders;


}
