/*
 * Searches users by name, and the search starts again with each edit of the input field. Each
 * edit, a search-button press, a retry, a load-more or a pull-to-refresh calls requestUsers, which
 * sends a query URL built from the stored location, the paging state and a fixed set of filter
 * values. A sequence counter makes sure only the response to the most recent request reaches
 * handleResponse, so replies to older keystrokes cannot overwrite newer results. handleResponse
 * replaces or extends the user list and advances pageIndex, and showError decides between a
 * full-page retry view and a toast from whether any page has loaded yet.
 */
package com.alvetia.travel.activity.near;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.CardDataItems;
import com.alvetia.travel.model.CardDataItems.CardDataItem;
import com.alvetia.travel.view.ILoadMoreListView;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.UserCardAdapter;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.PreferenceUtil;
import unnamed.LoadingDialog2;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.LoaderCallback;
import unnamed.PtrRefreshHandler;
import unnamed.DisplayUtils;

public class SearchUserActivity extends BaseActivity implements View.OnClickListener {

    // View
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreListView userList;
    private TextView backButton;
    private TextView searchButton;
    private EditText searchInput;
    private ImageView clearButton;

    // Data
    private HttpRequester requester;
    private List<CardDataItem> users = new ArrayList<>();
    private UserCardAdapter userAdapter;
    private Context context = this;
    private PtrRefreshHandler pullRefresher;
    private int pageIndex = 1;
    private int pageSize = 20;
    private LoadingAnimationView loadingView;
    /**
     * These filter values are sent in every query as they stand; nothing in this class reassigns
     * them.
     */
    private int sexFilter = -1;
    private int appearTime = 0;
    private String appearTimeType = "all";
    private int ageStart = -1;
    private int ageEnd = -1;
    private boolean detailInfo = false;
    /**
     * Incremented for each request; a response is used only if its request's number still equals
     * this value.
     */
    private int requestSeq = 0;

    /**
     * Any scroll callback hides the clear button; typing a non-empty value shows it again.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            clearButton.setVisibility(View.GONE);
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty edit resets to page 1 and searches at once, so each keystroke sends a
            // new request.
            if (s.length() != 0) {
                clearButton.setVisibility(View.VISIBLE);
                pageIndex = 1;
                requestUsers();
            } else {
                clearButton.setVisibility(View.GONE);
                pageIndex = 1;
                userAdapter.setData(new ArrayList<CardDataItem>());
                userAdapter.notifyDataSetChanged();
                userList.setLoadMoreEnabled(true);
            }
        }
    };
    private ResponseCallback responseListener = new ResponseCallback() {
        @Override
        public void onRequestFinish(String response) {
            LoadingDialog2.dismiss();
            handleResponse(response);
        }

        @Override
        public void onRequestError(int code, String response) {
            LoadingDialog2.dismiss();
            showError(code, response);
        }
    };
    /**
     * Shown with the first-page failure view; it repeats the request for the current pageIndex.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestUsers();
        }
    };
    private UserCardAdapter.Callback adapterListener = new UserCardAdapter.Callback() {
        @Override
        public void onClick(CardDataItem data, int position) {
            goUserDetail(data.getUserID());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        setPageNameTag(getString(R.string.search_user_page));
        initViews();
        requester = new HttpRequester(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        // The loading view starts hidden and is shown only by the first-page failure path.
        loadingView.setLoadingViewVisible(View.GONE);

        searchInput = (EditText) findViewById(R.id.edit_search_content);

        backButton = (TextView) findViewById(R.id.tv_back);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        searchButton = (TextView) findViewById(R.id.tv_search_user);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(textWatcher);

        userList = (LoadMoreListView) findViewById(R.id.loadmorelist);
        userAdapter = new UserCardAdapter(this, users, adapterListener);
        userList.setAdapter(userAdapter);
        userList.setDividerHeight(DisplayUtils.dip2px(this, 1f));
        userList.setOnScrollListener(scrollListener);
        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goUserDetail(users.get(position).getUserID());
            }
        });
        userList.initLoadMore();
        userList.setOnLoadMoreListener(new ILoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreListener() {
                requestUsers();
            }
        });


        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        pullRefresher = new PtrRefreshHandler(this, refreshLayout);
        pullRefresher.init();

        // A pull-to-refresh loads through the same requestUsers path, using the current pageIndex.
        pullRefresher.setHandler(new ListLoadMoreHelper(userList, new LoaderCallback() {
            @Override
            public void onLoad() {
                requestUsers();
            }
        }));
    }

    // 搜索用户
    private void requestUsers() {
        LoadingDialog2.show(context, getString(R.string.searching), 0);
        // Page 1 marks a new search, so a load-more that an earlier search turned off at its last
        // page is turned back on.
        if (pageIndex == 1) {
            userList.setLoadMoreEnabled(true);
        }
        requester.setShowProgress(false);
        requester.setMethod(HttpRequester.HttpMethod.POST);
        // The number is captured before the call, so each callback can compare it with the latest
        // number. For example, typing "a" then "ab" sends requests 1 and 2; if reply 1 arrives
        // last, 1 differs from 2 and it is dropped.
        final int seq = ++requestSeq;
        requester.requestUrl(buildUrl(), new ResponseCallback() {
            @Override
            public void onRequestFinish(String response) {
                // A dropped reply also skips the dialog dismiss, which the latest request's reply
                // performs instead.
                if (seq == requestSeq) {
                    responseListener.onRequestFinish(response);
                }
            }

            @Override
            public void onRequestError(int code, String response) {
                if (seq == requestSeq) {
                    responseListener.onRequestError(code, response);
                }
            }
        });
    }

    /**
     * Every parameter goes into the query string. Only the name is passed through Uri.encode, so
     * spaces or ampersands in the input cannot break the query.
     */
    public String buildUrl() {
        return ApiUrls.SEARCH_USER
                + "?"
                + "latitude"
                + "="
                + PreferenceUtil
                .getString("latitude")
                + "&"
                + "longitude"
                + "="
                + PreferenceUtil
                .getString("longitude")
                + "&" + "pageIndex" + "=" + pageIndex
                + "&" + "pageSize" + "=" + pageSize + "&" + "sex" + "="
                + sexFilter + "&" + "appearTime" + "=" + appearTime + "&"
                + "appearTimeType" + "=" + appearTimeType + "&" + "ageStart"
                + "=" + ageStart + "&" + "ageEnd" + "=" + ageEnd + "&"
                + "isDetailInfo" + "=" + detailInfo + "&" + "name" + "="
                + Uri.encode(searchInput.getText().toString());
    }

