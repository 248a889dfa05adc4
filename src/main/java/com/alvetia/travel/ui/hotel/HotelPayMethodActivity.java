/*
 * Shows the chosen payment card for a hotel booking, lets the user complete the card holder
 * details, and submits the order with that card. initViewData reads the hotel order, the payment
 * order and the card data from the launching intent and picks choosePayCard. setBankCardView then
 * copies that card into the form. When the commit button is pressed, commit() rebuilds a card from
 * the form with refreshPayCard, checks it, updates the saved card history through toStoredCard,
 * charges the guarantee amount and sends the order. A reply of "successed" opens the success
 * screen; on failure, success, a "failed" reply or a JSON error, the loading dialog is dismissed
 * and the button re-enabled.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.OrdersHttpClientSend;
import com.alvetia.travel.model.HotelOrderModel;
import com.alvetia.travel.model.HotelPayOrderModel;
import com.alvetia.travel.model.PayCardModel;
import com.alvetia.travel.util.SharedPreferencesSaveData;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelPayMethodActivity  extends LYParentActivity
implements OnClickListener{

	private LYCustomToolbar mToolbar;
	private TextView bankNameView ;
	private TextView cardNumber;
	
	private EditText edt_time;
	private EditText edt_card_three;
	private EditText edt_people_name;
	private EditText edt_idcard;
	private EditText edt_phone;
	
	private Button  commitBtn;
	private HotelOrderModel hotelOrder;
	/**
	 * Cards offered for payment; built from the launching intent in initViewData and written back
	 * to the saved card history when an entry changes.
	 */
	private ArrayList<PayCardModel> payCards = new ArrayList<PayCardModel>();
	/**
	 * Card whose bank and number are shown; refreshPayCard copies its bank name, number, type and
	 * bank id and takes the remaining fields from the form.
	 */
	private PayCardModel choosePayCard = new PayCardModel();
	/**
	 * Order sent to the server; commit sets its pay card, and that card's amount, before
	 * submitting.
	 */
	private HotelPayOrderModel order ;
	
	private static final String TAG = "HotelPayMethodActivity" ;
	/**
	 * Used as both the request code and the result code that onActivityResult accepts for a newly
	 * added card.
	 */
	private static final int ADD_BANK = 18;
	
	LYLoadingDialog loadDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_pay_way);

		// Created before the views so commit can show it while the order request runs and
		// onDestroy can dismiss it.
		loadDialog = new LYLoadingDialog(this);
		loadDialog.setTitle("下单付费中...");
		
		// Views must be looked up in initView before initViewData fills them through
		// setBankCardView.
		initToolBar();
		initView();
		initViewData();
	}
	private void initView() {
		bankNameView = (TextView)findViewById(R.id.hotel_pay_way_bankcard_name);
		cardNumber = (TextView)findViewById(R.id.hotel_pay_way_bankcard_number);
		
		edt_time = (EditText)findViewById(R.id.time);
		edt_card_three = (EditText)findViewById(R.id.card_three);
		edt_people_name = (EditText)findViewById(R.id.people_name);
		edt_idcard = (EditText)findViewById(R.id.idcard);
		edt_phone = (EditText)findViewById(R.id.phone);
		
		commitBtn = (Button)findViewById(R.id.commit);
		commitBtn.setOnClickListener(this);
		
	}
	private OnClickListener itemsOnClick = new OnClickListener(){
		public void onClick(View v) {        
		}                
	};
	private void initViewData(){
		hotelOrder = (HotelOrderModel)getIntent().getSerializableExtra("hotelOrder");
		order = (HotelPayOrderModel)getIntent().getSerializableExtra("order");

		// The intent must carry a from extra; it decides whether a single newly added card or a
		// saved list is expected.
		String from  = getIntent().getStringExtra("from");
		
		// Coming from card entry, payCards is still empty here, so both the list and the history
		// saved next hold only this one card.
		if(from.equals("HotelAddBankCardActivity")){
			PayCardModel payCardModel = (PayCardModel)getIntent().getSerializableExtra("payCard");
			Log.i(TAG, "payCard received");
			payCards.add(payCardModel);
			choosePayCard = payCardModel ;
			SharedPreferencesSaveData.saveCreditCardHistory(this, payCards);
		}
		else {
			// The selection screen only takes this path when the saved history has at least one
			// card, so get(0) has an element to read.
			ArrayList<PayCardModel> paycards = (ArrayList<PayCardModel>)getIntent().getSerializableExtra("payCards");
			payCards = paycards;
			choosePayCard = payCards.get(0);
			
		}
		setBankCardView();


		TextView hotelName = (TextView)findViewById(R.id.hotel_name);
		hotelName.setText(hotelOrder.getHotelName());
		
		TextView priceView = (TextView)findViewById(R.id.price);
		// Shows the pre-tax room price together with the guarantee amount, which is the amount
		// commit later charges.
		String price = "房费： ￥"+order.getAmountBeforeTax()+"(担保:"+order.getGuaranteeAmount()+")";
		priceView.setText(price);
		
		TextView roomTypeName = (TextView)findViewById(R.id.room_type_name);
		
		roomTypeName.setText(hotelOrder.getRoomTypeName());

		TextView dateView = (TextView)findViewById(R.id.date);
		
		// Month-day range, followed by the night count when getDayNum succeeds; if it throws, only
		// the range is shown.
		String date = LYTimeUtil.getMD(hotelOrder.getStartDate())+"到"+ LYTimeUtil.getMD(hotelOrder.getEndDate());
		try {
			int num = LYTimeUtil.getDayNum(hotelOrder.getStartDate(), hotelOrder.getEndDate());
			date += ",共"+num+"晚";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dateView.setText(date);
		
			
	}
	/**
	 * Null card fields become empty text, so no field shows null; all five editable fields are
	 * prefilled from the chosen card.
	 */
	private void setBankCardView(){
		bankNameView.setText(choosePayCard.getBankName()!=null?choosePayCard.getBankName():"");
		cardNumber.setText(choosePayCard.getCardNumber()!=null?choosePayCard.getCardNumber():"");
		
		edt_time.setText(choosePayCard.getEffectiveDate()!=null?choosePayCard.getEffectiveDate():"");
		edt_card_three.setText(choosePayCard.getSeriesCode()!=null?choosePayCard.getSeriesCode():"");
		edt_people_name.setText(choosePayCard.getCardHolderName()!=null?choosePayCard.getCardHolderName():"");
		edt_idcard.setText(choosePayCard.getCardHolderIdCard()!=null?choosePayCard.getCardHolderIdCard():"");
		edt_phone.setText(choosePayCard.getMobilePhone()!=null?choosePayCard.getMobilePhone():"");
		

	}
	
	/**
	 * Builds a new card rather than changing choosePayCard, which keeps the chosen card intact for
	 * the comparison in commit. Trimmed input that ends up empty becomes null: a phone field of
	 * three spaces gives "" and then null, and commit reports it as missing.
	 */
	private PayCardModel refreshPayCard(){
		
		String BankName = choosePayCard.getBankName();
		String CardNumber = choosePayCard.getCardNumber();
		String CardType = choosePayCard.getCardType();
		String CardBankId = choosePayCard.getCardBankId();
		
		String EffectiveDate = edt_time.getText().toString().trim();
		String SeriesCode = edt_card_three.getText().toString().trim();
		String CardHolderName = edt_people_name.getText().toString().trim();
		String CardHolderIdCard = edt_idcard.getText().toString().trim();
		String MobilePhone = edt_phone.getText().toString().trim();
		
		PayCardModel choosePay = new PayCardModel();
		choosePay.setCardType(CardType);
		choosePay.setCardBankId(CardBankId);
		choosePay.setBankName(BankName);
		choosePay.setCardNumber(CardNumber);
		choosePay.setEffectiveDate(EffectiveDate.length()==0?null:EffectiveDate);
		choosePay.setSeriesCode(SeriesCode.length()==0?null:SeriesCode);
		choosePay.setCardHolderName(CardHolderName.length()==0?null:CardHolderName);
		choosePay.setCardHolderIdCard(CardHolderIdCard.length()==0?null:CardHolderIdCard);
		choosePay.setMobilePhone(MobilePhone.length()==0?null:MobilePhone);
	
		return choosePay;
		

	}
	/**
	 * Copy kept in the saved history: it holds type, bank id, bank name, number, expiry and holder
	 * name, and leaves out the security code, the ID card number and the phone.
	 */
	private PayCardModel toStoredCard(PayCardModel card){
		PayCardModel stored = new PayCardModel();
		stored.setCardType(card.getCardType());
		stored.setCardBankId(card.getCardBankId());
		stored.setBankName(card.getBankName());
		stored.setCardNumber(card.getCardNumber());
		stored.setEffectiveDate(card.getEffectiveDate());
		stored.setCardHolderName(card.getCardHolderName());
		return stored;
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

	
	/**
	 * Checks run in order and only the first missing field is reported; with both expiry and phone
	 * empty, only the expiry message appears.
	 */
	public void commit(){

		PayCardModel pay = refreshPayCard();
		if(pay.getEffectiveDate()==null){
			LYToastUtil.showShortToast(this, "卡有效期必填");
		}
		else if (pay.getSeriesCode()==null) {
			LYToastUtil.showShortToast(this, "卡验证码必填");
		}
		else if (pay.getCardHolderName()==null) {
			LYToastUtil.showShortToast(this, "持卡人姓名必填");
		}
		else if (pay.getCardHolderIdCard()==null) {
			LYToastUtil.showShortToast(this,"持卡人身份证必填");
		}
		else if (pay.getMobilePhone()==null) {
			LYToastUtil.showShortToast(this,"银行预留手机号必填");
		}
		else{
			// If PayCardModel.equals finds the edited card different from the chosen one, the
			// first history entry with the same card number is replaced in place and the history
			// is saved; with no match the history stays unchanged.
			if(!pay.equals(choosePayCard)){
				
				for(int i=0;i<payCards.size();i++){
					if(payCards.get(i).getCardNumber().equals(pay.getCardNumber())){
						payCards.remove(i);
						payCards.add(i,toStoredCard(pay));
						SharedPreferencesSaveData.saveCreditCardHistory(this, payCards);
						break;
					}
					
				}
			}
			
			// The guarantee amount, not the room price, is set as the amount charged to the card.
			pay.setAmount(order.getGuaranteeAmount());
			
			
			order.setPayCard(pay);
			loadDialog.show();
			
			OrdersHttpClientSend.submitOrders(this,order,new LYOnResponseDataListener() {
				
				@Override
				public void onFailure(int errors) {
					String toastStr = "预定失败" ;
					if(errors==403){
						toastStr = "房间已预完，请重新下单";
					}
					LYToastUtil.showShortToast(HotelPayMethodActivity.this,toastStr );
					loadDialog.dismiss();
					commitBtn.setClickable(true);
				}
				
				@Override
				public void responseData(Object obj) {
					
					// The listener hands back a JSONObject, and its info field selects success or
					// failure handling.
					JSONObject jsonObj = (JSONObject)obj;
					try {
						if(jsonObj.getString("info").equals("successed")){
							Log.i(TAG, "order submitted");
							// The new order id is read from hotel_order.id and passed to
							// HotelOrderSuccessActivity along with both models.
							String orderID = jsonObj.getJSONObject("hotel_order").getString("id");
							String message = "预定成功";
							LYToastUtil.showShortToast(HotelPayMethodActivity.this,message );
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("hotelOrder", hotelOrder);
							intent.putExtra("hotelOrder", hotelOrder);
							bundle.putSerializable("order", order);
							intent.putExtra("order", order);
							intent.putExtra("orderID", orderID);
							intent.setClass(HotelPayMethodActivity.this,HotelOrderSuccessActivity.class);
							startActivity(intent);
							loadDialog.dismiss();
							commitBtn.setClickable(true);
						}
						else if(jsonObj.getString("info").equals("failed")){
							String message = jsonObj.getString("message");
							message = "预定失败" ;
							LYToastUtil.showShortToast(HotelPayMethodActivity.this,message );
							loadDialog.dismiss();
							commitBtn.setClickable(true);
						}
						
					} catch (JSONException e) {
						// A missing or mistyped field still dismisses the dialog and re-enables
						// the button.
						e.printStackTrace();
						loadDialog.dismiss();
						commitBtn.setClickable(true);
					}
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity's window while a request is
		// still running.
		loadDialog.dismiss();
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			commit();
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only a result whose request and result codes both equal ADD_BANK is handled. The card
		// then goes first in payCards, becomes the chosen card and refills the form.
		if(requestCode==ADD_BANK&&resultCode==ADD_BANK){
			
			PayCardModel payCardModel = (PayCardModel)getIntent().getSerializableExtra("payCard");
			payCards.add(0,payCardModel);
			choosePayCard = payCardModel;
			setBankCardView();

		}
		
		
	}
	
	
}
