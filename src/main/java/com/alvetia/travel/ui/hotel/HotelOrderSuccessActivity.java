/*
 * Order-confirmation screen that reads the booked hotel order and the payment order from the
 * launching intent. It fills text views with the room type, the stay dates and number of nights,
 * the bed type and breakfast. A details link opens the order's detail page. The toolbar back arrow
 * closes the screen, and the toolbar menu text returns to the main tab activity.
 */
package com.alvetia.travel.ui.hotel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.HotelOrderModel;
import com.alvetia.travel.model.HotelPayOrderModel;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.alvetia.travel.util.DefaultDate;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

/**
 * 预订成功
 *
 */
public class HotelOrderSuccessActivity extends LYParentActivity implements View.OnClickListener {

    private static final String TAG = "HotelOrderSuccessActivity";
    private LYCustomToolbar mToolbar;
    private HotelOrderModel hotelOrder;
    private HotelPayOrderModel order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_order_activity);
        initToolBar();
        initView();
    }

    public void initView() {

        // Both extras are required, since hotelOrder and order are used below without null checks.
        hotelOrder = (HotelOrderModel) getIntent().getSerializableExtra("hotelOrder");
        order = (HotelPayOrderModel) getIntent().getSerializableExtra("order");

        Log.i(TAG, "order => " + order.toString());

        //房型名称
        TextView roomTypeName = (TextView) findViewById(R.id.room_type_name);
        roomTypeName.setText(hotelOrder.getRoomTypeName());

        //入住日期
        String time = LYTimeUtil.getMD(hotelOrder.getStartDate()) + "到" +
                LYTimeUtil.getMD(hotelOrder.getEndDate());
        // The date range text is built before this step, so if dayBetween throws, the screen still
        // shows both dates without the night count.
        try {
            int numOfDay = LYTimeUtil.dayBetween(hotelOrder.getStartDate(), hotelOrder.getEndDate());
            time = time + ",共" + numOfDay + "晚";
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView date = (TextView) findViewById(R.id.date);
        date.setText(time);

        //床型名称
        String bedType = "";
        // The bed type code arrives as a string. Null, the literal text "null" or an empty code
        // leaves the label blank; any other code is parsed as an integer and looked up in
        // DefaultDate.bedType.
        if (hotelOrder.getBedTypeCode() != null && !hotelOrder.getBedTypeCode().equals("null") && hotelOrder.getBedTypeCode().length() > 0) {
            bedType = "床型：" + DefaultDate.bedType.get(Integer.parseInt(hotelOrder.getBedTypeCode()));
        }

        TextView bedTypeName = (TextView) findViewById(R.id.bed_type_name);
        bedTypeName.setText(bedType);

        //是否有早餐
        TextView haveBreakfast = (TextView)findViewById(R.id.have_backfast);
        haveBreakfast.setText("早餐：" + hotelOrder.getBreakfast());

        TextView detaisl = (TextView) findViewById(R.id.order_success_details);
        detaisl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page for this order's id, passing "OrderSuccess" as the caller
                // label.
                JumpPage.toOrderDetailView(HotelOrderSuccessActivity.this, hotelOrder.getId(), "OrderSuccess");
            }
        });

    }

    public void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
        mToolbar.setMenuItemText("首页");
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the main tab activity through the app manager instead of only finishing
                // this screen.
                LYAppManager.getAppManager().goToActivity(MainTabActivity.class);
            }
        });


    }

    @Override
    public void onClick(View view) {


    }
}
