/*
 * Loads a paged list of service entries from the MINE_SERVICE endpoint into a pull-to-refresh list
 * with a load-more footer. onCreate reads the "flag" extra, builds the top bar and views, then
 * requests page 1, handing the response to the callback object. onDataLoaded and onLoadFailed then
 * update the list, the loading view and the page counter. The page and firstLoad fields are shared
 * state: page picks which page the next request fetches and whether results replace or extend the
 * list. Leaving the screen either returns to MainActivity or finishes, depending on the extra.
 */
package com.alvetia.travel.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.MineServiceModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.MineServiceAdapter;
import unnamed.MineServiceBackListener;
import unnamed.MineServiceLoadMoreListener;
import unnamed.MineServiceRefreshCallback;
import unnamed.MineServiceResponseCallback;
import unnamed.MineServiceRetryListener;
import unnamed.PtrRefreshHandler;
import unnamed.ResponseCallback;

/**
 * 描述: 我的服务界面
 **/
public class MineServiceActivity extends BaseActivity {

    private Context context = this;
    private TopBarView topBar;
    public LoadingAnimationView loadingView;
    private LoadMoreListView listView;
    private PtrClassicFrameLayout refreshLayout;
    private PtrRefreshHandler refreshHelper;
    private HttpRequester request;
    private MineServiceAdapter adapter;
    /**
     * Stays true until the first successful page; while it is true, a page-1 failure shows the
     * full failure view with a retry button instead of a toast.
     */
    private boolean firstLoad = true;

    /**
     * Passed to every request, but nothing is put into it here; the paging values travel in the
     * URL query instead.
     */
    private ArrayMap<String, String> params = new ArrayMap<>();

    /**
     * Next page to request, counted from 1; it grows only after a non-empty successful page, so
     * once page 1 has loaded it holds 2.
     */
    public int page = 1;
    private List<MineServiceModel.Data> data = new ArrayList<>();
    /**
     * Read from the "flag" extra, default false; it decides what exitPage does.
     */
    private boolean showHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_service);
        showHome = getIntent().getBooleanExtra("flag", false);
        initTopBar();
        initViews();
        loadData();
        setPageNameTag("我的服务界面");
    }

    @Override
    public void onDestroy() {
        // Releases the requester and stops the loading animation; params is cleared and set to
        // null, so loadData must not run after this point.
        super.onDestroy();
        if (request != null) {
            request.release();
            request = null;
        }
        if (loadingView != null) {
            loadingView.stopAnimation();
        }
        if (params != null) {
            params.clear();
            params = null;
        }
        context = null;
    }

    /**
     * 初始化头部
     */
    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.mineserviceo_text1));
        topBar.setLeftButtonOnClickListener(new MineServiceBackListener(this));
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // The requester is created here because loadData, called right after initViews in
        // onCreate, uses it at once.
        request = HttpRequester.create(context);
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        loadingView.setLoadingViewVisible(View.VISIBLE);
        listView = (LoadMoreListView) findViewById(R.id.loadmorelist);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        // The adapter starts with the same list as data; when page 1 swaps data for a new list,
        // adapter.setData in onDataLoaded keeps the two in step.
        adapter = new MineServiceAdapter(data, this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new MineServiceLoadMoreListener(this));
        refreshHelper = new PtrRefreshHandler(this, refreshLayout);
        refreshHelper.setup();
        refreshHelper.setLoadMoreHelper(new ListLoadMoreHelper(listView,
                new MineServiceRefreshCallback(this)));
    }

    /**
     * 加载数据
     */
    public void loadData() {
        request.setMethod(HttpRequester.HttpMethod.GET);
        // With page 3 the request goes to MINE_SERVICE + "?pageSize=10&pageIndex=3".
        request.execute(ApiUrls.MINE_SERVICE + "?pageSize=10&pageIndex=" + page, params, callback);
    }

    /**
     * 加载失败
     */
    public void onLoadFailed(int status, String message) {
        // A page-1 failure ends the pull-to-refresh; a later page ends the load-more footer with
        // false.
        if (page == 1) {
            refreshLayout.refreshComplete();
        } else {
            listView.onLoadMoreComplete(false);
        }

        if (page == 1 && firstLoad) {
            mFailLoadToast(status, message, loadingView, retryListener);
        } else {
            mFailTextToast(status, message);
        }
    }

    /**
     * 数据加载成功
     */
    public void onDataLoaded(String response) {
        // Checks run in order: unparseable text fails with status 0 and an empty message, a
        // resultCode other than 1000 fails with the server's code and message, and null or empty
        // data fails with the no_data text. Each returns before page changes, so the next attempt
        // asks for the same page.
        MineServiceModel model = new JsonParser().parse(response, MineServiceModel.class);
        if (model == null) {
            onLoadFailed(0, "");
            return;
        }
        if (model.getResultCode() != 1000) {
            onLoadFailed(model.getResultCode(), model.getMessage());
            return;
        }
        if (model.getData() == null || model.getData().size() <= 0) {
            onLoadFailed(model.getResultCode(), getString(R.string.no_data));
            return;
        }

        // Later pages are appended, while page 1 replaces the whole list, so a reloaded first page
        // drops rows loaded earlier.
        if (page > 1) {
            data.addAll(model.getData());
        } else {
            data = model.getData();
        }
        loadingView.setLoadingViewVisible(View.GONE);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        page++;
        firstLoad = false;
    }

    /**
     * Handed to every execute call in loadData; it is built with this activity.
     */
    ResponseCallback callback = new MineServiceResponseCallback(this);

    View.OnClickListener retryListener = new MineServiceRetryListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs exitPage and then still passes the event on to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出当前页面
     */
    public void exitPage() {
        if (showHome) {
            Intent intent = new Intent(MineServiceActivity.this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and removes
            // the activities above it, rather than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }
}
