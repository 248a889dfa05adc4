/*
 * Builds the screen where a user views VIP status and buys a VIP membership tier. onCreate fills
 * in the toolbar, the views, the profile header and the advert area. It also decides whether the
 * viewer is looking at their own account, which shows and loads buyable price tiers, or at another
 * user's account, which hides the purchase bar and fetches that user's VIP state. Network
 * callbacks pass price lists and created orders to mHandler as Message codes VIP_PRICE and
 * ORDER_ID. The handler fills the four tier rows or opens the payment screen. The four price
 * buttons are made unclickable while an order request is pending and are clickable again on every
 * completion path.
 */
package com.alvetia.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.JSON.JsonToHotel;
import com.alvetia.travel.JSON.JsonToOthers;
import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.PayOrderModel;
import com.alvetia.travel.model.User;
import com.alvetia.travel.model.VipPrice;
import com.alvetia.travel.ui.hotel.OrderPayActivity;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.scrollimg.BannerModel;
import com.dalsanex.arocklite.scrollimg.LYAdvertisements;
import com.dalsanex.arocklite.scrollimg.adapter.LYAdvertisementAdapter;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYPreferencesUtils;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：
 * 申请成为vip的界面
 */
public class BecomeVipActivity extends LYParentActivity implements View.OnClickListener{
    private LYCustomToolbar mToolbar;
    /**
     * 头像
     */
    LYCircleImageView circleImage;
    /**
     * 用户名
     */
    TextView userName;
    /**
     * 是否为vip的显示
     */
    TextView vipShow;
    /**
     * 购买选择栏
     */
    LinearLayout toPayVip;
    /**
     * 开通/续费会员文字
     */
    TextView addVip;
    /**
     * 支付
     */
    TextView addVipPay;

    /**
     * vip文字介绍入口
     */
    RelativeLayout vipTextIntroduce;
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;
    /**
     * 广告条
     */
    private LinearLayout llAdvertiseBoard;
    /**
     * 界面打开的user id
     */
    private String userid;

    final String TAG = "BecomeVipActivity";
    /**
     * 是否为vip
     */
    Boolean isVip = false;
    /**
     * vip介绍图片
     */
    ImageView vipImageIntroduce;
    /**
     * 第1档会员时长
     */
    TextView meberTime1;
    /**
     * 第2档会员时长
     */
    TextView meberTime2;
    /**
     * 第3档会员时长
     */
    TextView meberTime3;
    /**
     * 第4档会员时长
     */
    TextView meberTime4;
    /**
     * 第1档价格
     */
    Button orderPrice1;
    /**
     * 第2档价格
     */
    Button orderPrice2;
    /**
     * 第3档价格
     */
    Button orderPrice3;
    /**
     * 第4档价格
     */
    Button orderPrice4;
    /**
     * vip价格服务
     */
    final int VIP_PRICE = 1;
    /**
     * vip 订单
     */
    final int ORDER_ID = 2;

    /**
     * vip 连接后返回的值，列表显示
     */
    ArrayList<VipPrice> priceList = new ArrayList<>();

