/*
 * Shows a summary of the pending hotel booking and sends the user to the next payment step.
 * initView reads hotelOrder and order from the launching intent, fills the name, price, room type
 * and date views, and wires three clickable views to onClick. Two of these open information
 * screens. The card row loads the saved card history and forwards the booking either to
 * HotelPayMethodActivity with that list, or to HotelAddBankCardActivity when no card is stored.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.HotelOrderModel;
import com.alvetia.travel.model.HotelPayOrderModel;
import com.alvetia.travel.model.PayCardModel;
import com.alvetia.travel.util.SharedPreferencesSaveData;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

public class HotelPaySeletePayMethodActivity  extends LYParentActivity
implements OnClickListener{

	private LYCustomToolbar mToolbar;
	private HotelOrderModel hotelOrder;
	private HotelPayOrderModel order;
	private TextView hotel_pay_selete_danbao;
	private TextView hotel_pay_selete_bankcard;
	private RelativeLayout creditButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_pay_selete_paymethod);
		initToolBar();
		initView();
		
	}
	
	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(getTitle().toString());
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}
	
	private void initView(){
		hotel_pay_selete_danbao = (TextView)findViewById(R.id.hotel_pay_selete_danbao);
		hotel_pay_selete_bankcard =(TextView)findViewById(R.id.hotel_pay_selete_bankcard_info);
		hotel_pay_selete_danbao.setOnClickListener(this);
		hotel_pay_selete_bankcard.setOnClickListener(this);
		
		// Both models come from the launching intent and are passed on to the payment or card
		// entry screen.
		hotelOrder = (HotelOrderModel)getIntent().getSerializableExtra("hotelOrder");
		order = (HotelPayOrderModel)getIntent().getSerializableExtra("order");
		
		TextView hotelName = (TextView)findViewById(R.id.hotel_name);
		hotelName.setText(hotelOrder.getHotelName());
		
		TextView priceView = (TextView)findViewById(R.id.price);
		// Same price line as the payment screen: pre-tax room price with the guarantee amount in
		// brackets.
		String price = "房费： ￥"+order.getAmountBeforeTax()+"(担保:"+order.getGuaranteeAmount()+")";
		priceView.setText(price);
		
		TextView roomTypeName = (TextView)findViewById(R.id.room_type_name);
		
		roomTypeName.setText(hotelOrder.getRoomTypeName());

		TextView dateView = (TextView)findViewById(R.id.date);
		
		// Month-day range, followed by the night count when getDayNum does not throw.
		String date = LYTimeUtil.getMD(hotelOrder.getStartDate())+"到"+ LYTimeUtil.getMD(hotelOrder.getEndDate());
		try {
			int num = LYTimeUtil.getDayNum(hotelOrder.getStartDate(), hotelOrder.getEndDate());
			date += ",共"+num+"晚";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dateView.setText(date);

		creditButton = (RelativeLayout)findViewById(R.id.hotel_pay_selete_rlone);
		creditButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.hotel_pay_selete_danbao:
			// The guarantee and card security information screens open without any booking data.
			Intent intentDanbao = new Intent(this,HotelPayGuaranteeActivity.class);
			startActivity(intentDanbao);
			break;
		case R.id.hotel_pay_selete_bankcard_info:
			Intent intent = new Intent(this,HotelPayCardSecurityActivity.class);
			startActivity(intent);
			
			break;
		case R.id.hotel_pay_selete_rlone:
			// The saved card history decides which screen opens next.
			ArrayList<PayCardModel> payCards = SharedPreferencesSaveData.getCreditCardHistory(this);

			Intent intent1 = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("hotelOrder", hotelOrder);
			intent1.putExtra("hotelOrder", hotelOrder);
			bundle.putSerializable("order", order);
			intent1.putExtra("order", order);
			

			// With stored cards, from is "other", so HotelPayMethodActivity selects the first card
			// of the list; with none, card entry opens with from set to "no_payCards".
			if(payCards.size()>0){
				intent1.putExtra("from", "other");
				bundle.putSerializable("payCards", payCards);
				intent1.putExtra("payCards", payCards);
				intent1.setClass(this,HotelPayMethodActivity.class);
			}
			else{
				intent1.putExtra("from", "no_payCards");
				intent1.setClass(this,HotelAddBankCardActivity.class);
			}
			startActivity(intent1);
			
			break;
			
		default:
			break;
		}
		
	}
	
}
