/*
 * Home screen that shows a banner carousel, a tab pair switching between nearby people and nearby
 * activities, and a hot-hotel block, and routes taps to the hotel, product, service and chat
 * screens. onCreate first fills every section from data cached in preferences, then starts network
 * requests whose callbacks post Messages to handler. The handler trims people and activities to
 * their slot counts (5 and 3), redraws the views and writes the lists back to the cache. A timer
 * thread posts REFRESH_DATA after three minutes, which only sets requestFlag; the refetch itself
 * happens in onResume, which also refetches after onStop found the app process out of the
 * foreground. A connectivity receiver registered in onCreate and removed in onDestroy reloads the
 * banners whenever a network is connected.
 */
package com.alvetia.travel.ui.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.httpsend.HotelHttpSendUtil;
import com.alvetia.travel.httpsend.HttpClientSend;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.HotelScreeningConditionsModel;
import com.alvetia.travel.model.NearbyActivity;
import com.alvetia.travel.model.NearbyPeople;
import com.alvetia.travel.ui.activities.NearbyActivitiesListActivity;
import com.alvetia.travel.ui.friends.DoorServiceActivity;
import com.alvetia.travel.ui.friends.NearFriendListActivity;
import com.alvetia.travel.ui.friends.SpecialProductsActivity;
import com.alvetia.travel.ui.hotel.HotelConditionalSearchActivity;
import com.alvetia.travel.ui.hotel.HotelDetailsActivity;
import com.alvetia.travel.ui.hotel.HotelInformationActivity;
import com.alvetia.travel.ui.hotel.HotelListActivity;
import com.alvetia.travel.ui.msg.ChatRoomActivity;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.alvetia.travel.util.SharedPreferencesSaveData;
import com.alvetia.travel.util.UpdateOperation;
import com.alvetia.xmpp.service.XmppService;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.scrollimg.BannerModel;
import com.dalsanex.arocklite.scrollimg.LYAdvertisements;
import com.dalsanex.arocklite.scrollimg.adapter.LYAdvertisementAdapter;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYPreferencesUtils;
import com.dalsanex.arocklite.utils.LYStringUtil;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    /**
     * Timer started by initTagThread on every getMainData call; stopTagThread interrupts it and
     * clears this reference.
     */
    Thread tagThread; // 首页启动一个线程，过段时间后标记需要重新请求接口数据
    private ImageButton hotelBtn, specialtyBtn, serviceBtn, chatRoomBtn;
    private RelativeLayout nearbyPeopleBtn,nearbyActivitiesBtn;
    private LinearLayout nearbyPeople, nearbyActivities,llAdvertiseBoard;
    private LinearLayout nearbyPeopleMore, nearbyActivitiesMore;
    private LYCustomToolbar mToolbar;
    private LayoutInflater inflater;
    private int BAIDU_LOCATION = 16;
    /**
     * Request code matched in onActivityResult; a RESULT_OK reply with it refetches nearby
     * activities.
     */
    private int ATTEND = 10 ;
    /**
     * Banners backing the carousel: filled from the MAIN_AD preference at startup, then replaced
     * by the "mainads" list when REFRESH_ADS arrives, and indexed by the carousel click listener.
     */
    private ArrayList<BannerModel> urlList = new ArrayList<BannerModel>();
    /**
     * 附近人
     */
    public ArrayList<NearbyPeople> nearbyPeoples = new ArrayList<NearbyPeople>();
    /**
     * Full list from the last nearby-people response; nearbyPeoples holds at most its first 5, one
     * per view id below.
     */
    public ArrayList<NearbyPeople> nearbyPeoplesOnePage = new ArrayList<NearbyPeople>();
    /**
     * Five slots, which is why the handler caps nearbyPeoples at 5; refreshNearbyPeopleListView
     * hides slots beyond the list size.
     */
    private int[] nearbyPeopleViewId = new int[]{R.id.nearby_people1, R.id.nearby_people2, R.id.nearby_people3, R.id.nearby_people4, R.id.nearby_people5};
    private ArrayList<NearbyPeopleView> nearbyPeopleView = new ArrayList<NearbyPeopleView>();
    private int position = -1;
    /**
     * 身边活动
     */
    public ArrayList<NearbyActivity> activitiesAry = new ArrayList<NearbyActivity>();
    /**
     * Full list from the last activities response, handed unfiltered to
     * NearbyActivitiesListActivity; activitiesAry keeps at most 3 entries, one per view id below.
     */
    public ArrayList<NearbyActivity> activitiesAryOnePage = new ArrayList<NearbyActivity>();
    private int[] nearbyActivitiesViewId = new int[]{R.id.nearby_activities1, R.id.nearby_activities2, R.id.nearby_activities3};
    private ArrayList<NearbyActivitiesView> nearbyActivitiesView = new ArrayList<NearbyActivitiesView>();
    /**
     * 热门酒店
     */
    private Button moreHotHotelBtn;
    /**
     * Stays null until the cache or a response supplies a list; refreshHotHotelView reads it
     * directly.
     */
    public ArrayList<HotelModel> hotHotels;
    private ArrayList<RelativeLayout> hotHotelView = new ArrayList<RelativeLayout>();
    /**
     * Four slots; refreshHotHotelView shows at most the first four hotels and hides the rest of
     * the slots.
     */
    private int[] hotHotelViewId = new int[]{R.id.hot_hotel_one, R.id.hot_hotel_two, R.id.hot_hotel_three, R.id.hot_hotel_four};
    RelativeLayout hotHotel1, hotHotel2, hotHotel3, hotHotel4;
    /**
     * 身边 人与活动切换按钮
     */
    private View nearbyPeopleBtnLine, nearbyActivitiesBtnLine;
    /**
     * Selected tab: 0 for nearby people, 1 for nearby activities; clicks on the already selected
     * tab return early.
     */
    private int show = 0;
    /**
     * Set by the REFRESH_DATA message and cleared by getMainData; onResume refetches while it is
     * true.
     */
    boolean requestFlag = false;
    LYLoadingDialog loadDialog ;

    /**
     * Values of msg.what understood by handler; each request callback posts its result under one
     * of them.
     */
    final int REFRESH_DATA = 0 ;
    final int DOWNLOAD_NEARBY_PEOPLE = 1;
    final int DOWNLOAD_NEARBY_ACTIVITIES = 2;
    final int DOWNLOAD_HOT_HOTEL = 3;
    final int REFRESH_ADS = 4;

    /**
     * Central UI update point: request callbacks and the timer thread never touch views, they post
     * a Message whose obj holds the list or map that the matching branch casts back.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == REFRESH_DATA){ // 循环刷新数据
                stopTagThread();
                // Only marks the data as stale; the refetch waits for the next onResume so no
                // requests run while the screen is not shown.
                requestFlag = true;
            }else if(msg.what == DOWNLOAD_HOT_HOTEL){ // 热门酒店
                // Stored whole, with no trimming; refreshHotHotelView decides how many of them
                // fit.
                hotHotels = (ArrayList<HotelModel>) msg.obj;
                refreshHotHotelView();
                SharedPreferencesSaveData.saveHotHotels(MainActivity.this,hotHotels);
            }else if( msg.what == DOWNLOAD_NEARBY_ACTIVITIES){ // 获取附近活动
                ArrayList<NearbyActivity> actes = (ArrayList<NearbyActivity>) msg.obj;
                // A null or empty response keeps the activities already shown, yet the cache write
                // below still runs and stores the current list.
                if (actes != null && actes.size() > 0) {
                    activitiesAryOnePage = actes;
                    activitiesAry.clear();
                    // With more than 3 results, scanning stops once 3 are collected. Example: 6
                    // activities where the second has stage "已解散" gives the 1st, 3rd and 4th.
                    if (activitiesAryOnePage.size() > 3) {
                        int i = 0;
                        while (activitiesAry.size() < 3 && i < activitiesAryOnePage.size()) {
                            // Activities whose stage equals "已解散" are skipped here and in the
                            // shorter-list branch.
                            if (!activitiesAryOnePage.get(i).getStage().equals("已解散")) {
                                activitiesAry.add(activitiesAryOnePage.get(i));
                            }
                            i++;
                        }
                    } else {
                        for (NearbyActivity nearbyActivity : activitiesAryOnePage) {
                            if (nearbyActivity != null && !nearbyActivity.getStage().equals("已解散")) {
                                activitiesAry.add(nearbyActivity);
                            }
                        }
                    }
                    refreshNearbyActivitiesListView();
                }
                SharedPreferencesSaveData.saveLocalActivities(MainActivity.this, activitiesAry);
            }else if( msg.what == DOWNLOAD_NEARBY_PEOPLE){ // 获取附近人
                ArrayList<NearbyPeople> people  = (ArrayList<NearbyPeople>) msg.obj;
                if (people != null && people.size() > 0) {
                    nearbyPeoplesOnePage = people;
                    // Example: 8 people fill the existing nearbyPeoples list with the first 5;
                    // nearbyPeoplesOnePage keeps all 8.
                    if (nearbyPeoplesOnePage.size() > 5) {
                        nearbyPeoples.clear();
                        for (int i = 0; i < 5; i++) {
                            nearbyPeoples.add(nearbyPeoplesOnePage.get(i));
                        }
                    } else {
                        // With 5 or fewer, both fields then refer to the same list object.
                        nearbyPeoples = nearbyPeoplesOnePage;
                    }
                    refreshNearbyPeopleListView();
                }
                SharedPreferencesSaveData.saveLocalPeople(MainActivity.this, nearbyPeoples);
            }else if( msg.what == REFRESH_ADS){ // 刷新广告
                // The map carries three lists under "mainads", "payads" and "serverads"; only
                // mainads drives the carousel here, all three are cached below.
                Map<String,ArrayList<BannerModel>> ads = (Hashtable<String,ArrayList<BannerModel>>)msg.obj;
                ArrayList<BannerModel> mainads = ads.get("mainads");
                ArrayList<BannerModel> payads = ads.get("payads");
                ArrayList<BannerModel> serverads = ads.get("serverads");
                urlList = mainads;
                Log.i(TAG,"URLLIST => " + urlList.toString());
                initScrollAd();

                // Each banner becomes a JSON object with keys id, type, image, url and title;
                // loadLocalImg reads the same keys back, so both sides must change together.
                JSONArray main = new JSONArray();
                for(int i=0;i<mainads.size();i++){
                    BannerModel banner = mainads.get(i);
                    JSONObject j = new JSONObject();
                    try {
                        j.put("id",banner.getId());
                        j.put("type",banner.getBannerType());
                        j.put("image",banner.getImageUrl());
                        j.put("url",banner.getUrl());
                        j.put("title",banner.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    main.put(j);
                }
                JSONArray pay = new JSONArray();
                for(int i=0;i<payads.size();i++){
                    BannerModel banner = payads.get(i);
                    JSONObject j = new JSONObject();
                    try {
                        j.put("id",banner.getId());
                        j.put("type",banner.getBannerType());
                        j.put("image",banner.getImageUrl());
                        j.put("url",banner.getUrl());
                        j.put("title",banner.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pay.put(j);
                }
                JSONArray server = new JSONArray();
                for(int i=0;i<serverads.size();i++){
                    BannerModel banner = serverads.get(i);
                    JSONObject j = new JSONObject();
                    try {
                        j.put("id",banner.getId());
                        j.put("type",banner.getBannerType());
                        j.put("image",banner.getImageUrl());
                        j.put("url",banner.getUrl());
                        j.put("title",banner.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    server.put(j);
                }
                // Cached under MAIN_AD, PAY_AD and SERVER_AD; this class reads back only MAIN_AD.
                LYPreferencesUtils.putSharePre(MainActivity.this,"MAIN_AD",main.toString());
                LYPreferencesUtils.putSharePre(MainActivity.this,"PAY_AD",pay.toString());
                LYPreferencesUtils.putSharePre(MainActivity.this,"SERVER_AD",server.toString());

            }

            // Reached for every message code, including ones no branch handles.
            super.handleMessage(msg);
        }
    };

    /**
     * OnCreate
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must find the views before refrashLocalData and loadLocalImg
        // write into them, and loadDialog must exist before the chat button can call
        // downloadHotHotel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        inflater = LayoutInflater.from(this);

        loadDialog = new LYLoadingDialog(this);
        loadDialog.setTitle("正在查询...");

        initToolBar();
        initView();
        // Cached data is drawn before the requests start so the sections are filled while the
        // network calls run.
        refrashLocalData();
        loadLocalImg(); // 加载本地轮播图片
        registerReceiver(); // 注册广播
        getMainData();    // 获取接口数据
        loadImg();  // 获取轮播图片

        UpdateOperation update = new UpdateOperation(this);
        update.checkUpdateOnceADay();    //检查更新
    }

    /**
     * Clears requestFlag first so a REFRESH_DATA seen earlier does not trigger another fetch,
     * fires the three independent requests, then starts a fresh three-minute timer.
     */
    private void getMainData(){
        requestFlag = false;
        getRequestPeople();
        getRequestActivities();
        getRequestHotHotel();
        initTagThread();
    }

    /**
     * The thread sleeps 1000 * 60 * 3 = 180,000 ms and then posts REFRESH_DATA to handler instead
     * of touching fields itself.
     */
    private void initTagThread() {
        tagThread = new Thread() {
            public void run() {
                try {
                    sleep(1000 * 60 * 3);   // 休眠3分钟
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "REFRESH_DATA => ..............");
                Message message = new Message();
                message.what = REFRESH_DATA;
                handler.sendMessage(message);
            }
        };
        Log.i(TAG, "thread start .............");
        tagThread.start();
    }

    /**
     * The null check lets onStop, onDestroy and the REFRESH_DATA branch all call this without
     * checking whether a timer exists.
     */
    private void stopTagThread(){
        if (tagThread != null) {
            tagThread.interrupt();
            tagThread = null;
            Log.i(TAG, "thread stop .............");
        }
    }

    /**
     * Only a non-null result is posted; onFailure does nothing, so the cached people stay on
     * screen.
     */
    public void getRequestPeople() {
        UserHttpSendUtil.getNearbyPeople(this, 0, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object obj) {
                if (obj != null) {
                    ArrayList<NearbyPeople> nearbyPeoples = (ArrayList<NearbyPeople>) obj;
                    Message message = new Message();
                    message.what = DOWNLOAD_NEARBY_PEOPLE;
                    message.obj = nearbyPeoples;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(int statusCode) {
            }
        }, 0);
    }

    /**
     * Also called from onActivityResult after an ATTEND request returns RESULT_OK; failures leave
     * the current activities in place.
     */
    public void getRequestActivities() {
        ActivitiesHttpSendUtil.getNearbyActivitiesList(this, 0, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object obj) {
                if (obj != null) {
                    ArrayList<NearbyActivity> activities = (ArrayList<NearbyActivity>) obj;
                    Message message = new Message();
                    message.what = DOWNLOAD_NEARBY_ACTIVITIES;
                    message.obj = activities;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(int statusCode) {
            }
        }, 0);
    }

    /**
     * Result goes to the DOWNLOAD_HOT_HOTEL branch, which both redraws the hotel slots and caches
     * the list.
     */
    public void getRequestHotHotel() {
        HotelHttpSendUtil.getHotHotel(this, 0, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object obj) {
                if (obj != null) {
                    ArrayList<HotelModel> hotHotels = (ArrayList<HotelModel>) obj;
                    Message message = new Message();
                    message.what = DOWNLOAD_HOT_HOTEL;
                    message.obj = hotHotels;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(int statusCode) {
            }
        }, 0);
    }


    /**
     * 刷新本地数据
     */
    private void refrashLocalData(){
        // A null cache result keeps the field's current value (the empty list for people and
        // activities); each section is redrawn right after it is loaded.
        ArrayList<NearbyActivity> activitiesAry = (ArrayList<NearbyActivity>)SharedPreferencesSaveData.getLocalActivities(MainActivity.this);
        if(activitiesAry != null){
            this.activitiesAry = activitiesAry;
        }
        refreshNearbyActivitiesListView();
        ArrayList<HotelModel> hotHotels = (ArrayList<HotelModel>)SharedPreferencesSaveData.getHotHotels(MainActivity.this);
        if(hotHotels != null){
            this.hotHotels = hotHotels;
        }
        refreshHotHotelView();
        ArrayList<NearbyPeople> nearbyPeoples = (ArrayList<NearbyPeople>)SharedPreferencesSaveData.getLocalPeople(MainActivity.this);
        if(nearbyPeoples != null){
            this.nearbyPeoples = nearbyPeoples;
        }
        refreshNearbyPeopleListView();
    }

    /**
     * Undoes what onCreate set up: the connectivity receiver, the XmppService and the timer
     * thread, before the superclass teardown.
     */
    protected void onDestroy() {
        unregisterReceiver();
        Intent intent = new Intent();
        intent.setClass(MainActivity.this,XmppService.class);
        stopService(intent);
        stopTagThread();
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Banner height is scaled to the width stored in MainTabActivity.width at a 360:100 ratio;
        // for a width of 1080 px, 1080 * 100 / 360 = 300 px.
        llAdvertiseBoard = (LinearLayout)findViewById(R.id.llAdvertiseBoard);
        ViewGroup.LayoutParams lp = llAdvertiseBoard.getLayoutParams();
        int width = MainTabActivity.width;
        int h = width * 100 /360;
        lp.height = h;
        llAdvertiseBoard.setLayoutParams(lp);


        hotelBtn = (ImageButton) findViewById(R.id.main_activity_hotel);
        specialtyBtn = (ImageButton) findViewById(R.id.main_activity_specialty);
        serviceBtn = (ImageButton) findViewById(R.id.main_activity_service);
        chatRoomBtn = (ImageButton) findViewById(R.id.main_activity_chatroom);
        hotelBtn.setOnClickListener(MainFunctionButtonClickListener);
        specialtyBtn.setOnClickListener(MainFunctionButtonClickListener);
        serviceBtn.setOnClickListener(MainFunctionButtonClickListener);
        chatRoomBtn.setOnClickListener(MainFunctionButtonClickListener);

        nearbyPeopleBtn = (RelativeLayout) findViewById(R.id.nain_activity_btn_people_nearby);
        nearbyPeopleBtnLine = (View) findViewById(R.id.nain_activity_btn_people_nearby_bottom_line);
        nearbyActivitiesBtn = (RelativeLayout) findViewById(R.id.nain_activity_btn_nearby_activities);
        nearbyActivitiesBtnLine = (View) findViewById(R.id.nain_activity_btn_nearby_activities_bottom_line);
        nearbyPeopleBtn.setOnClickListener(SimilarTabOnClickListener);
        nearbyActivitiesBtn.setOnClickListener(SimilarTabOnClickListener);

        // 附近人初始化
        nearbyPeople = (LinearLayout) findViewById(R.id.nain_activity_people_nearby);
        // Finds the five custom NearbyPeopleView slots in id order, so list index i is drawn in
        // slot i.
        for (int i = 0; i < nearbyPeopleViewId.length; i++) {
            nearbyPeopleView.add((NearbyPeopleView) findViewById(nearbyPeopleViewId[i]));
        }
        nearbyPeopleMore = (LinearLayout) findViewById(R.id.nain_activity_more_people_nearby);
        nearbyPeopleMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, NearFriendListActivity.class);
                startActivity(intent);
            }
        });

        nearbyActivities = (LinearLayout) findViewById(R.id.nain_activity_nearby_activities);
        // 附近活动初始化
        for (int i = 0; i < nearbyActivitiesViewId.length; i++) {
            nearbyActivitiesView.add((NearbyActivitiesView) findViewById(nearbyActivitiesViewId[i]));
        }
        nearbyActivitiesMore = (LinearLayout) findViewById(R.id.nain_activity_more_nearby_activities);
        nearbyActivitiesMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Passes the whole fetched page, not the 3 shown, under the extra
                // "activitiesAryOnePage".
                bundle.putSerializable("activitiesAryOnePage", activitiesAryOnePage);
                intent.putExtra("activitiesAryOnePage", activitiesAryOnePage);
                intent.setClass(MainActivity.this, NearbyActivitiesListActivity.class);
                startActivity(intent);

            }
        });
        // 热门酒店初始化
        for (int i = 0; i < hotHotelViewId.length; i++) {
            hotHotelView.add((RelativeLayout) findViewById(hotHotelViewId[i]));
        }
        moreHotHotelBtn = (Button) findViewById(R.id.more_hot_hotel);
        moreHotHotelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toHotHotelList();
            }
        });

        // These are the same four views held in hotHotelView; the listeners set here open
        // HotelInformationActivity until refreshHotHotelView replaces them on the slots it fills.
        hotHotel1 = (RelativeLayout) findViewById(R.id.hot_hotel_one);
        hotHotel2 = (RelativeLayout) findViewById(R.id.hot_hotel_two);
        hotHotel3 = (RelativeLayout) findViewById(R.id.hot_hotel_three);
        hotHotel4 = (RelativeLayout) findViewById(R.id.hot_hotel_four);
        hotHotel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HotelInformationActivity.class));
            }
        });
        hotHotel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HotelInformationActivity.class));
            }
        });
        hotHotel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HotelInformationActivity.class));
            }
        });
        hotHotel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HotelInformationActivity.class));
            }
        });
    }
    /**
     * The chat-room button opens no screen directly: it fetches hot hotels through
     * downloadHotHotel(0) and opens the chat room of the first one.
     */
    private View.OnClickListener MainFunctionButtonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_activity_chatroom: // 聊天室
                    downloadHotHotel(0);
                    break;
                case R.id.main_activity_hotel: // 精选酒店
                    toNextActivity(HotelConditionalSearchActivity.class);
                    break;
                case R.id.main_activity_specialty: // 特惠商品
                    Intent intent3 = new Intent(MainActivity.this, SpecialProductsActivity.class);
                    // SpecialProductsActivity reads the "index" extra; this button passes "4",
                    // banner taps pass "1000" with a link and title.
                    intent3.putExtra("index", "4");
                    startActivity(intent3);
                    break;
                case R.id.main_activity_service: // 一键服务
                    startActivity(new Intent(MainActivity.this, DoorServiceActivity.class));
                    break;
            }
        }
    };

    /**
     * Opens HotelListActivity with the cached hot hotels, a default stay from today to tomorrow
     * and way "more_hot_hotel".
     */
    private void toHotHotelList() {
        HotelScreeningConditionsModel hotels=getDefaultHotelScreeningConditionsModel();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", hotHotels);
        bundle.putSerializable("screen", hotels);
        intent.putExtra("detail", hotHotels);
        intent.putExtra("screen", hotels);
        intent.putExtra("way", "more_hot_hotel");
        intent.setClass(this, HotelListActivity.class);
        startActivity(intent);
    }
    /**
     * Builds a yyyy-MM-dd begin date with zero-padded month and day; month 3 becomes "03", day 15
     * stays "15". The end date adds 1000 * 60 * 60 * 24 = 86,400,000 ms to the parsed begin date,
     * so the stay is one day.
     */
    private HotelScreeningConditionsModel getDefaultHotelScreeningConditionsModel(){
        Calendar c = Calendar.getInstance();
        String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码

        String Month, Day;
        if (c.get(Calendar.MONTH) + 1 < 10) {
            Month = "0" + mMonth;
        } else {
            Month = mMonth;
        }
        if (c.get(Calendar.DAY_OF_MONTH) < 10) {
            Day = "0" + mDay;
        } else {
            Day = mDay;
        }

        String beginDate = mYear + "-" + Month + "-" + Day;
        Long dd = LYTimeUtil.StringToConver(beginDate);
        Long ddd = dd + (1000 * 60 * 60 * 24);
        String endDate = LYTimeUtil.ConverToString(ddd);
        HotelScreeningConditionsModel hotelScreening = new HotelScreeningConditionsModel();
        hotelScreening.setBiginTIme(beginDate);
        hotelScreening.setEndTIme(endDate);
        return hotelScreening;
    }

    /**
     * Shows min(hotHotels.size(), 4) slots. Example: 2 hotels fill slots 1 and 2 and hide slots 3
     * and 4; 6 hotels fill all four and ignore the last two.
     */
    public void refreshHotHotelView() {
        int length = hotHotelView.size();
        if(hotHotels.size() < hotHotelView.size()){
            length = hotHotels.size();
            for (int i = hotHotels.size(); i < hotHotelView.size(); i++) {
                hotHotelView.get(i).setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < length; i++) {
            hotHotelView.get(i).setVisibility(View.VISIBLE);
            RoundedImageView pic = (RoundedImageView) hotHotelView.get(i).findViewById(R.id.hot_hotel_img);
            // Rounds only the two top corners, by a radius of 10.
            pic.setCornerRadius(10, 10, 0, 0);
            TextView hotelName = (TextView) hotHotelView.get(i).findViewById(R.id.hot_hotel_name);
            TextView hotelArea = (TextView) hotHotelView.get(i).findViewById(R.id.hot_hotel_area);
            TextView hotIndex = (TextView) hotHotelView.get(i).findViewById(R.id.hot_hotel_hot_index);

            LYImageManager.showImage(hotHotels.get(i).getHotelPicUrl(), pic, R.mipmap.default_hotel);
            hotelName.setText(hotHotels.get(i).getHotelName());
            hotelArea.setText(hotHotels.get(i).getAreaLocation());
            hotIndex.setText(hotHotels.get(i).getHotDegree());

            // Copied into a final local so each slot's listener opens its own hotel.
            final int index = i;
            hotHotelView.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recomputes today and tomorrow at tap time, the same way as
                    // getDefaultHotelScreeningConditionsModel, so a screen left open past midnight
                    // still sends the current day.
                    Calendar c = Calendar.getInstance();
                    String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
                    String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
                    String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码

                    String Month, Day;
                    if (c.get(Calendar.MONTH) + 1 < 10) {
                        Month = "0" + mMonth;
                    } else {
                        Month = mMonth;
                    }
                    if (c.get(Calendar.DAY_OF_MONTH) < 10) {
                        Day = "0" + mDay;
                    } else {
                        Day = mDay;
                    }
                    String beginDate = mYear + "-" + Month + "-" + Day;
                    Long dd = LYTimeUtil.StringToConver(beginDate);
                    Long ddd = dd + (1000 * 60 * 60 * 24);
                    String endDate = LYTimeUtil.ConverToString(ddd);
                    HotelScreeningConditionsModel hotelScreening = new HotelScreeningConditionsModel();
                    hotelScreening.setBiginTIme(beginDate);
                    hotelScreening.setEndTIme(endDate);
                    HotelScreeningConditionsModel finalHotelScreening = hotelScreening;
                    HotelModel hotel = hotHotels.get(index);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hotel", hotel);
                    intent.putExtra("hotel", hotel);
                    bundle.putSerializable("hotelScreening", finalHotelScreening);
                    intent.putExtra("hotelScreening", finalHotelScreening);
                    // The "way" extra tells HotelDetailsActivity the tap came from this hot-hotel
                    // block.
                    intent.putExtra("way", "main_hot_hotel");
                    intent.setClass(MainActivity.this, HotelDetailsActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 刷新附近人列表View
     */
    public void refreshNearbyPeopleListView() {
        // Example: 3 people show slots 1 to 3 and hide slots 4 and 5; slots are shown again when a
        // later list is longer.
        int length = nearbyPeopleView.size();
        if(nearbyPeoples.size() < length){
            length = nearbyPeoples.size();
            for(int i=nearbyPeoples.size(); i<nearbyPeopleView.size();i++){
                nearbyPeopleView.get(i).setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < length; i++) {
            nearbyPeopleView.get(i).setVisibility(View.VISIBLE);
            nearbyPeopleView.get(i).refreshView(this, nearbyPeoples.get(i));
        }
    }

    /**
     * 刷新附近活动View
     */
    public void refreshNearbyActivitiesListView() {
        // Same rule with three slots; activitiesAry never exceeds 3 after the handler filters it.
        int length = nearbyActivitiesView.size();
        if(activitiesAry.size() < length){
            length = activitiesAry.size();
            for(int i=activitiesAry.size(); i<nearbyActivitiesView.size(); i++){
                nearbyActivitiesView.get(i).setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < length; i++) {
            nearbyActivitiesView.get(i).setVisibility(View.VISIBLE);
            nearbyActivitiesView.get(i).refreshView(this, activitiesAry.get(i));
        }
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply to an ATTEND request refetches the activities, since the reply can
        // change that list.
        if (requestCode == ATTEND && resultCode == RESULT_OK) {
            getRequestActivities();
        }
        if (resultCode == RESULT_OK
                && requestCode == BAIDU_LOCATION
                ) {
        }
    }
    /**
     * Rebuilds the carousel only when urlList has banners; an empty list leaves the board as it
     * was.
     */
    private void initScrollAd() {
        if (urlList.size() > 0) {
            llAdvertiseBoard.removeAllViews();
            llAdvertiseBoard.addView(new LYAdvertisements(this, false, inflater, 1000, R.mipmap.main_banderl)
                    .initView(urlList, new LYAdvertisementAdapter.OnClickAdvertisementListener() {
                        @Override
                        public void onClick(int index) {
                            // The listener reads urlList at tap time and ignores banners with an
                            // empty url; an empty title is sent as "".
                            String url = urlList.get(index).getUrl();
                            if (!LYStringUtil.isNULL(url)) {
                                String s = LYStringUtil.isNULL(urlList.get(index).getTitle()) ? "" : urlList.get(index).getTitle();

                                Intent intent = new Intent(MainActivity.this, SpecialProductsActivity.class);
                                intent.putExtra("index", "1000");
                                intent.putExtra("link", url);
                                intent.putExtra("title", s);
                                startActivity(intent);
                            }
                        }
                    }));
        }
    }
    /**
     * 获取热门酒店并进入其聊天室
     */
    public void downloadHotHotel(int requestCount){
        // The loading dialog is shown before the request, and each outcome (success, empty list,
        // null result, failure) dismisses it.
        loadDialog.show();
        HotelHttpSendUtil.getHotHotel(this, requestCount,1, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object obj) {
                if(obj!=null){
                    ArrayList<HotelModel> hotHotels = (ArrayList<HotelModel>)obj;
                    if(hotHotels != null && hotHotels.size() >0 ){
                        HotelModel hotel = hotHotels.get(0);
                        Intent chatRoomIntent = new Intent(MainActivity.this, ChatRoomActivity.class);
                        // The room id is "hotel_room_" plus the hotel id, e.g. id 42 gives
                        // "hotel_room_42"; "isUser" is "0" for a hotel room.
                        chatRoomIntent.putExtra("receiver", "hotel_room_" + hotel.getId());
                        chatRoomIntent.putExtra("title", hotel.getHotelName());
                        chatRoomIntent.putExtra("hotelPic", hotel.getHotelPicUrl());
                        chatRoomIntent.putExtra("isUser","0");
                        startActivity(chatRoomIntent);
                        loadDialog.dismiss();
                    }else{
                        LYToastUtil.showShortToast(MainActivity.this,"获取聊天室失败");
                        loadDialog.dismiss();
                    }
                }else{
                    LYToastUtil.showShortToast(MainActivity.this, "获取聊天室失败");
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode) {
                LYToastUtil.showShortToast(MainActivity.this, "获取聊天室失败");
                loadDialog.dismiss();
            }

        });
    }

    /**
     * Starts the given activity class with no extras.
     */
    private void toNextActivity(Class classs){
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, classs);
        startActivity(intent);
    }

    /**
     * 切换附近人，身边活动
     */
    private View.OnClickListener SimilarTabOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ImageView people_image, content_image;
            people_image = (ImageView) findViewById(R.id.near_people_image);
            content_image = (ImageView) findViewById(R.id.near_activity_image);

            // Only the tapped tab's section becomes visible; its icon and underline get the
            // highlight colors and the other tab's are reset.
            if (v.getId() == R.id.nain_activity_btn_people_nearby) {
                if (show == 0) {
                    return;
                }
                show = 0;
                people_image.setImageDrawable(getResources().getDrawable(R.mipmap.nearby_person_lighted));
                content_image.setImageDrawable(getResources().getDrawable(R.mipmap.activity));
                if (nearbyPeople.getVisibility() == View.GONE) {
                    nearbyPeople.setVisibility(View.VISIBLE);
                }
                if (nearbyActivities.getVisibility() == View.VISIBLE) {
                    nearbyActivities.setVisibility(View.GONE);
                }
                nearbyPeopleBtnLine.setBackgroundColor(getResources().getColor(R.color.choice_font));
                nearbyActivitiesBtnLine.setBackgroundColor(getResources().getColor(R.color.shen_hui));
            } else if (v.getId() == R.id.nain_activity_btn_nearby_activities) {
                if (show == 1) {
                    return;
                }
                show = 1;
                people_image.setImageDrawable(getResources().getDrawable(R.mipmap.nearby_person));
                content_image.setImageDrawable(getResources().getDrawable(R.mipmap.activity_lighted));
                if (nearbyPeople.getVisibility() == View.VISIBLE) {
                    nearbyPeople.setVisibility(View.GONE);
                }
                if (nearbyActivities.getVisibility() == View.GONE) {
                    nearbyActivities.setVisibility(View.VISIBLE);
                }
                nearbyPeopleBtnLine.setBackgroundColor(getResources().getColor(R.color.shen_hui));
                nearbyActivitiesBtnLine.setBackgroundColor(getResources().getColor(R.color.choice_font));
            }
        }
    };

    private void loadLocalImg(){

        // Reads the banners cached by the REFRESH_ADS branch so the carousel has images before the
        // network answers.
        String jsonStr = LYPreferencesUtils.getSharePreStr(this,"MAIN_AD");
        try {
            JSONArray ja = new JSONArray(jsonStr);
            urlList.clear();
            // Caps the cached banners at 5; 7 stored banners show only the first 5.
            int length = 5;
            if(ja.length() < 5){
                length = ja.length();
            }
            for(int i=0;i<length;i++){
                BannerModel banner = new BannerModel();
                JSONObject j = ja.getJSONObject(i);
                // A missing key stops filling that banner, but the partly filled banner is still
                // added.
                try {
                    banner.setId(j.getString("id"));
                    banner.setBannerType(j.getString("type"));
                    banner.setImageUrl(j.getString("image"));
                    banner.setUrl(j.getString("url"));
                    banner.setTitle(j.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                urlList.add(banner);
            }
            initScrollAd();
        } catch (JSONException e) {
            e.printStackTrace();
            urlList.clear();
            initScrollAd();
        }
    }

    /**
     * Called at startup, from the connectivity receiver and from onResume after a background
     * period; failures are only logged and the banners already shown remain.
     */
    private void loadImg() {
        HttpClientSend.getADSThread(MainActivity.this, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object obj) {
                Map<String,ArrayList<BannerModel>> ads = (Map<String,ArrayList<BannerModel>>)obj;
                Log.i(TAG,"getADS response => " + ads.toString());

                Message message = new Message();
                message.what = REFRESH_ADS;
                message.obj = ads;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode) {
                Log.d(TAG, "获取广告失败");
            }
        });
    }

    /**
     * 监听网络的变化
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Toasts when neither the mobile nor the wifi network is connected; any connected
            // network reloads the banners.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
            } else {
                loadImg();
            }
        }

    }

    ConnectionChangeReceiver myReceiver;

    /**
     * Listens for ConnectivityManager.CONNECTIVITY_ACTION; myReceiver must stay set until
     * onDestroy unregisters it.
     */
    private void registerReceiver() {
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, filter);
    }

    private void unregisterReceiver() {
        unregisterReceiver(myReceiver);
    }

    /**
     * Cleared in onStop when the app process left the foreground; onResume then refetches and sets
     * it again.
     */
    private boolean isActive = true;

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that takes the whole app process out of the foreground stops the timer;
        // opening another screen of this app keeps it running.
        if(!isAppOnForeground()){
            isActive = false;
            Log.i(TAG, "activity stop ..........");
            stopTagThread();
        }
    }


    @Override
    protected void onResume() {
        // A timer that has fired triggers a refetch here; after a background period the data is
        // fetched unless requestFlag is still set, and the banners are reloaded.
        if(requestFlag){
            getMainData();
        }
        super.onResume();
        if(!isActive){
            isActive = true;
            if(!requestFlag){
                getMainData();
            }
            loadImg();
        }
    }

    /**
     * 程序是否在前台运行
     *
     * @return
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        boolean isForeground = false;
        // Reports true only when a running process named like this package has importance
        // IMPORTANCE_FOREGROUND; a null process list gives false.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return isForeground;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isForeground = true;
                break;
            }
        }
        return isForeground;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the device's home screen activity instead of finishing this one, so the home
        // screen stays alive; other keys get default handling.
        PackageManager pm = getPackageManager();
        ResolveInfo homeInfo = pm.resolveActivity(new Intent(
                Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);

        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityInfo ai = homeInfo.activityInfo;
            Intent startIntent = new Intent(Intent.ACTION_MAIN);
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
            startActivitySafely(startIntent);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void startActivitySafely(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK starts the home activity in its own task;
        // ActivityNotFoundException and SecurityException both end in a short toast instead of a
        // crash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
        }
    }
}