    /**
     * Set up the toolbar and the views before anything else, because the later steps write into
     * the view fields that initView assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.become_vip_activity);

        initToolBar();
        initView();
        // Must run after initView: refreshADs uses vipImageIntroduce, llAdvertiseBoard and
        // inflater, which are all null until initView has looked them up.
        refreshADs();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * 刷新广告条
     */
    private void refreshADs() {
        // Reads the advert list cached in preferences and picks a display mode. With fewer than
        // two usable entries it shows one static picture; with two or more it shows the scrolling
        // banner.
        ArrayList<BannerModel> ads = new ArrayList<>();
        // The cached value is expected to be a JSON array; if it is missing or not valid JSON, the
        // outer catch leaves ads empty and the static picture path is taken.
        String jsonStr = LYPreferencesUtils.getSharePreStr(this, "PAY_AD");
        Log.i(TAG, "ads => " + jsonStr);
        try {
            JSONArray ja = new JSONArray(jsonStr);
            // At most five entries are used, even if the cached array holds more.
            for (int i = 0; i < 5 && i < ja.length(); i++) {
                final BannerModel banner = new BannerModel();
                JSONObject j = ja.getJSONObject(i);
                // Each field is read in order, so a missing key stops at that field but the banner
                // is still added with the fields set before it.
                try {
                    banner.setId(j.getString("id"));
                    banner.setBannerType(j.getString("type"));
                    banner.setImageUrl(j.getString("image"));
                    banner.setUrl(j.getString("url"));
                    banner.setTitle(j.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ads.add(banner);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "ads => " + ads.toString());
        //只要滚动图的数量只要小于2，就先选用静态图
        if (ads.size() < 2) {
            // With zero entries an empty URL is passed, so only the bundled default introduce
            // image resource is given to showImage; with one entry its image URL is used.
            String adImgUrl = ads.size() == 0 ? "" : ads.get(0) == null ? "" : ads.get(0).getImageUrl();// 广告图片的url
            LYImageManager.showImage(adImgUrl,vipImageIntroduce, R.mipmap.vip_image_introduce);
            vipImageIntroduce.setVisibility(View.VISIBLE);
            llAdvertiseBoard.setVisibility(View.GONE);
            // With no entry the static picture gets no click listener; with exactly one it opens
            // the VIP introduction screen.
            if (ads.size() == 0 || ads.get(0) == null)
                return;
            // 广告的点击事件（静态）
            vipImageIntroduce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent it1 = new Intent();
                    it1.setClass(BecomeVipActivity.this, VipIntroduceActivity.class);
                    startActivity(it1);
                }
            });
            return;
        }
        // 数量》=2，设置滚动的图片
        initScrollAd(ads);
        // Two or more entries: the banner replaces the static picture.
        vipImageIntroduce.setVisibility(View.GONE);
        llAdvertiseBoard.setVisibility(View.VISIBLE);

    }

    // ---------------------------------------滚动广告----------------------------------------
    // 控制滚动广告
    private void initScrollAd(ArrayList<BannerModel> urlList) {
        // Each call adds a new child to llAdvertiseBoard, so calling it twice would stack two
        // banners; refreshADs calls it once per onCreate.
        LYAdvertisements ads = new LYAdvertisements(this, false, inflater, 3000, R.mipmap.vip_image_introduce);
        // Whichever banner position is tapped, the same VIP introduction screen opens; the
        // position is not used.
        llAdvertiseBoard.addView(ads.initView(urlList, new LYAdvertisementAdapter.OnClickAdvertisementListener() {
            @Override
            public void onClick(int position) {
                Intent it1 = new Intent();
                it1.setClass(BecomeVipActivity.this, VipIntroduceActivity.class);
                startActivity(it1);
            }
        }));
    }


