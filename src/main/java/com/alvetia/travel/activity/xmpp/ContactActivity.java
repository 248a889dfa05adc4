/*
 * Lets the user pick a contact from follow, fans and, optionally, group tabs, then returns the
 * pick to the caller. The intent extras type, MSG_FORWARDING, IS_TRUEWORDS and GROUP_ID choose the
 * title and the number of tabs. The fragments report a choice through onResult, which sets the
 * activity result and finishes. The right button opens the search screen with the current tab
 * index.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.PagerSlidingTabStrip;
import com.alvetia.travel.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.TopBarBackListener;
import unnamed.ContactPagerAdapter;
import unnamed.ApiUrls;

public class ContactActivity extends BaseActivity implements View.OnClickListener, FansFragment.OnResultListener, ShareGroupFragment.OnResultListener {

    private TopBarView topBar;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ContactPagerAdapter pagerAdapter;
    /**
     * Tab labels in page order: follow list, fans list, group list.
     */
    private String[] titles = {"关注", "粉丝", "群组"};

    private boolean forwardingMsg = false;//是否是转发消息
    private boolean trueWords = false;//真言
    private String groupId;//邀请进群
    /**
     * Set in onCreate: 2 when IS_TRUEWORDS is true or GROUP_ID is non-empty, otherwise 3.
     */
    private int pageCount = 3;
    private List<Fragment> fragments;
    /**
     * Value 1 selects the share title when the screen is not forwarding.
     */
    public int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setPage(false);

        type = getIntent().getIntExtra("type", 0);
        forwardingMsg = getIntent().getBooleanExtra("MSG_FORWARDING", false);
        trueWords = getIntent().getBooleanExtra("IS_TRUEWORDS", false);
        groupId = getIntent().getStringExtra("GROUP_ID");

        ToastUtil.log("msg_forwarding = " + forwardingMsg);
        ToastUtil.log("is_truewords = " + trueWords);
        ToastUtil.log("groupID = " + groupId);

        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        // Title precedence: forwarding or true words first, then type 1, then invite when GROUP_ID
        // is set, otherwise the default contact title.
        if (forwardingMsg || trueWords) {
            topBar.setTitileText(getString(R.string.forwarding));
        } else {
            if (type == 1)
                topBar.setTitileText(getString(R.string.share));
            else {
                if (!TextUtils.isEmpty(groupId))
                    topBar.setTitileText(getString(R.string.invite));
                else
                    topBar.setTitileText(getString(R.string.contact_text1));
            }
        }
        // The search button text and click handler are set, but the button starts out invisible.
        topBar.setRightButtonVisible(View.INVISIBLE);
        topBar.setRightButtonText(getString(R.string.search));
        topBar.setLeftButtonOnClickListener(new TopBarBackListener(this));
        topBar.setRightButtonOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.size_15));
        viewPager = (ViewPager) findViewById(R.id.pager);

        // This must match createFragments, which drops the group tab under the same condition, so
        // that the pager limit equals the page count.
        if(trueWords || !TextUtils.isEmpty(groupId)){
            pageCount = 2;
        }else{
            pageCount = 3;
        }

        fragments = createFragments(pageCount);
        pagerAdapter = new ContactPagerAdapter(getSupportFragmentManager(), fragments, titles, null);

        viewPager.setAdapter(pagerAdapter);
        // Keeping every page alive means each fragment is created once and keeps its state while
        // the user swipes.
        viewPager.setOffscreenPageLimit(pageCount);

        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        tabStrip.setViewPager(viewPager);

        viewPager.setCurrentItem(0);
    }

    private List<Fragment> createFragments(int count) {
        List<Fragment> fragments = new ArrayList<>();
        // Both list fragments get the same flags and group id; only the list URL differs.
        FansFragment ff1 = FansFragment.newInstance(ApiUrls.FOLLOW_LIST, forwardingMsg, trueWords, groupId);
        FansFragment fs1 = FansFragment.newInstance(ApiUrls.FANS_LIST, forwardingMsg, trueWords, groupId);
        fragments.add(ff1);
        fragments.add(fs1);
        // The group tab exists only without true words and without a group invite; otherwise only
        // two tabs are built.
        if (!trueWords && TextUtils.isEmpty(groupId)) {
            ShareGroupFragment sgf = ShareGroupFragment.newInstance("", forwardingMsg);
            fragments.add(sgf);
        }
        return fragments;
    }

    @Override
    public void onResult(int returnSource, String userJID, String jsonString, String json) {
        Intent intent = new Intent();
        intent.putExtra("roomType", returnSource);
        intent.putExtra("id", userJID);
        intent.putExtra("name", jsonString);
        intent.putExtra("avatar", json);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The current tab index goes to the search screen as flag, e.g. 1 while the fans tab is
        // shown.
        if (v == topBar.getBtRight()) {
            Intent intent = new Intent(this, SearchContactActivity.class);
            intent.putExtra("flag", viewPager.getCurrentItem());
            startActivity(intent);
        }
    }
}
