/*
 * Hosts a two-tab pager of chat-group lists, a GroupFragment tab and an ActivityGroupFragment tab,
 * in either the city view or the my-group view chosen by the MY_GROUP_EXTRA flag. The flag comes
 * from the launching intent on first creation and from saved state afterwards, and each fragment
 * receives it through its newInstance factory. The top bar's left button finishes the activity,
 * the right button opens this same activity in my-group mode, and the location row opens
 * CityActiviy. A GroupReceiver for a refresh action and a city-switch action is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.hotel.CityActiviy;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.view.PagerSlidingTabStrip;
import com.alvetia.travel.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DynamicPagerAdapter;
import unnamed.GroupReceiver;
import unnamed.PreferenceUtil;
import unnamed.UserPrefs;

public class GroupActivity extends BaseActivity implements View.OnClickListener{

    private TopBarView topBar;

    /**
     * 是否是我的群组
     */
    public static final String MY_GROUP_EXTRA = "my_group";

    private Context context = this;

    private LinearLayout locationLayout;
    public TextView locationText;
    public String cityName;

    private boolean isMyGroup = false;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private DynamicPagerAdapter pagerAdapter;
    public List<BaseFragment> fragments;

    /**
     * Tab titles, hotel-circle groups then activity groups; their order must match the fragment
     * order built in createFragments, since both go to the same DynamicPagerAdapter.
     */
    private String[] titles = {"酒店圈群组", "活动群组"};

    /**
     * Built together with the activity and bound to it; it is registered in onCreate and must be
     * unregistered in onDestroy, so those two calls stay paired.
     */
    private BroadcastReceiver receiver = new GroupReceiver(GroupActivity.this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        setPageNameTag(getString(R.string.group_page));

        // The intent decides the mode only on first creation; after recreation the value written
        // in onSaveInstanceState is used, and getBoolean gives false if it is absent.
        if(savedInstanceState == null){
            isMyGroup = getIntent().getBooleanExtra(MY_GROUP_EXTRA, false);
        }else{
            isMyGroup = savedInstanceState.getBoolean(MY_GROUP_EXTRA);
        }

        initViews();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvetia.travel.action.refresh.my.group.list");
        filter.addAction("com.alvetia.travel.action.switch.city");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(MY_GROUP_EXTRA, isMyGroup);
        super.onSaveInstanceState(outState);
    }

    private void initViews(){
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileTextSize(18f);
        topBar.setViewLineVisible(View.GONE);
        topBar.setLeftButtonOnClickListener(this);
        topBar.setRightButtonOnClickListener(this);

        locationLayout = (LinearLayout) findViewById(R.id.ll_location);
        locationText = (TextView) findViewById(R.id.tv_loacte);

        cityName = PreferenceUtil.getString("city");
        // The label depends on whether a stored user id passes PreferenceUtil.isValid, not on the
        // city value: without one it shows the fixed not-located text, otherwise the formatted
        // stored city.
        if(!PreferenceUtil.isValid(UserPrefs.getString("user_id"))){
            locationText.setText("未定位");
        }else{
            locationText.setText(CommonUtils.formatCity(cityName));
        }

        locationLayout.setOnClickListener(this);

        // My-group mode makes the right button invisible and removes the city row, so neither of
        // their click paths in onClick can be reached from that view.
        if(isMyGroup){
            topBar.setTitileText(getString(R.string.my_group_page));
            topBar.setRightButtonVisible(View.INVISIBLE);
            locationLayout.setVisibility(View.GONE);
        }else{
            topBar.setTitileText(getString(R.string.group_page));
            topBar.setRightButtonVisible(View.VISIBLE);
            CommonUtils.setCompoundDrawable(topBar.getBtRight(), R.mipmap.ic_my_group, 0, 0, 0);
            topBar.getBtRight().setText(R.string.my_group_page);
            locationLayout.setVisibility(View.VISIBLE);
        }

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_group);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // The fragments take isMyGroup when they are created, so the mode must be settled before
        // initViews runs.
        fragments = createFragments();
        pagerAdapter = new DynamicPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Converts 4dp to pixels for the gap between pages; for example at a display density of
        // 2.0 this gives 8 px, with any fraction cut off by the int cast.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.size_15));
        tabStrip.setSelectedTextColorResource(R.color.color_FFDE00);
        tabStrip.setTextColor(context.getResources().getColor(R.color.color_000000));
        tabStrip.setViewPager(viewPager);

    }

    private List<BaseFragment> createFragments(){
        fragments = new ArrayList<>();
        GroupFragment groupFragment1 = GroupFragment.newInstance(isMyGroup);
        fragments.add(groupFragment1);
        ActivityGroupFragment groupFragment2 = ActivityGroupFragment.newInstance(isMyGroup);
        fragments.add(groupFragment2);

        return fragments;
    }

    @Override
    public void onClick(View v) {
        if(v == topBar.getBtLeft()){
            this.finish();
        }else if(v == topBar.getBtRight()){
            // When isFree() returns true the user is sent to login instead; the new instance
            // stacks over this one, so going back returns to the city view.
            if(isFree()){
                toLogin();
            }else{
                Intent intent = new Intent(context, GroupActivity.class);
                intent.putExtra(MY_GROUP_EXTRA, true);
                startActivity(intent);
            }

        }else if(v == locationLayout){
            startActivity(new Intent(context, CityActiviy.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

}
