/*
 * Hosts a hotel's three tabbed pages, services, surroundings and goods, in a ViewPager bound to a
 * tab strip. The hotel id, name, PMS id and image come from saved state or else the launching
 * intent, and the views and pager are built before the id is checked. A non-positive id shows an
 * error with a back action; otherwise the loading view is hidden. Top-bar clicks either finish the
 * screen, open the nearby-people grid titled with the hotel name, or build and show a share dialog
 * after a login check; the search bar opens HotelServiceSearchActivity.
 */
package com.alvetia.travel.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.BoutiqueFragment;
import com.alvetia.travel.activity.near.GridNearPeopleActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.PagerSlidingTabStrip;
import com.alvetia.travel.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackButtonListener;
import unnamed.CommonUtils;
import unnamed.DynamicPagerAdapter;
import unnamed.ShareContent;
import unnamed.UserPrefs;

/**
 * 酒店智能服务页面
 */
public class HotelSmartServicesActivity extends BaseActivity implements
        View.OnClickListener {
    private TopBarView topBar;
    private PagerSlidingTabStrip tabStrip; //tab标签栏
    private ViewPager viewPager; //Fragment载体
    private List<BaseFragment> fragments; //需要加载的Fragment集合
    private DynamicPagerAdapter pagerAdapter; //viewpager数据适配器
    /**
     * These titles pair by index with the list from createFragments: services, surroundings,
     * goods.
     */
    private String[] tabTitles = {"酒店服务", "酒店周边", "酒店商品"}; //tab名称
    private LoadingAnimationView loadingView; //加载界面
    private Context context = this; //上下文对象
    /**
     * This is 0 when the intent lacks the extra, which leads onCreate to show the error.
     */
    private int hotelId; //hotelId
    private String hotelName; //hotelName
    private int pmsHotelId;
    private String hotelImage; //酒店图片
    private RelativeLayout searchLayout;
    private Handler handler = new Handler();

    private ShareContent shareContent = new ShareContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //父类onCreate
        super.onCreate(savedInstanceState);

        //加载视图
        setContentView(R.layout.activity_hotel_smartservice);
        setPage(false);
        // Saved state wins; without it, missing int extras default to 0 and missing string extras
        // are null.
        if (savedInstanceState != null) {
            hotelId = savedInstanceState.getInt("HOTEL_ID");
            hotelName = savedInstanceState.getString("HOTEL_NAME");
            pmsHotelId = savedInstanceState.getInt("PMS_HOTELID");
            hotelImage = savedInstanceState.getString("HOTEL_IMAGE");
        } else {
            hotelId = getIntent().getIntExtra("HOTEL_ID", 0);
            hotelName = getIntent().getStringExtra("HOTEL_NAME");
            pmsHotelId = getIntent().getIntExtra("PMS_HOTELID", 0);
            hotelImage = getIntent().getStringExtra("HOTEL_IMAGE");
        }
        // initViews runs before the id check, so the pager and all three fragments are created
        // even when the error is shown.
        initViews();
        // Only a positive id counts as valid; 0 or a negative id shows the error, with a listener
        // that goes back.
        if (hotelId <= 0) {
            loadingView.showError("酒店信息出错",
                    getString(R.string.toback), new BackButtonListener(this));
        } else {
            loadingView.setVisibility(View.GONE);
            setupExtras();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate reads back, so a recreated screen keeps its hotel
        // without the intent.
        outState.putInt("HOTEL_ID", hotelId);
        outState.putString("HOTEL_NAME", hotelName);
        outState.putInt("PMS_HOTELID", pmsHotelId);
        outState.putString("HOTEL_IMAGE", hotelImage);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released and cleared once; the null check also covers a destroy before initViews has
        // assigned the view.
        if (loadingView != null) {
            loadingView.release();
            loadingView = null;
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        // A null or empty name shows "..." as the title.
        if (!TextUtils.isEmpty(hotelName)) {
            topBar.setTitileText(hotelName);
        } else {
            topBar.setTitileText("...");
        }
        CommonUtils.setDrawables(topBar.getBtLeft(), R.mipmap.ic_back, 0, 0, 0);
        topBar.getBtLeft().setOnClickListener(this);

        topBar.setRightButtonVisible(View.VISIBLE);
        // The second right button is made visible on its own in addition to the right-button
        // group, and it gets its own icon, text and listener below.
        topBar.getBtOtherRight().setVisibility(View.VISIBLE);
        CommonUtils.setDrawables(topBar.getBtRight(), 0, R.mipmap.ic_share, 0, 0);
        topBar.getBtRight().setText(R.string.share);
        CommonUtils.setDrawables(topBar.getBtOtherRight(), 0, R.mipmap.ic_human, 0, 0);
        topBar.getBtOtherRight().setText(R.string.word_service);
        topBar.getBtOtherRight().setOnClickListener(this);
        topBar.getBtRight().setOnClickListener(this);

        searchLayout = (RelativeLayout) findViewById(R.id.rl_seach);
        searchLayout.setOnClickListener(this);

        loadingView = (LoadingAnimationView) findViewById(R.id.view_load_hotel_service);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_hotel_service);
        viewPager = (ViewPager) findViewById(R.id.pager_hotel_service);
        // Needs viewPager and tabStrip, so it runs last, after both have been found.
        setupPager();
    }

    /**
     * 其他初始化设置
     */
    private void setupExtras() {

    }

    /**
     * 初始化分页组件
     */
    private void setupPager() {
        // 初始化Fragment集合
        fragments = createFragments();
        // 1.设置adapter
        // 2.设置tabStrip和tabs与viewpager绑定
        // 3.初始化ViewPager的位置
        // 4.为Strip绑定ViewPager
        pagerAdapter = new DynamicPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // The adapter gets the fragment list and the titles in the same order, so tab i shows
        // fragment i.
        viewPager.setAdapter(pagerAdapter);
        // 设置显示间隔
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        // The 4dp gap is converted to pixels for the screen density; at density 3 it is 12px.
        viewPager.setPageMargin(pageMargin);
        // 设置page数目
        viewPager.setOffscreenPageLimit(3);
        // With three pages, an offscreen limit of 3 keeps every page alive while swiping between
        // tabs.
        viewPager.setCurrentItem(0); //初始化为首项
        // The strip is bound after the adapter is set and the first page chosen, so it reads the
        // pager's finished state.
        tabStrip.setViewPager(viewPager); //绑定viewpager
        tabStrip.setScrollContainer(false);
    }

    /**
     * 创建Fragments
     *
     * @return Fragment集合
     */
    private List<BaseFragment> createFragments() {
        // The list is also assigned to the field here, and setupPager assigns the same list again.
        fragments = new ArrayList<BaseFragment>();

        //根据酒店ID初始化酒店服务页面
        HotelServiceFragment hotelServiceFragment = HotelServiceFragment.newInstance(hotelId, hotelName, pmsHotelId);

        // The services page gets all three identifiers through newInstance.
        fragments.add(hotelServiceFragment);

        //初始化酒店周边
        HotelPeripheryFragment hotelPeripheryFragment = new HotelPeripheryFragment();

        // The surroundings page is created without arguments.
        fragments.add(hotelPeripheryFragment);

        //酒店商品
        BoutiqueFragment fragment = new BoutiqueFragment();
        // The goods page gets a flag set to true plus the hotel id, under the key HOTEL_ID.
        Bundle args = new Bundle();
        args.putBoolean("isLoadHotelGoods", true);
        args.putInt("HOTEL_ID", hotelId);
        fragment.setArguments(args);


        fragments.add(fragment);
        return fragments;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Each check is a separate if that compares the clicked view by identity with one top-bar
        // button or the search layout.
        if (v == topBar.getBtLeft()) {
            finish();
        }
        if (v == topBar.getBtOtherRight()) {
            // 点击跳转到附近联系人页面
            Intent intent = new Intent(this, GridNearPeopleActivity.class);
            intent.putExtra("title", hotelName);
            startActivity(intent);
        }
        if (v == topBar.getBtRight()) {
            // When isFree reports true, the user is sent to log in and nothing is shared.
            if (isFree()) {//判断是是否登陆
                this.toLogin();
                return;
            }
            // The share text combines the stored "usernickname" preference with the hotel name.
            String content = "分享酒店：" + UserPrefs.getString("usernickname") + "分享了"+hotelName+"，享受智能服务还能结识帅哥美女，一起来玩吧！";
            shareContent.setContent(content);
            shareContent.setTitle("国内首家酒店社交+智能服务APP。让天下没有无聊的旅行。");
            shareContent.setImageUrl(hotelImage);
            shareContent.setTargetUrl("http://app-download.example/downloadsoft.html");
            // The listener gets the same title and content as shareContent; the dialog then
            // receives both, along with the stored "user_id" preference.
            ShareActionListener shareListener = new ShareActionListener(4651, "国内首家酒店社交+智能服务APP。让天下没有无聊的旅行。",
                    UserPrefs.getString("nickname"), "", content, shareContent, 2);
            showShareAndReportDialog(shareContent, shareListener, UserPrefs.getString("user_id"), 2);
        }
        if (v == searchLayout) {
            // Opens the search screen without any extras.
            Intent intent = new Intent(context, HotelServiceSearchActivity.class);
            startActivity(intent);
        }
    }
}
