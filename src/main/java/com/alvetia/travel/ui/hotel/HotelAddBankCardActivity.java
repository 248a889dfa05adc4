/*
 * Collects a bank choice and a card number, checks them, and packs them into a PayCardModel.
 * Tapping the bank row starts ChooseBankActivity for result with CHOOSE_BANK, and onActivityResult
 * stores the returned BankCard and shows its name. The Next button's listener validates the input,
 * then takes one of two paths. When the screen was opened with from "no_payCards", it forwards the
 * card and the hotel order data to HotelPayMethodActivity. Otherwise it returns the card to the
 * caller under result code ADD_BANK and finishes. The from extra read in onCreate decides both
 * which extras are loaded and which path the listener takes.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.model.BankCard;
import com.alvetia.travel.model.HotelOrderModel;
import com.alvetia.travel.model.HotelPayOrderModel;
import com.alvetia.travel.model.PayCardModel;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/**
 * 添加新卡项的逻辑
 */
public class HotelAddBankCardActivity extends LYParentActivity {
    /**
     * Request code that onActivityResult matches to recognise the bank picker's reply.
     */
    private static final int CHOOSE_BANK = 33;
    /**
     * Sent back as the result code instead of RESULT_OK, so the caller must test for this value to
     * pick up the new card.
     */
    private static final int ADD_BANK = 18;
    private static final String TAG = "HotelAddBankCardActivity";
    private LYCustomToolbar mToolbar;
    /**
     * Read from the launching Intent; "no_payCards" means the order objects arrived with it and
     * must be passed on.
     */
    private String from;
    private HotelOrderModel hotelOrder;
    private HotelPayOrderModel order;
    /**
     * Stays null until a bank is picked; the Next check refuses to go on while it is null.
     */
    private BankCard bankCard;
    TextView textView1;
    TextView textView2;
    TextView bankcardview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_pay_add_card);

        initToolBar();

        Intent i = this.getIntent();
        from = i.getStringExtra("from");
        // Only in this mode are the order extras read; in the other mode hotelOrder and order stay
        // null and are never sent on.
        if (from.equals("no_payCards")) {
            hotelOrder = (HotelOrderModel) this.getIntent().getSerializableExtra("hotelOrder");
            order = (HotelPayOrderModel) this.getIntent().getSerializableExtra("order");
        }

        RelativeLayout choose_bank = (RelativeLayout) findViewById(R.id.choose_bank);
        textView1 = (TextView) findViewById(R.id.bank_name_title);
        textView2 = (TextView) findViewById(R.id.bank_name_to);
        choose_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HotelAddBankCardActivity.this, ChooseBankActivity.class);
                startActivityForResult(intent, CHOOSE_BANK);
            }
        });

        bankcardview = (TextView) findViewById(R.id.bank_card);

        Button toNext = (Button) findViewById(R.id.tonext);
        toNext.setOnClickListener(onClickListener);

    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(this.getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current bank choice as it was.
        if (requestCode == CHOOSE_BANK && resultCode == RESULT_OK) {
            bankCard = (BankCard) data.getSerializableExtra("BankCard");
            textView1.setText(bankCard.getPaymentWayName());
            textView2.setText("");
        }
    }

    //下一步的鉴定逻辑
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // trim strips outer spaces, so the contains(" ") test below catches only spaces inside
            // the number.
            String number = bankcardview.getText().toString().trim();
            // Checks run in order: bank chosen, then number present, then number shape. Only the
            // first failure is reported.
            if(bankCard == null) {
                Toast.makeText(HotelAddBankCardActivity.this, "请选择银行", Toast.LENGTH_SHORT).show();
            } else if(number.length() == 0) {
                Toast.makeText(HotelAddBankCardActivity.this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            } else if(number.length() <= 6 || number.contains(" ")) {
                Toast.makeText(HotelAddBankCardActivity.this, "银行卡号有误", Toast.LENGTH_SHORT).show();
            } else {
                PayCardModel payCard  = new PayCardModel();
                payCard.setCardNumber(number);
                payCard.setBankName(bankCard.getPaymentWayName());
                payCard.setCardType(bankCard.getCreditCardType());
                // Card type and bank id come from the chosen BankCard; only the number comes from
                // the text field.
                payCard.setCardBankId(bankCard.getCreditCardBankID());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("payCard", payCard);
                intent.putExtra("payCard", payCard);
                Log.i(TAG, payCard.toString());
                if (from.equals("no_payCards")) {
                    bundle.putSerializable("hotelOrder", hotelOrder);
                    intent.putExtra("hotelOrder", hotelOrder);
                    bundle.putSerializable("order", order);
                    intent.putExtra("order", order);

                    // Tells HotelPayMethodActivity that it was reached from this screen.
                    intent.putExtra("from", "HotelAddBankCardActivity");
                    intent.setClass(HotelAddBankCardActivity.this, HotelPayMethodActivity.class);
                    // No finish call follows in this branch, unlike the else branch, so this
                    // screen remains below the pay method screen.
                    startActivity(intent);
                } else {
                    setResult(ADD_BANK, intent);
                    LYAppManager.getAppManager().finishLastActivity();
                }
            }
        }
    };
}
