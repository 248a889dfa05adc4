/*
 * Search screen that hosts one list fragment, chosen by the intent extra "flag": 0 shows the
 * follow list, 1 the fans list, and any other value the shared-group list. showFragment reuses a
 * fragment already in the container, so recreation does not add a second one. The search button
 * takes the trimmed input, shows a toast if it is empty, and otherwise hides the keyboard, hands
 * the keyword to the current fragment and starts its load. Results reported back through onResult
 * are ignored.
 */
package com.alvetia.travel.activity.xmpp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import unnamed.ApiUrls;
import unnamed.TopBarBackListener;
import unnamed.DisplayUtils;
import unnamed.SearchTextWatcher;
import unnamed.ToastUtil;

/**
 * 查询粉丝
 */
public class SearchContactActivity extends BaseActivity implements View.OnClickListener, FansFragment.OnResultListener, ShareGroupFragment.OnResultListener {

    private TopBarView topBar;
    // 输入框
    private EditText searchInput;
    // 查询按钮
    private Button searchButton;
    // 列表类型
    private int mode;

    private Fragment currentFragment;

    public static int getMode(SearchContactActivity instance) {
        return instance.mode;
    }

    public static EditText getSearchInput(SearchContactActivity instance) {
        return instance.searchInput;
    }

    public static Fragment getCurrentFragment(SearchContactActivity instance) {
        return instance.currentFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        bindViews();
        // A missing extra defaults to 0, which selects the follow list.
        mode = getIntent().getIntExtra("flag", 0);
        showFragment();
    }

    private void bindViews() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.search));
        topBar.setLeftButtonOnClickListener(new TopBarBackListener(this));
        searchInput = (EditText) findViewById(R.id.et_search_content);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchButton = (Button) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
    }

    /**
     * 添加粉丝或关注列表页面
     */
    private void showFragment() {
        // After recreation the fragment manager has already restored the fragment, so it is kept
        // as currentFragment and no transaction is made.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) != null) {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A mode of 0 loads FOLLOW_LIST_URL and 1 loads FANS_LIST_URL, both in FansFragment; every
        // other mode gets a ShareGroupFragment.
        if (mode == 0) {
            currentFragment = FansFragment.newInstance(ApiUrls.FOLLOW_LIST_URL, false, false, "");
        } else if (mode == 1) {
            currentFragment = FansFragment.newInstance(ApiUrls.FANS_LIST_URL, false, false, "");
        } else {
            currentFragment = ShareGroupFragment.newInstance("", false);
        }
        transaction.add(R.id.frame_layout, currentFragment);
        transaction.commit();
    }

    /**
     * Results from both fragment types arrive here and are not used.
     */
    @Override
    public void onResult(int mode, String rcode, String tips, String result) {
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            // Input made only of whitespace counts as empty; for example, "  " trims to "" and
            // shows the toast.
            if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                ToastUtil.showToast(this, getString(R.string.map_keyWord));
            } else {
                DisplayUtils.hideKeyboard(searchButton, this);
                // Mode 2 matches a ShareGroupFragment from showFragment; modes 0 and 1 match a
                // FansFragment.
                if (mode == 2) {
                    ((ShareGroupFragment) currentFragment).setKeyword(searchInput.getText().toString().trim());
                    ((ShareGroupFragment) currentFragment).loadGroups();
                } else {
                    ((FansFragment) currentFragment).setNickname(searchInput.getText().toString().trim());
                    ((FansFragment) currentFragment).loadFans();
                }
            }
        }
    }
}
