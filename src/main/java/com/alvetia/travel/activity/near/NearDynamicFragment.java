/*
 * Shows a feed of nearby dynamics and activities, with pull-to-refresh, load-more paging, a filter
 * popup and floating publish buttons. On creation and whenever the tab becomes visible, it first
 * shows the list cached by DynamicCache, then loads page 1 through a CacheManager started in
 * initFilterHelper. Later pages are requested directly by requestDynamics with a GET.
 * parseDynamicsResponse merges pages, drops entries whose dynamic ID is already listed, and caches
 * page 1 of the "all" type. Broadcasts are registered in onActivityCreated and unregistered in
 * onDestroy, and results from detail screens update like and join state in place.
 */
package com.alvetia.travel.activity.near;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.activity.mine.activity.ActivityDetailActivity;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.NearDynamicModel;
import com.alvetia.travel.model.PublicActivitesModels;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CacheCallback;
import unnamed.CacheManager;
import unnamed.CommonUtils;
import unnamed.DynamicAdapterListener;
import unnamed.DynamicCache;
import unnamed.DynamicLoadMoreListener;
import unnamed.DynamicRefreshCallback;
import unnamed.DynamicResponseCallback;
import unnamed.DynamicRetryClickListener;
import unnamed.DynamicScrollListener;
import unnamed.EventTracker;
import unnamed.FilterSelectListener;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.ListPickerDialog;
import unnamed.ListTouchListener;
import unnamed.LoadingDialog2;
import unnamed.MenuToggleListener;
import unnamed.BgViewClickListener;
import unnamed.DynamicAdapter;
import unnamed.PreferenceUtil;
import unnamed.PtrRefreshHandler;
import unnamed.PublishActivityClickListener;
import unnamed.PublishHotelClickListener;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UpdateReceiver;
import unnamed.UserPrefs;