    private void handleResponse(String response) {
        // Same four outcomes as hotel search: an unparsable body, a code other than 1000, an empty
        // page, or data. Only data advances pageIndex.
        CardDataItems userModel = new JsonParser().parse(response, CardDataItems.class);
        if (userModel == null) {
            showError(0, "");
        } else {
            if (userModel.getResultCode() != 1000) {
                showError(userModel.getResultCode(), userModel.getMessage());
            } else {
                List<CardDataItem> list = userModel.getData();
                // An empty page counts as an error; on any page after the first it ends paging
                // through showError.
                if (list == null || list.size() == 0) {
                    showError(userModel.getResultCode(), getString(R.string.no_data));
                } else {

                    if (pageIndex > 1) {
                        users.addAll(list);
                    } else {
                        // 第一页重新赋值
                        users = list;
                    }
                    // users is passed again because a first page replaces the list object.
                    userAdapter.setData(users);
                    userAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                    pageIndex++;
                }
            }
        }
    }


    /**
     * 数据加载失败
     */
    private void showError(int responseCode, String responseText) {
        // pageIndex still holds the page that failed, so 1 means no results are shown yet and the
        // retry view is used. Later pages only toast and turn off load-more.
        if (pageIndex == 1) {
            mFailLoadToast(responseCode, responseText, loadingView, retryListener);
        } else {
            userList.setLoadMoreEnabled(false);
            mFailTextToast(responseCode, responseText);
        }
    }

    /**
     * 返回、清空关键字或搜索
     */
    @Override
    public void onClick(View v) {
        // 返回
        if (v == backButton) {
            finish();
        }

        // 清除关键字
        if (v == clearButton) {
            // Clearing the text goes through afterTextChanged's empty branch, which resets the
            // list and paging.
            searchInput.setText("");
        }

        if (v == searchButton) {
            // A blank trimmed name is rejected with a toast; otherwise the search restarts at page
            // 1 and the keyboard is closed.
            if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                ToastUtil.show(this, getString(R.string.search_hotel_toast1));
            } else {
                pageIndex = 1;
                requestUsers();
                DisplayUtils.hideSoftInput(searchButton, this);
            }

        }
    }

    // 打开用户资料
    private void goUserDetail(int userId) {
        CommonUtils.openUserDetail(this, String.valueOf(userId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests from this activity's own requester.
        if (requester != null) {
            requester.cancelAll();
            requester = null;
        }
    }
}