    /**
     * 获取用户的vip信息
     * @param userID 可获取其它人的用户id
     */
    public void getVipState(String userID){

        // 获取用户资料
        UserHttpSendUtil.getUserInfo(this,userID, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object data) {
                // Runs when the profile request for userID succeeds. It fills the name, avatar and
                // VIP line from that user rather than from the logged-in account.
                User user 	= (User)data;
                userName.setText(user.getUserName());// 用户名字
                LYImageManager.showImage(user.getAvatarUrl(), circleImage,R.mipmap.default_avatar);// 用户头像
                boolean isvip;
                // A non-null VIP object is the only test for membership; its expiry string then
                // drives the days-left text.
                if(user.getVip() !=null){
                    isvip = true;
                }else {
                    isvip = false;
                }
                if(isvip) {
                    String day = user.getVip().getExpired();
                    checkVipDay(day);

                }else if(!isvip){
                    vipShow.setText("您还不是会员。");
                }

                //在写入用户信息时，先判断是否为本人，且后续字段只适用本人
                if(user.getRealUserId().equals(LoginUser.getUserId())){
                    LoginUser.setVip(user.getVip());
                }
            }

            // On failure nothing is changed, so the header keeps whatever initView had already
            // shown.
            @Override
            public void onFailure(int failureCode) {

            }
        });
    }
    /**
     * Looks up the views and fills the header from the cached login. It then branches on the
     * "userid" extra: own account or another user's. It finishes by wiring the price buttons and
     * the avatar.
     */
    public void initView(){
        userName = (TextView)findViewById(R.id.vip_username);
        circleImage = (LYCircleImageView)findViewById(R.id.vip_avator_image);
        userName.setText(LoginUser.getUserName());
        LYImageManager.showImage(LoginUser.getAvataUrl(), circleImage,R.mipmap.default_avatar);// 用户头像

        vipShow = (TextView)findViewById(R.id.vip_show);
        toPayVip = (LinearLayout)findViewById(R.id.to_pay_vip);
        addVip  = (TextView)findViewById(R.id.add_vip);
        addVipPay = (TextView)findViewById(R.id.add_vip_pay);

        vipTextIntroduce = (RelativeLayout)findViewById(R.id.vip_text_introduce);
        vipTextIntroduce.setOnClickListener(this);

        inflater = LayoutInflater.from(this);
        llAdvertiseBoard = (LinearLayout) findViewById(R.id.llAdvertiseBoard);
        //调节广告条宽高
        ViewGroup.LayoutParams lp = llAdvertiseBoard.getLayoutParams();
        int width = MainTabActivity.width;
        // The advert area keeps a 110:360 height-to-width ratio of the screen width taken from
        // MainTabActivity; for example a width of 1080 gives a height of 330.
        int h = (110 * width) / 360;
        lp.height = h;
        llAdvertiseBoard.setLayoutParams(lp);

        vipImageIntroduce = (ImageView) findViewById(R.id.vip_image_introduce);

        /**
         * 其他人查看，userid无须跳到关于自己的vip信息，而是跳到获取该userid的vip信息，
         * 不显示购买选择框
         */
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        // A userid extra that differs from the logged-in id means someone else's page: no purchase
        // bar, and VIP state comes from the server. A missing extra or the viewer's own id goes to
        // the else branch.
        if(userid!=null && !userid.equals(LoginUser.getUserId())){
            //不显示购买选择价格的控制栏
            toPayVip.setVisibility(View.GONE);
            //获取其他人的vip状态
            getVipState(userid);
        }else {
            /*
            * 是否是VIP
            */
            isVip = LoginUser.isVip();
            toPayVip.setVisibility(View.VISIBLE);
            // A current member sees the days left and the renew label, and the separate pay label
            // is hidden; the price list is loaded either way.
            if(isVip) {
                String day = LoginUser.getVip().getExpired();
                checkVipDay(day);
                addVip.setText("续费会员");
                addVipPay.setVisibility(View.GONE);

            }else {
                vipShow.setText("您还不是会员。");
            }
            //获取价格列表
            getVipPrice();

        }
        /**
         * 刷新用户状态，如有支付，参数变化
         */
        boolean fromPaySuccess = intent.getBooleanExtra("fromPaySuccess",false);
        // After a payment the screen may be reopened with fromPaySuccess, and the profile is
        // fetched again so the new expiry shows. This only happens when no userid extra was given.
        if(fromPaySuccess) {
            if (userid == null) {
                getVipState(LoginUser.getUserId());
            }
        }

        /**
        * 价格列表
        */
        meberTime1 = (TextView)findViewById(R.id.meber_time1);
        // The tier views are found only here, after getVipPrice has started its request. That is
        // still in time because the result reaches the tier views through mHandler, which runs
        // only after onCreate returns.
        meberTime2 = (TextView)findViewById(R.id.meber_time2);
        meberTime3 = (TextView)findViewById(R.id.meber_time3);
        meberTime4 = (TextView)findViewById(R.id.meber_time4);
        orderPrice1 = (Button) findViewById(R.id.vip_price1);
        orderPrice2 = (Button) findViewById(R.id.vip_price2);
        orderPrice3 = (Button) findViewById(R.id.vip_price3);
        orderPrice4 = (Button) findViewById(R.id.vip_price4);

        orderPrice1.setOnClickListener(this);
        orderPrice2.setOnClickListener(this);
        orderPrice3.setOnClickListener(this);
        orderPrice4.setOnClickListener(this);

        // Tapping the avatar always opens the logged-in user's own information screen, even when
        // viewing another user.
        circleImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BecomeVipActivity.this,UserInformationActivity.class));
                    }
                }
        );
    }

    /**
     * 检测用户的vip状态
     * @param day 到期时间，格式如 yyyy-MM-ddTHH:mm:ss.SSS+08:00
     */
    private void checkVipDay(String day){

        // Strings of four characters or fewer are ignored, leaving vipShow as it was. Otherwise
        // characters 0-3, 5-6 and 8-9 are taken as year, month and day.
        if(day.length()>4) {
            //年
            String d1 = day.substring(0, 4);
            Log.d(TAG, day+"");
            //月
            String d2 = day.substring(5, 7);
            //日
            String d3 = day.substring(8, 10);
            //yyyyMMdd
            String d4 = d1 + d2 + d3;
            //yyyy-MM-dd
            String d5 = day.substring(0,10);
            Log.d(TAG, day + d1 + d2 + d3 + d4 + "===========" + d5);
            // nowDays (the yyyyMMdd digits as a number) is only logged; the shown count comes from
            // daysBetween.
            long nowDays = Long.parseLong(d4);
            Log.d(TAG, nowDays+"");
            Log.d(TAG, "-----------"+LYTimeUtil.parseTime(nowDays));
            Date dt = new Date();
            // Today is formatted in the same yyyy-MM-dd pattern as d5 so that daysBetween can
            // parse both strings alike.
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
            String nowTime=simpleDateFormat.format(dt);

            Log.d(TAG, nowTime+"");
            try{
                 Log.d(TAG,daysBetween(nowTime,d5) +"");
                // An expiry in the past gives a negative count, which is shown as is; a parse
                // failure is caught and leaves the text unchanged.
                int  allDay = daysBetween(nowTime,d5);
                vipShow.setText("您目前已是会员,还有"+allDay+"天到期。");
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
//距今的天数
    public static int daysBetween(String smdate,String bdate) throws ParseException{
        // Parses both yyyy-MM-dd strings to midnight in the default time zone and returns bdate
        // minus smdate in whole days.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        // Integer division truncates toward zero; for example, two dates 30 days apart differ by
        // 30 × 86,400,000 ms, which divides to 30.
        long between_days=(time2-time1)/(1000*3600*24);

        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 获取服务器给出的vip价格列表
     */
    public void getVipPrice(){
        String urlVipTerms = "https://f.travelapp.example/api/v1/vip_prices.json";
        // Fetches the tier list; the parsed list is handed to mHandler so the tier rows are
        // updated in handleMessage.
        LYHttpClientUtil.get(this, urlVipTerms, new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "会员价格"+response.toString());
                ArrayList<VipPrice> price = JsonToOthers.getVipPrice(response);
                Message message = new Message();
                message.what = VIP_PRICE;
                message.obj =price;
                mHandler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e) {
                // On failure no message is sent, so the tier rows keep their layout defaults.
                super.onFailure(statusCode, headers, e);

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each price button orders the tier at the same index in priceList; the introduction row
        // opens the VIP introduction screen.
        switch (v.getId()) {
            case R.id.vip_price1:
                // All four buttons are made unclickable first so no second order can be started
                // while this request is pending.
                orderPrice1.setClickable(false);
                orderPrice2.setClickable(false);
                orderPrice3.setClickable(false);
                orderPrice4.setClickable(false);
                Log.d(TAG, "会员订单id");
                getVipOrderId(priceList.get(0));
                break;
            case R.id.vip_price2:
                orderPrice1.setClickable(false);
                orderPrice2.setClickable(false);
                orderPrice3.setClickable(false);
                orderPrice4.setClickable(false);
                getVipOrderId(priceList.get(1));
                break;
            case R.id.vip_price3:
                orderPrice1.setClickable(false);
                orderPrice2.setClickable(false);
                orderPrice3.setClickable(false);
                orderPrice4.setClickable(false);
                getVipOrderId(priceList.get(2));
                break;
            case R.id.vip_price4:
                orderPrice1.setClickable(false);
                orderPrice2.setClickable(false);
                orderPrice3.setClickable(false);
                orderPrice4.setClickable(false);
                getVipOrderId(priceList.get(3));
                break;
            case R.id.vip_text_introduce:
                //跳转到介绍
                Intent intent2 = new Intent();
                intent2.setClass(this, VipIntroduceActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 获取vip订单信息
     */
    public void getVipOrderId(VipPrice vipPrice){
        // Creates a VIP order on the server for the logged-in user. On success it passes the
        // parsed order to mHandler; on every other outcome it makes the four price buttons
        // clickable again.
        String url = "https://f.travelapp.example/api/v1/users/" + LoginUser.getUserId() + "/vip_orders.json";

        Map<String, Object> params = new HashMap<String, Object>();
        // The order carries the tier's price as amount, its level, and its month count as
        // vip_desc.
        params.put("amount", vipPrice.getPrice());
        params.put("vip_level", vipPrice.getLevel());
        params.put("vip_desc", vipPrice.getMonths());

        RequestParams requestparams = new RequestParams();
        // The three values are nested under the single key vip_order in the request parameters.
        requestparams.put("vip_order",params);
        LYHttpClientUtil.post(this, url,requestparams, new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, response.toString());
                try {
                    // A false success flag means the server refused; its "info" text is shown as a
                    // toast.
                    boolean success = response.getBoolean("success");
                    if(success){
                        JSONObject vipOrderJson = response.getJSONObject("vip_order");
                        PayOrderModel payOrder = JsonToHotel.jsonToPayOrder(vipOrderJson);
                        Message message = new Message();
                        message.what = ORDER_ID;
                        message.obj =payOrder;
                        mHandler.sendMessage(message);
                    }else {
                        orderPrice1.setClickable(true);
                        orderPrice2.setClickable(true);
                        orderPrice3.setClickable(true);
                        orderPrice4.setClickable(true);
                        LYToastUtil.showShortToast(BecomeVipActivity.this,response.getString("info"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    // A malformed reply also makes the buttons clickable again so the user can
                    // retry.
                    orderPrice1.setClickable(true);
                    orderPrice2.setClickable(true);
                    orderPrice3.setClickable(true);
                    orderPrice4.setClickable(true);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e) {
                super.onFailure(statusCode, headers, e);
                // Network failure makes the buttons clickable again but shows no message.
                orderPrice1.setClickable(true);
                orderPrice2.setClickable(true);
                orderPrice3.setClickable(true);
                orderPrice4.setClickable(true);
            }
        });
    }

    /**
     * 处理价格列表与订单结果
     */
    public Handler mHandler = new Handler(){
        // Created as an instance field without a Looper, so it binds to the main thread's looper
        // where the activity is constructed. Both message kinds are therefore handled on the UI
        // thread, whichever thread sent them.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == VIP_PRICE){
                // The server list replaces priceList entirely, and the click handlers index into
                // it from then on.
                priceList = (ArrayList<VipPrice>)msg.obj;
                if(priceList.size()>0){
                    meberTime1.setText(priceList.get(0).getMonths()+"个月VIP资格");
                    // Prices are divided by 100 for display; for example a price of 1999 shows as
                    // ￥19.99元.
                    orderPrice1.setText("￥"+ Double.valueOf(priceList.get(0).getPrice())/100+"元");
                }else {
                    // Rows with no matching tier are hidden; for example a three-tier list hides
                    // only the fourth row.
                    RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.meber1);
                    relativeLayout.setVisibility(View.GONE);
                }
                if(priceList.size()>1){
                    meberTime2.setText(priceList.get(1).getMonths()+"个月VIP资格");
                    orderPrice2.setText("￥"+ Double.valueOf(priceList.get(1).getPrice())/100+"元");
                }else {
                    RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.meber2);
                    relativeLayout.setVisibility(View.GONE);
                }
                if(priceList.size()>2){
                    meberTime3.setText(priceList.get(2).getMonths()+"个月VIP资格");
                    orderPrice3.setText("￥"+ Double.valueOf(priceList.get(2).getPrice())/100+"元");
                }else {
                    RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.meber3);
                    relativeLayout.setVisibility(View.GONE);
                }
                if(priceList.size()>3){
                    meberTime4.setText(priceList.get(3).getMonths()+"个月VIP资格");
                    orderPrice4.setText("￥"+ Double.valueOf(priceList.get(3).getPrice())/100+"元");
                }else {
                    RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.meber4);
                    relativeLayout.setVisibility(View.GONE);
                }

            }
            if(msg.what == ORDER_ID){
                PayOrderModel payOrder = (PayOrderModel)msg.obj;
                // The buttons are made clickable again before leaving, so they work when the user
                // returns to this screen.
                orderPrice1.setClickable(true);
                orderPrice2.setClickable(true);
                orderPrice3.setClickable(true);
                orderPrice4.setClickable(true);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("vip_order",payOrder);
                // The order goes to OrderPayActivity as the extra "vip_order"; the Bundle built
                // above is not attached to the intent.
                intent.putExtra("vip_order",payOrder);
                intent.setClass(BecomeVipActivity.this,OrderPayActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * 初始化toolbar
     */
    public void initToolBar(){
        // The toolbar title is the activity's own title, and the back icon closes the screen
        // through the app manager.
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the last activity tracked by LYAppManager rather than calling finish() on
                // this one directly.
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

}
