/*
 * Shows a paged list of friend entries, choosing the fans endpoint or the followed-users endpoint
 * from the "type" intent extra (0 picks fans, any other value picks followed). onCreate sets the
 * endpoint, builds the views, creates the requester and fetches page 1. Scrolling to the end or
 * pulling to refresh goes back through loadData. Each reply passes through handleResponse, which
 * either fills the adapter and advances page or hands off to onLoadError, where page decides
 * between a full-screen error with retry and a load-more toast. page, friends and loadingView are
 * public, and the helper listeners are all constructed with this activity.
 */
package com.alvetia.travel.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.FriendModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.DisplayUtils;
import unnamed.FocusAdapterCallback;
import unnamed.FocusItemClickListener;
import unnamed.FocusLoadCallback;
import unnamed.FocusRetryClickListener;
import unnamed.FocusScrollListener;
import unnamed.FriendListAdapter;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.PtrRefreshHandler;
import unnamed.ResponseCallback;
import unnamed.UserPrefs;

/**
 * 我的粉丝 & 我关注的人Activity
 */
public class FocusActivity extends BaseActivity implements View.OnClickListener
{
    private Context context = this;
    private TopBarView topBar;
    private LoadMoreListView listView;

    private int type;  // 1--我关注的人， 0--我的粉丝
    private String baseUrl;

    private PtrClassicFrameLayout ptrFrame;
    private HttpRequester request;
    public LoadingAnimationView loadingView;

    private FriendListAdapter adapter;
    public List<FriendModel.DataEntity> friends = new ArrayList<>();

    private PtrRefreshHandler refreshHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_list);

        // type must be known before initViews runs, because the title text there is chosen from
        // it.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0)
        {
            setPageNameTag(getString(R.string.fans_text2));
            baseUrl = ApiUrls.FANS_LIST;
        }
        else
        {
            setPageNameTag(getString(R.string.fans_text1));
            baseUrl = ApiUrls.FOCUS_LIST;
        }
        // initViews can already wire adapterCallback and scrollListener although they are declared
        // lower down, because field initializers run before onCreate; the requester is created
        // before the first loadData call, which needs it.
        initViews();
        initData();
        request = new HttpRequester(this);
        loadData();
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
        if (loadingView != null) {
            loadingView.stopAnimation();
        }

        if (requestCallback != null) {
            requestCallback = null;
        }

        if (request != null) {
            request.release();
            request = null;
        }
    }

    private void initViews() {
        topBar = (TopBarView)findViewById(R.id.top_view);
        topBar.getBtLeft().setVisibility(View.VISIBLE);
        topBar.getBtRight().setVisibility(View.INVISIBLE);
        topBar.getBtLeft().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_back, 0, 0, 0);

        topBar.setTitleVisible(View.VISIBLE);
        if (type == 0)
        {
            topBar.setTitileText("我的粉丝");
        }
        else
        {
            topBar.setTitileText("我关注的人");
        }

        topBar.getBtLeft().setOnClickListener(this);

        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        listView = (LoadMoreListView) findViewById(R.id.loadmorelist);
        adapter = new FriendListAdapter(context, friends, adapterCallback);
        listView.setAdapter(adapter);
        listView.setDividerHeight(DisplayUtils.dp2px(this, 1.0F));
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(new FocusItemClickListener(this));
        listView.enableLoadMore();
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        ptrFrame = (PtrClassicFrameLayout)findViewById(R.id.store_house_ptr_frame);
        // The pull-to-refresh handler gets a ListLoadMoreHelper around the same listView, so
        // refresh and load-more share one list and a FocusLoadCallback built on this activity.
        refreshHandler = new PtrRefreshHandler(this, ptrFrame);
        refreshHandler.init();
        refreshHandler.setHandler(new ListLoadMoreHelper(listView, new FocusLoadCallback(this)));
    }

    private void initData()
    {

    }

    /**
     * An unparseable body is reported as error code 0, and any resultCode other than 1000 is
     * reported with an empty message; only code 1000 with a non-empty data list changes friends.
     */
    private void handleResponse(String responseString) {
        JsonParser parser = new JsonParser();
        FriendModel friendModel = parser.fromJson(responseString, FriendModel.class);
        if (friendModel == null) {
            onLoadError(0, "");
        } else if (friendModel.getResultCode() != 1000) {
            onLoadError(friendModel.getResultCode(), "");
        } else {
            List<FriendModel.DataEntity> entities = friendModel.getData();
            if (entities != null && entities.size() > 0) {
                // On page 1 the friends reference itself is replaced by the parsed list, so
                // anything holding the old list no longer sees updates; later pages append, and
                // setData hands the adapter whichever list is current.
                if (page > 1) {
                    friends.addAll(entities);
                } else {
                    friends = entities;
                }
                loadingView.setLoadingViewVisible(View.GONE);
                adapter.setData(friends);
                adapter.notifyDataSetChanged();

                // page only advances after a non-empty page: a first load of 20 items moves page
                // from 1 to 2, so the next loadData asks for pageIndex=2; if that reply is empty,
                // page stays 2 and "暂无更多数据" is reported.
                page ++;
            } else {
                if (page == 1) {
                    onLoadError(friendModel.getResultCode(), friendModel.getMessage());
                } else {
                    onLoadError(friendModel.getResultCode(), "暂无更多数据");
                }
            }
        }

    }

    public int page = 1;
    private int pageSize = 20;
    private ResponseCallback requestCallback = new ResponseCallback() {

        @Override
        public void onSuccess(String response) {

            handleResponse(response);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            onLoadError(errorCode, errorMessage);
        }
    };

    /**
     * page tells which request failed: at 1 nothing is loaded yet, so the refresh indicator is
     * stopped and the error is drawn over loadingView with the retry listener; otherwise a toast
     * is shown and the list's load-more is closed with false.
     */
    public void onLoadError(int errorCode, String message) {
        if (page == 1) {
            ptrFrame.refreshComplete();
            showError(errorCode, message);
        } else {
            mFailTextToast(errorCode, message);
            listView.onLoadMoreComplete(false);
        }
    }

    private void showError(int errorCode, String errorMessage) {
        mFailLoadToast(errorCode, errorMessage, loadingView, retryClickListener);
    }

    View.OnClickListener retryClickListener = new FocusRetryClickListener(this);

    /**
     * Reuses the one requester with its own loading indicator off and issues a GET; the reply
     * comes back through requestCallback.
     */
    public void loadData() {
        request.setShowLoading(false);
        request.setMethod(HttpRequester.HttpMethod.GET);
        request.sendRequest(buildUrl(), requestCallback);
    }

    private String requestUrl;

    /**
     * Example: with page 3 this yields baseUrl?uid=<stored user_id>&pageIndex=3&pageSize=20; the
     * uid is read from UserPrefs on every call and requestUrl keeps the last URL built.
     */
    public String buildUrl()
    {
        requestUrl = baseUrl + "?uid=" + UserPrefs.getString("user_id") +
                "&pageIndex=" + page +
                "&pageSize=" + pageSize;

        return requestUrl;
    }

    // 设置滚动的监听
    private AbsListView.OnScrollListener scrollListener = new FocusScrollListener(this);

    private FriendListAdapter.FriendListAdapterListener adapterCallback = new FocusAdapterCallback(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // initViews gave the left button the back icon, so it closes the page.
            case R.id.btLeft:
                finish();
                break;
            default:
                break;
        }
    }
}
