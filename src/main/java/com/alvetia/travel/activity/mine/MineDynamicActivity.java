/*
 * Shows one user's published posts in a paged list with pull-to-refresh and load-more, and keeps
 * that list in step with changes made on other screens. onCreate resolves the target user, builds
 * the top bar and list, fires the first loadDynamics request and registers a broadcast receiver.
 * Each GET carries pageIndex. parseResponse either replaces dynamicList (page 1) or appends to it,
 * then advances pageIndex and clears loadFirstPage. Broadcasts patch, remove or reload rows in the
 * same dynamicList the adapter draws, so every change ends with adapter.setData plus
 * notifyDataSetChanged.
 */
package com.alvetia.travel.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.activity.mine.activity.ActivityDetailActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.DynamicListByQueryModel;
import com.alvetia.travel.model.NearDynamicModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventTracker;
import unnamed.ShareContent;
import unnamed.DynamicListAdapter;
import unnamed.ApiUrls;
import unnamed.PreferenceUtil;
import unnamed.UserPrefs;
import unnamed.LoadingDialog2;
import unnamed.ShareDialog2;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.PtrRefreshHandler;

/**
 * 用户动态列表
 */

public class MineDynamicActivity extends BaseActivity implements View.OnClickListener {

    private TopBarView topBar;
    private LoadMoreListView listView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadingAnimationView loadingView;
    private DynamicListAdapter adapter;
    private Context context = this;
    /**
     * Rows the adapter shows. Page 1 replaces this reference with the parsed list, and later pages
     * are appended to it.
     */
    private List<NearDynamicModel.DataEntity> dynamicList = new ArrayList<>();
    /**
     * The most recent non-empty page parsed from the server. It is merged into dynamicList.
     */
    private List<NearDynamicModel.DataEntity> newDynamics = new ArrayList<>();
    /**
     * Whose posts are listed. When it is empty, the request targets the logged-in user's stored
     * id.
     */
    private String userId;
    private String username;
    private String dynamicType = "all";
    /**
     * pageIndex is the next page to request. It starts at 1 and rises by one only after a
     * non-empty successful page, so after two good pages it is 3.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Stays true until the first page is shown. While true, load-more is ignored and showLoadError
     * may show the full-screen retry view.
     */
    private boolean loadFirstPage = true;
    private HttpRequester httpClient;
    private ArrayMap<String, String> requestParams;
    private PtrRefreshHandler refreshHelper;
    private ShareContent helper = new ShareContent();
    /**
     * While this is non-null, performLike refuses to run. onDestroy cancels it and clears it.
     */
    private ShareDialog2 currentRequest;
    private List<String> tagList = new ArrayList<>();
    private String[] filters;

    /**
     * Receives every loadDynamics result. It is cleared in onDestroy.
     */
    ResponseCallback responseListener = new ResponseCallback() {

        @Override
        public void onFailed(int statusCode, String response) {
            // Stops the pull-to-refresh spinner on failure, just as a successful parse does.
            refreshLayout.refreshComplete();
            showLoadError(statusCode, "");
        }

        @Override
        public void onSuccess(String response) {
            parseResponse(response);

        }
    };