public class NearDynamicFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    public FloatingActionMenu actionMenu;
    private FloatingActionButton publishHotelButton;
    private FloatingActionButton publishActivityButton;
    private TopBarView topBar;
    public LoadMoreListView listView;
    public PtrClassicFrameLayout refreshLayout;
    private PtrRefreshHandler refreshHelper;
    /**
     * Shared with the adapter, but reassigned on page 1 and on cache load, so every change is
     * followed by adapter.setData.
     */
    public List<NearDynamicModel.DataEntity> dynamics = new ArrayList<NearDynamicModel.DataEntity>();
    private NearDynamicModel dynamicModel = new NearDynamicModel();
    private Context context;
    public int pageIndex = 1;
    public DynamicAdapter adapter;
    public LoadingAnimationView loadingView;
    public View bgView;
    /**
     * The currently selected filter row, handed to ListPickerDialog so the popup opens with that
     * row selected.
     */
    public int filterIndex;
    private int clickedPosition;
    private HttpRequester request;
    /**
     * Reused for every request and cleared first, so no parameter carries over from the previous
     * page.
     */
    private ArrayMap<String, String> params;
    private ListPickerDialog filterPopup;
    /**
     * Holds the CacheManager instance that loadPage starts for page 1, with CacheCallback as its
     * listener.
     */
    private CacheManager filterDialog;
    // 是否从初始化开始加载的数据
    private boolean initialLoad = true;
    private List<PublicActivitesModels.DataEntity> activities = new ArrayList<PublicActivitesModels.DataEntity>();
    /**
     * Sent as the dynamicType parameter. Only page-1 results for "all" are written to
     * DynamicCache.
     */
    private String dynamicType = "all";
    private AbsListView.OnScrollListener scrollListener = new DynamicScrollListener(this);
    ResponseCallback requestCallback = new DynamicResponseCallback(this);

    View.OnClickListener retryClickListener = new DynamicRetryClickListener(this);

    public NearDynamicFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's own layout parameters are not applied.
        rootView = inflater.inflate(R.layout.fragment_near_activity, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        params = new ArrayMap<>();

        initList();
        initTopBar();
        initActionButtons();
        setPageName(getString(R.string.near_dynamic_page));

        // The cached list, if any, is shown first so the screen has content while page 1 loads.
        loadCachedDynamics();
        pageIndex = 1;
        loadPage();

        // 接收广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alvetia.travel.action.punish.activity.success");// 处罚活动成功删除动作
        intentFilter.addAction("com.alvetia.travel.action.delete.activity");// 删除活动成功动作
        intentFilter.addAction("com.alvetia.travel.activity.dynamic.like.comment.updateDynamicList");// 更新动态点赞数、是否点赞等
        intentFilter.addAction("com.alvetia.travel.activity.dynamic.updateDynamicList");// 更新动态列表
        // Registered on the host activity, and matched by the unregisterReceiver call in
        // onDestroy. UpdateReceiver handles all four actions.
        getActivity().registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets paging so the next view creation starts from the first page.
        pageIndex = 1;

        if (loadingView != null) {
            loadingView.stopAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(updateReceiver);
        if (requestCallback != null) {
            requestCallback = null;
        }

        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false before the view is attached, so an early hint loads nothing and
        // onActivityCreated does the first load. Becoming visible reloads from the cache and page
        // 1. Becoming hidden brings back the loading view.
        if (isVisibleToUser && isVisible()) {
            EventTracker.onEvent(getActivity(), "Mine", "动态", "活动列表界面");
            pageIndex = 1;
            loadCachedDynamics();
            loadPage();

        } else {
            if (loadingView != null) {
                loadingView.setLoadingViewVisible(View.VISIBLE);
            }
        }
    }

    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    private void initList() {
        listView = (LoadMoreListView) rootView.findViewById(R.id.loadmorelist);
        // Row clicks open detail screens through ItemClickHandler.
        listView.setOnItemClickListener(new ItemClickHandler());
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.store_house_ptr_frame);
        adapter = new DynamicAdapter(context, dynamics);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener(new ListTouchListener(this));
        adapter.setActionListener(new DynamicAdapterListener(this));
        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.view_load);
        loadingView.setLoadingViewVisible(View.VISIBLE);
        listView.enableLoadMore();
        listView.setOnLoadMoreListener(new DynamicLoadMoreListener(this));
        refreshHelper = new PtrRefreshHandler(getActivity(), refreshLayout);
        refreshHelper.init();
        // Pull-to-refresh on the frame layout is tied to the load-more list, with refresh events
        // routed to DynamicRefreshCallback.
        refreshHelper.setRefreshHandler(new ListLoadMoreHelper(listView, new DynamicRefreshCallback(this)));
        bgView = rootView.findViewById(R.id.bg_view);
        bgView.setOnClickListener(new BgViewClickListener(this));
    }



	private void initTopBar() {
        topBar = (TopBarView) rootView.findViewById(R.id.top_view);
        topBar.setTitileText(getString(R.string.near_dynamic_text1));
        topBar.setTitileTextSize(18);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setRightButtonVisible(View.GONE);
        topBar.getTabButton().setVisibility(View.VISIBLE);
        topBar.setTabButtonClickListener(this);
        topBar.setLeftButtonOnClickListener(this);

		// The left top-bar button becomes the filter button, with a filter icon and label. onClick
		// routes it to showFilterPopup.
		CommonUtils.setCompoundDrawables(topBar.getBtLeft(), R.mipmap.ic_screen, 0, 0, 0);
		topBar.getBtLeft().setText(R.string.word_filter);
        topBar.getTabButton().setDrawables(R.mipmap.ic_whith_message, 0, 0, 0);

		topBar.getTabButton().setCountViewBackground(R.drawable.bg_circle_cirlce05_bgcd92929);
    }

    private void initActionButtons() {
        actionMenu = (FloatingActionMenu) rootView.findViewById(R.id.fam_dynamic);
        publishHotelButton = (FloatingActionButton) rootView.findViewById(R.id.fab_publish_hotel);
        publishActivityButton = (FloatingActionButton) rootView.findViewById(R.id.fab_publish_activity);
        actionMenu.setOnMenuToggleListener(new MenuToggleListener(this));
        publishHotelButton.setOnClickListener(new PublishHotelClickListener(this));
        publishActivityButton.setOnClickListener(new PublishActivityClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == topBar.getBtLeft()) {
            EventTracker.onEvent(context, "Near", "动态", "筛选(动态)");
            showFilterPopup();
        } else if (v == topBar.getTabButton()) {

        }
    }

    /**
     * Result handling: an unparsable body gives code 0, a result code other than 1000 shows the
     * server message, and an empty data list shows the no-data text.
     */
    public void parseDynamicsResponse(String body) {
        JsonParser jsonParser = new JsonParser();
        NearDynamicModel dynamicModel = jsonParser.fromJson(body, NearDynamicModel.class);
        if (dynamicModel == null) {
            showError(0, "");
        } else if (dynamicModel.getResultCode() != 1000) {
            showError(dynamicModel.getResultCode(), dynamicModel.getMessage());
        } else {
            if (dynamicModel.getData() != null && dynamicModel.getData().size() > 0) {
                // For later pages, every incoming entry whose dynamic ID is already listed is
                // removed before appending. For example, a list holding IDs 7 and 8 that receives
                // 8 and 9 appends only 9.
                if (pageIndex > 1) {
                    // 去掉列表中已有的动态
                    for (int i = 0; i < dynamics.size(); i++) {
                        for (int j = 0; j < dynamicModel.getData().size(); j++) {
                            if (dynamics.get(i).getDynamicID() == dynamicModel.getData().get(j).getDynamicID()) {
                                dynamicModel.getData().remove(j);
                                // After remove(j) the next entry shifts into index j. Stepping
                                // back makes the loop check that entry too instead of skipping it.
                                j--;
                            }
                        }
                    }
                    dynamics.addAll(dynamicModel.getData());
                } else {
                    // Page 1 replaces the whole list.
                    dynamics = dynamicModel.getData();
                    if (dynamicType.equals("all")) {
                        DynamicCache.save(dynamics);
                    }
                }

                loadingView.setLoadingViewVisible(View.GONE);
                adapter.setData(dynamics);
                adapter.notifyDataSetChanged();
                // Advanced only after a non-empty page. The next load-more asks for the following
                // page.
                pageIndex++;
                initialLoad = false;
            } else {
                showError(dynamicModel.getResultCode(), getString(R.string.no_data));
            }
        }
    }

    private void loadCachedDynamics() {
        // A null or empty cache leaves the current list and the loading view untouched.
        List<NearDynamicModel.DataEntity> cached = DynamicCache.load("neardynamic");

        if (cached != null && cached.size() > 0) {
            dynamics = cached;
            loadingView.setLoadingViewVisible(View.GONE);
            adapter.setData(dynamics);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Page 1 goes through the CacheManager path in initFilterHelper. Every later page requests the
     * server directly.
     */
    public void loadPage() {
        if (pageIndex == 1) {
            initFilterHelper();
        } else {
            requestDynamics();
        }
    }

    private void initFilterHelper() {
        filterDialog = CacheManager.getInstance(context);
        filterDialog.setForceRefresh(false);

        filterDialog.start();

        filterDialog.setCallback(new CacheCallback(this));
    }

    public void requestDynamics() {
        if (params != null) {
            params.clear();
        } else {
            params = new ArrayMap<>();
        }

        // User id and coordinates are read from preferences on each call. The page size is fixed
        // at 10.
        params.put("userID", UserPrefs.getString("user_id"));
        params.put("latitude", PreferenceUtil.getString("latitude"));
        params.put("longitude", PreferenceUtil.getString("longitude"));
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("dynamicType", dynamicType);

        // Created lazily, because onDestroy clears the requester.
        if (request == null) {
            request = HttpRequester.getInstance(getActivity());
        }

        request.setShowProgress(false);
        request.setMethod(HttpRequester.HttpMethod.GET);
        request.requestWithParams(ApiUrls.NEAR_DYNAMIC_LIST, params, requestCallback);
    }

    /**
     * Always dismisses the loading dialog first. The full-screen retry view appears only when
     * nothing has loaded since start (pageIndex 1 and initialLoad true). A failed pull-to-refresh
     * after an earlier success has pageIndex 1 but initialLoad false, so it closes the load-more
     * footer and shows a toast.
     */
    public void showError(int statusCode, String result) {
        LoadingDialog2.dismiss();
        if (pageIndex == 1 && initialLoad) {
            if (getBaseActivity() != null) {
                getBaseActivity().mFailLoadToast(statusCode, result, loadingView, retryClickListener);
            }

        } else {
            listView.finishLoadMore(false);
            if (getBaseActivity() != null) {
                getBaseActivity().mFailTextToast(statusCode, result);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one ItemClickHandler uses when opening an activity detail, and
        // result code 1 carries the updated state.
        if (requestCode == 100) {
            if (resultCode == 1) {
                for (int i = 0; i < dynamics.size(); i++) {
                    // Every entry whose dynamic ID equals the returned activityID is updated; the
                    // loop does not stop at the first match.
                    if (dynamics.get(i).getDynamicID() == data.getIntExtra("activityID", 0)) {
                        dynamics.get(i).setCommentCount(data.getIntExtra("commentCount", 0));

                        // Like and join counts change only when the returned state differs from
                        // the local one. For example, a liked entry with 5 likes and isFocus false
                        // becomes unliked with 4, while a matching state leaves the count alone.
                        if (dynamics.get(i).isDynamicLike()) {
                            if (!data.getBooleanExtra("isFocus", false)) {
                                dynamics.get(i).setDynamicLike(false);
                                dynamics.get(i).setDynamicLikeCount(dynamics.get(i).getDynamicLikeCount() - 1);
                            }
                        } else {
                            if (data.getBooleanExtra("isFocus", false)) {
                                dynamics.get(i).setDynamicLike(true);
                                dynamics.get(i).setDynamicLikeCount(dynamics.get(i).getDynamicLikeCount() + 1);
                            }
                        }

                        if (dynamics.get(i).isIsJoin()) {
                            if (!data.getBooleanExtra("isJoin", false)) {
                                dynamics.get(i).setIsJoin(false);
                                dynamics.get(i).setJoinCount(dynamics.get(i).getJoinCount() - 1);
                            }
                        } else {
                            if (data.getBooleanExtra("isJoin", false)) {
                                dynamics.get(i).setIsJoin(true);
                                dynamics.get(i).setJoinCount(dynamics.get(i).getJoinCount() + 1);
                            }
                        }

                        adapter.setMode(1);
                        adapter.refreshItem(i);
                        adapter.setData(dynamics);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        } else if (requestCode == 101) {
            // After a publish screen reports an update, page 1 is reloaded and the refresh
            // animation started. Clearing initialLoad makes a failure here show as a toast.
            if (Activity.RESULT_OK == resultCode && data != null) {
                int isUpdata = data.getExtras().getInt("isUpdata", 0);
                if (1 == isUpdata) {
                    ToastUtil.show("发布酒店圈成功后返回刷新");
                    pageIndex = 1;
                    initialLoad = false;
                    loadPage();
                    refreshLayout.autoRefresh();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int location, long id) {

            // Positions at or past the end of the list, such as a footer row, are ignored.
            if (location < dynamics.size()) {
                EventTracker.onEvent(getActivity(), "Near", "动态", "查看活动详情");
                clickedPosition = location;
                // Entries of type "activity" open the activity detail screen with request code
                // 100, whose result onActivityResult applies. Other types open the dynamic detail
                // screen without a result.
                if (dynamics.get(location).getDynamicType().equals("activity")) {
                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                    intent.putExtra("distance", dynamics.get(clickedPosition).getDistance());
                    intent.putExtra("activityID", dynamics.get(location).getDynamicID());
                    getActivity().startActivityForResult(intent, 100);
                } else {
                    EventTracker.onEvent(getActivity(), "Near", "动态", "查看酒店圈详情");
                    Intent intent = new Intent(context, DynamicDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("DINAMICID", dynamics.get(location).getDynamicID());// 动态id
                    bundle.putBoolean("ISLOADDYNAMIC", true);// 是否加载动态详情
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    /**
     * Only stores the type and resets paging. The caller must trigger the reload.
     */
    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
        pageIndex = 1;

    }

    // 显示筛选选项
    public void showFilterPopup() {

        // A new dialog is built on each call from the search_dynamic string array, with the
        // current filterIndex preselected and FilterSelectListener receiving the choice.
        filterPopup = new ListPickerDialog(context, getResources().getStringArray(R.array.search_dynamic), filterIndex, filterCallback);
        if (filterPopup != null && !filterPopup.isShowing()) {
            filterPopup.show();
        }
    }

    // 筛选选择项
    ListPickerDialog.ListPickerDialogListener filterCallback = new FilterSelectListener(this);
}