    /**
     * Bound to the retry button of the full-screen failure view. It restarts from page 1.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pageIndex = 1;
            loadDynamics();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_dynamic);

        httpClient = HttpRequester.getInstance(context);
        requestParams = new ArrayMap<>();
        // After recreation, the ids come back from the bundle that onSaveInstanceState fills, not
        // from the launching intent.
        if (savedInstanceState == null) {
            userId = getIntent().getStringExtra("userID");
            username = getIntent().getStringExtra("username");
        } else {
            userId = savedInstanceState.getString("userID");
            username = savedInstanceState.getString("username");
        }
        // The list counts as the user's own only when userId is non-empty and equals the stored
        // user_id. Otherwise a generic page name is used.
        if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, UserPrefs.getString("user_id")))
            setPageNameTag("我的动态");
        else
            setPageNameTag(getString(R.string.person_dynamic_page));
        initTopBar();
        initList();
        // Must follow initList, because parseResponse and showLoadError use refreshLayout,
        // adapter, loadingView and listView.
        loadDynamics();

        //动态列表更新
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alvetia.travel.action.punish.activity.success");
        intentFilter.addAction("com.alvetia.travel.action.punish.dyanmic.success");
        intentFilter.addAction("com.alvetia.travel.action.delete.activity");
        intentFilter.addAction("com.alvetia.travel.activity.dynamic.like.comment.updateDynamicList");
        intentFilter.addAction("com.alvetia.travel.activity.dynamic.updateDynamicList");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(updateReceiver, intentFilter);
    }


    /**
     * Dispatches on the action string. A missing int extra defaults to 0, so that id only matches
     * rows whose id is 0.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.alvetia.travel.activity.dynamic.updateDynamicList".equals(action)) {
                // Removes the row whose id comes in the PARAM_DYNAMIC_ID extra.
                removeDynamic(intent.getIntExtra(DynamicDetailsActivity.PARAM_DYNAMIC_ID, 0));
            } else if ("com.alvetia.travel.activity.dynamic.like.comment.updateDynamicList".equals(action)) {
                // Forwards the like, comment and join state carried by the broadcast to the row
                // with the same DynamicID.
                updateDynamicLike(intent.getIntExtra("DynamicID", 0), intent.getBooleanExtra("DynamicLike", false),
                        intent.getIntExtra("DynamicLikeCount", 0), intent.getIntExtra("CommentCount", 0),
                        intent.getBooleanExtra("UserLike", false), intent.getIntExtra("ItemPosition", 0),
                        intent.getBooleanExtra("hasJoin", false), intent.getIntExtra("joinCount", 0),
                        intent.getBooleanExtra("join", false));
            } else if ("com.alvetia.travel.action.punish.activity.success".equals(action)) {
                // A successful publish of an activity or a post refetches from page 1 through the
                // refresh layout.
                reload();
            } else if ("com.alvetia.travel.action.punish.dyanmic.success".equals(action)) {
                reload();
            } else if ("com.alvetia.travel.action.delete.activity".equals(action)) {
                // The delete-activity broadcast drops the matching row locally, without a server
                // call.
                deleteDynamic(intent.getIntExtra(DynamicDetailsActivity.PARAM_DYNAMIC_ID, 0));
            }
        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userID", userId);
        outState.putString("username", username);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first, so no broadcast can touch views or the list after destruction.
        unregisterReceiver(updateReceiver);
        if (responseListener != null) {
            responseListener = null;
        }
        if (loadingView != null)
            loadingView.stopAnimation();
        if (httpClient != null) {
            // Drops pending list requests and nulls the client. loadDynamics fetches a new
            // instance if it is called again.
            httpClient.cancelAll();
            httpClient = null;
        }
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        // Same ownership test as the page name. For another user, username is prefixed to a string
        // resource.
        if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, UserPrefs.getString("user_id")))
            topBar.setTitileText("我的动态");
        else
            topBar.setTitileText(username + getString(R.string.person_dynamic_text1));
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initList() {
        listView = (LoadMoreListView) findViewById(R.id.loadmorelist);
        listView.setDivider(ContextCompat.getDrawable(context, R.color.color_F1F2F4));
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        listView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
        // Row taps open details through ItemClickHandler. Share, praise and in-row buttons are
        // wired to the adapter below.
        listView.setOnItemClickListener(new ItemClickHandler());
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        adapter = new DynamicListAdapter(context, dynamicList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        adapter.setOnShareClickListener(new ShareClickHandler());
        adapter.setOnItemActionListener(itemActionListener);
        adapter.setOnPraiseClickListener(new PraiseClickHandler());
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        // The loading animation stays visible until a non-empty page arrives in parseResponse.
        loadingView.setLoadingViewVisible(View.VISIBLE);
        listView.hideFooterView();
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Blocks scroll-triggered paging until page 1 has loaded, so page 2 is never
                // requested before page 1.
                if (loadFirstPage)
                    return;
                loadDynamics();
            }

            public void onLoad() {

            }
        });


        refreshHelper = new PtrRefreshHandler(context, refreshLayout);
        refreshHelper.init();
        // Pull-to-refresh resets to page 1. ListLoadMoreHelper wraps the handler together with the
        // list view.
        refreshHelper.setPtrHandler(new ListLoadMoreHelper(listView, new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                loadDynamics();
            }
        }));
    }

    /**
     * 动态列表项功能按钮监听
     */
    DynamicListAdapter.OnItemActionListener itemActionListener = new DynamicListAdapter.OnItemActionListener() {

        @Override
        public void onItemAction(View view, int position) {

            // Chooses the action by the id of the tapped child view inside the row.
            switch (view.getId()) {
                case R.id.address_text:
                    // Only acts for rows with a non-zero id, and logs whether the user has joined
                    // the activity.
                    if (dynamicList.get(position).getDynamicID() != 0) {
                        if (dynamicList.get(position).isJoin())
                            EventTracker.onEvent(MineDynamicActivity.this, "Near", "地址", "已参加活动地址");
                        else
                            EventTracker.onEvent(MineDynamicActivity.this, "Near", "地址", "未参加活动地址");
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_VIEW);
                        intent1.addCategory(Intent.CATEGORY_DEFAULT);
                        // Opens a map app's geocoder URI with the URL-encoded hotel name. If no
                        // app handles it, the exception is swallowed and nothing happens.
                        intent1.setData(Uri.parse("baidumap://map/geocoder?address=" + Uri.encode(dynamicList.get(position).getHotelName())));
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                    break;
                case R.id.btn_my_activity:
                    // Returns when both the publisher account and the stored user id are empty.
                    if (TextUtils.isEmpty(dynamicList.get(position).getPublishAccount()) && TextUtils.isEmpty(UserPrefs.getString("user_id")))
                        return;
                    // Returns for the user's own activity, so the detail screen below only opens
                    // for other publishers.
                    if (TextUtils.equals(dynamicList.get(position).getPublishAccount(), UserPrefs.getString("user_id")))
                        return;
                    // Passes the activity id, the publisher and the current counts, so the detail
                    // screen can show them before it loads.
                    Intent intent = new Intent(MineDynamicActivity.this, ActivityDetailActivity.class);
                    intent.putExtra("activityID", dynamicList.get(position).getDynamicID());
                    intent.putExtra("userID", dynamicList.get(position).getPublishAccount());
                    if (dynamicList.get(position).getDynamicLikeCount() == 0) {
                        intent.putExtra("likeCount", 0);
                    } else {
                        intent.putExtra("likeCount", dynamicList.get(position).getDynamicLikeCount());
                    }
                    if (dynamicList.get(position).getCommentCount() == 0) {
                        intent.putExtra("commentCount", 0);
                    } else {
                        intent.putExtra("commentCount", dynamicList.get(position).getCommentCount());
                    }
                    if (TextUtils.equals(dynamicList.get(position).getPublishAccount(), UserPrefs.getString("user_id"))) {
                        intent.putExtra("IS_MY", true);
                    } else {
                        intent.putExtra("IS_MY", false);
                    }
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Builds the GET query by string concatenation. The login user is always the stored user_id,
     * the target falls back to it, and the action is fixed to "created". Stored latitude and
     * longitude are added, plus the current page, for example "&pageSize=10&pageIndex=3" after two
     * good pages.
     */
    public void loadDynamics() {

        if (httpClient == null)
            httpClient = HttpRequester.getInstance(context);
        httpClient.setMethod(HttpRequester.Method.GET);
        httpClient.setShowLoading(false);
        httpClient.request(ApiUrls.DYNAMIC_LIST + "?loginUserId=" + UserPrefs.getString("user_id") + "&targetuserId=" + (TextUtils.isEmpty(userId) ? UserPrefs.getString("user_id") : userId) + "&dynamicAction="
                + "created" + "&address=" + "all" + "&latitude=" + PreferenceUtil.getString("latitude") + "&longitude="
                + PreferenceUtil.getString("longitude") + "&pageSize=" + pageSize + "&pageIndex=" + pageIndex + "&dynamicType=" + dynamicType, responseListener);
    }

    /**
     * The local dynamicList shadows the field, so this.dynamicList means the shown rows. The cases
     * run in order: unparsable, result code not 1000, non-empty page, empty page with rows already
     * shown, then empty page with nothing shown.
     */
    private void parseResponse(String response) {
        LoadingDialog2.dismiss();
        refreshLayout.refreshComplete();

        DynamicListByQueryModel dynamicList = new JsonParser().parse(response, DynamicListByQueryModel.class);

        if (dynamicList == null) {
            // A null parse is reported with code 0 and an empty message.
            showLoadError(0, "");
        } else if (dynamicList.getResultCode() != 1000) {
            showLoadError(dynamicList.getResultCode(), dynamicList.getMessage());
        } else if (dynamicList.getData() != null && dynamicList.getData().getDynamicModel() != null &&
                dynamicList.getData().getDynamicModel().size() > 0) {
            newDynamics = dynamicList.getData().getDynamicModel();

            // For later pages, removes from the new page any item whose id is already shown,
            // before appending. If row 10 reappears on page 2 after an insert, it is not added
            // twice.
            if (pageIndex > 1) {
                for (int i = 0; i < this.dynamicList.size(); i++) {
                    for (int j = 0; j < newDynamics.size(); j++) {
                        if (this.dynamicList.get(i).getDynamicID() == newDynamics.get(j).getDynamicID()) {
                            newDynamics.remove(j);
                        }
                    }
                }
                this.dynamicList.addAll(newDynamics);
            } else {
                // Page 1 replaces the list outright, so a refresh discards any rows that were
                // appended earlier.
                this.dynamicList = newDynamics;
            }

            loadingView.setLoadingViewVisible(View.GONE);
            adapter.setData(this.dynamicList);
            adapter.notifyDataSetChanged();
            // Advances only here. After an error or an empty page, the next load asks for the same
            // page again.
            pageIndex++;
            loadFirstPage = false;
        } else if (this.dynamicList != null && this.dynamicList.size() > 0) {
            // An empty page while rows are shown means the end of the list. showLoadError then
            // disables load-more.
            showLoadError(dynamicList.getResultCode(), getString(R.string.no_more_data));
        } else {
            showLoadError(dynamicList.getResultCode(), getString(R.string.no_data));
        }

    }

    /**
     * 显示加载数据错误
     */
    private void showLoadError(int resultCode, String errorMsg) {
        LoadingDialog2.dismiss();

        // When nothing has loaded yet, it shows the full-screen failure view with retry. In every
        // other case it turns off load-more and shows a text toast, for example when page 3 comes
        // back empty.
        if (pageIndex == 1 && loadFirstPage) {
            if (dynamicList != null && dynamicList.size() > 0) {
                listView.setLoadMoreEnabled(false);
                mFailTextToast(resultCode, errorMsg);
            } else {
                mFailLoadToast(resultCode, errorMsg, loadingView, retryClickListener);
            }
        } else {
            listView.setLoadMoreEnabled(false);
            mFailTextToast(resultCode, errorMsg);
        }
    }

    class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards against positions outside the list, such as header or footer rows.
            if (position >= 0 && position < dynamicList.size()) {
                openDetail(position);
            }
        }
    }


    public void openDetail(int position) {
        if (position < dynamicList.size()) {
            // 打开动态详情
            if (dynamicList.get(position).getDynamicType().equals("activity")) {
                EventTracker.onEvent(context, "Near", "动态", "查看活动详情");
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                intent.putExtra("distance",
                        dynamicList.get(position).getDistance());
                intent.putExtra("activityID",
                        dynamicList.get(position).getDynamicID());
                startActivity(intent);
            } else {

                EventTracker.onEvent(context, "Near", "动态", "查看酒店圈详情");
                Intent intent = new Intent(context, DynamicDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen reads these exact keys, including the "DINAMICID" spelling.
                // Renaming any of them breaks the hand-off.
                bundle.putInt("DINAMICID", dynamicList.get(position).getDynamicID());
                bundle.putString("NickName", dynamicList.get(position).getNickName());
                bundle.putString("Avatar", dynamicList.get(position).getAvatar());
                bundle.putString("Content", dynamicList.get(position).getContent());
                bundle.putString("CreateDate", dynamicList.get(position).getCreateDate());
                bundle.putString("DistanceText", dynamicList.get(position).getDistanceText());
                bundle.putString("Images", dynamicList.get(position).getImages());
                bundle.putString("HotelName", dynamicList.get(position).getHotelName());
                bundle.putInt("UserID", dynamicList.get(position).getUserID());
                bundle.putBoolean("IsLike", dynamicList.get(position).isDynamicLike());
                bundle.putInt("LikeCount", dynamicList.get(position).getDynamicLikeCount());
                bundle.putInt("CommentCount", dynamicList.get(position).getCommentCount());
                bundle.putString("ShareUrl", dynamicList.get(position).getShareUrl());
                bundle.putBoolean("isIsFocus", dynamicList.get(position).isUserLike());
                bundle.putString("PublishAccount", dynamicList.get(position).getPublishAccount());
                bundle.putInt("AuthStatus", dynamicList.get(position).getAuthStatus());
                bundle.putBoolean("ISLOADDYNAMIC", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }


    /**
     * Sets loadFirstPage to false so later errors take the toast path. autoRefresh then triggers
     * onRefreshBegin, which resets pageIndex again and calls loadDynamics.
     */
    private void reload() {
        pageIndex = 1;
        loadFirstPage = false;
        refreshLayout.autoRefresh();
    }

    /**
     * Removes only the first row with a matching id, then stops. An unknown id leaves the list
     * unchanged.
     */
    public void removeDynamic(int dynamicId) {
        if (dynamicList != null && dynamicList.size() > 0) {
            for (int i = 0; i < dynamicList.size(); i++) {
                if (dynamicList.get(i).getDynamicID() == dynamicId) {
                    dynamicList.remove(i);
                    adapter.setData(dynamicList);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Finds the row by dynamicID and copies in the like, comment and follow state. The join state
     * and join count are copied only when hasJoin is true.
     */
    public void updateDynamicLike(int dynamicID, boolean isLike, int likeCount, int commentCount, boolean UserLike, int itemPosition, boolean hasJoin, int joinCount, boolean join) {
        if (dynamicList != null && dynamicList.size() > 0) {
            for (int i = 0; i < dynamicList.size(); i++) {
                if (dynamicID == dynamicList.get(i).getDynamicID()) {
                    dynamicList.get(i).setDynamicLike(isLike);
                    dynamicList.get(i).setDynamicLikeCount(likeCount);
                    dynamicList.get(i).setCommentCount(commentCount);
                    dynamicList.get(i).setUserLike(UserLike);
                    //用户参加活动的处理
                    if (hasJoin) {
                        dynamicList.get(i).setJoin(join);
                        dynamicList.get(i).setJoinCount(joinCount);
                    }
                    // Tells the adapter which index changed and sets update type 1 before the
                    // redraw.
                    adapter.setUpdatedPosition(i);
                    adapter.setUpdateType(1);
                    adapter.setData(dynamicList);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Removes the first row whose id matches and refreshes the adapter. It stops after one
     * removal.
     */
    public void deleteDynamic(int dynamicId) {
        if (dynamicList != null && dynamicList.size() > 0) {
            for (int i = 0; i < dynamicList.size(); i++) {
                if (dynamicList.get(i).getDynamicID() == dynamicId) {
                    dynamicList.remove(i);
                    adapter.setData(dynamicList);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    /**
     * 分享图标点击事件
     *
     */
    class ShareClickHandler implements DynamicListAdapter.OnShareClickListener {

        @Override
        public void onShareClick(View v, int position) {
            // Reads the row from the adapter, which holds the same list as dynamicList.
            NearDynamicModel.DataEntity dynamic =
                    (NearDynamicModel.DataEntity) adapter.getItem(position);
            if (dynamic != null) {
                String title = "邀请你参加" + dynamic.getTitle() + "活动";
                // Sharing waits until a city name is stored. Until then it only shows a toast
                // asking the user to wait.
                if (TextUtils.isEmpty(UserPrefs.getString("cityname"))) {
                    Toast.makeText(context, "正在定位您的位置，请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    // The share link is SHARE_URL formatted with the post id and userId, in that
                    // order.
                    helper.share(dynamic.getTitle(), title, String.format(ApiUrls.SHARE_URL, dynamic.getDynamicID(), userId));
                }
            }
        }

    }

    /**
     * 赞图标点击事件
     *
     */
    class PraiseClickHandler implements DynamicListAdapter.OnPraiseClickListener {

        @Override
        public void onPraiseClick(View v, int position) {
            NearDynamicModel.DataEntity dynamic =
                    (NearDynamicModel.DataEntity) adapter.getItem(position);
            if (dynamic != null) {
                performLike(dynamic);
            }
        }
    }

    /**
     * 赞
     *
     * @param dynamic
     */
    private void performLike(final NearDynamicModel.DataEntity dynamic) {
        // Refuses a second like while currentRequest is set, and tells the user it is still in
        // progress.
        if (currentRequest != null) {
            Toast.makeText(context, "正在处理", Toast.LENGTH_SHORT).show();
            return;
        }

        // Flips the like flag locally and redraws the list. No server call is made here.
        dynamic.setDynamicLike(!dynamic.isDynamicLike());
        adapter.notifyDataSetChanged();
        EventTracker.onEvent(MineDynamicActivity.this, "Near", "动态", "点赞");
    }


    @Override
    public void onClick(View v) {
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };


}
