/*
 * Shows a scrolling grid of nearby users, fetched page by page with an HTTP POST whose query
 * string carries the stored location and the current filter fields. onActivityCreated builds the
 * views, then restores items from saved state or arguments, or requests the first page if there is
 * nothing to restore. parseResponse turns a response body into list items, appends or replaces
 * them by page number, and advances pageIndex. Failures go to showError, which picks a full-screen
 * retry view or a load-more toast from pageIndex. reloadWithFilter replaces the filter fields and
 * restarts from page 1 through the pull-to-refresh layout.
 */
package com.alvetia.travel.activity.near;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.CardDataItems;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.GridAdapterCallback;
import unnamed.GridLoadMoreListener;
import unnamed.GridRefreshCallback;
import unnamed.GridResponseCallback;
import unnamed.GridRetryClickListener;
import unnamed.GridScrollListener;
import unnamed.GridUserAdapter;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.PreferenceUtil;
import unnamed.PtrRefreshHandler;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;

public class GridNearPeopleFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
    private List<CardDataItems.CardDataItem> items;
    private Context context;
    public LoadMoreListView listView;
    public PtrClassicFrameLayout refreshLayout;
    private PtrRefreshHandler refreshHelper;
    private HttpRequester request;
    private GridUserAdapter adapter;
    public LoadingAnimationView loadingView;
    public ImageView topButton;
    private LinearLayout searchLayout;
    /**
     * The 1-based page the next request asks for. parseResponse raises it after each non-empty
     * successful page, reloadWithFilter resets it to 1, and showError reads it to tell a
     * first-page failure from a load-more failure.
     */
    public int pageIndex = 1;
    private int pageSize = 20;
    /**
     * The filter values from here to ageEnd are written into the query as they are by
     * buildRequestUrl and replaced by reloadWithFilter.
     */
    private int sex = -1;
    private int appearTime = 0;
    private String appearTimeType = "all";
    private int ageStart = -1;
    private int ageEnd = -1;
    private String tagName;
    private View headerView;
    private TextView tagNameView;
    /**
     * Read only once, inside initViews, so setShowSearch must run before onActivityCreated to take
     * effect.
     */
    private boolean showSearch = true;
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * These helper objects are built at field initialisation with a reference to this fragment,
     * and are attached to views in initViews.
     */
    private AbsListView.OnScrollListener scrollListener = new GridScrollListener(this);
    private ResponseCallback requestCallback = new GridResponseCallback(this);
    View.OnClickListener retryClickListener = new GridRetryClickListener(this);
    private GridUserAdapter.OnActionListener adapterCallback = new GridAdapterCallback(this);

    public GridNearPeopleFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_grid_near_people, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageName(getString(R.string.grid_near_people_page));

        request = HttpRequester.getInstance(context);
        // Runs before the restore below, because initViews creates the empty items list and the
        // adapter that the restored data is then pushed into.
        initViews();

        // Saved state wins over fragment arguments. Both use the keys that onSaveInstanceState
        // writes.
        if (savedInstanceState != null) {
            items = (List<CardDataItems.CardDataItem>) savedInstanceState.getSerializable("grid_list");
            pageIndex = savedInstanceState.getInt("pageIndex", 1);
            tagName = savedInstanceState.getString("tagName");

        } else if (getArguments() != null) {
            items = (List<CardDataItems.CardDataItem>) getArguments().getSerializable("grid_list");
            pageIndex = getArguments().getInt("pageIndex", 1);
            tagName = getArguments().getString("tagName");
        }
        if (!TextUtils.isEmpty(tagName)) {
            tagNameView.setText(tagName + "附近的人");
            tagNameView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
            tagNameView.setTextSize(15);
        }

        // A non-empty restored list is shown without any network call. Otherwise a request is made
        // for the current pageIndex.
        if (items != null && items.size() > 0) {
            loading = true;

            loadingView.setLoadingViewVisible(View.GONE);
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        } else {
            requestData();
        }
    }



	@Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the list, page and tag under the keys that onActivityCreated reads back on
        // recreation.
        outState.putSerializable("grid_list", (Serializable) items);
        outState.putInt("pageIndex", pageIndex);
        outState.putString("tagName", tagName);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        topButton = (ImageView) rootView.findViewById(R.id.iv_top);

        topButton.setOnClickListener(this);

        listView = (LoadMoreListView) rootView.findViewById(R.id.loadmorelist);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.store_house_ptr_frame);

        // Starts as an empty list shared with the adapter. Later code may reassign items, so each
        // update also calls adapter.setData.
        items = new ArrayList<CardDataItems.CardDataItem>();
        adapter = new GridUserAdapter(context, items, adapterCallback);

        listView.setAdapter(adapter);
        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.view_load);
        loadingView.setLoadingViewVisible(View.VISIBLE);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setBackgroundResource(R.color.color_ffffff);
        listView.setOnScrollListener(scrollListener);
        listView.setPadding(0, 0, 0, 10);

        // The search bar and tag label live in a list header, not in the fragment layout, so they
        // scroll with the list.
        headerView = LayoutInflater.from(context).inflate(R.layout.view_grid_user_search, null);
        searchLayout = (LinearLayout) headerView.findViewById(R.id.ll_search);
        tagNameView = (TextView) headerView.findViewById(R.id.tv_tag_name);

        searchLayout.setOnClickListener(this);

        if (!showSearch) {
            searchLayout.setVisibility(View.GONE);
        }

        listView.addHeaderView(headerView);
        listView.enableLoadMore();
        listView.setOnLoadMoreListener(new GridLoadMoreListener(this));
        refreshHelper = new PtrRefreshHandler(context, refreshLayout);
        refreshHelper.init();
        // Pull-to-refresh on the frame layout is tied to the load-more list, and refresh events
        // are routed to GridRefreshCallback.
        refreshHelper.setRefreshHandler(new ListLoadMoreHelper(listView, new GridRefreshCallback(this)));
    }
    
    public void requestData() {
        loading = false;
        request.setShowProgress(false);
        request.setMethod(HttpRequester.HttpMethod.POST);
        request.requestUrl(buildRequestUrl(), requestCallback);
    }

    /**
     * Reads latitude and longitude from preferences at call time and appends every value verbatim.
     * For example, page 2 with the default filters ends in
     * pageIndex=2&pageSize=20&sex=-1&appearTime=0&appearTimeType=all&ageStart=-1&ageEnd=-1&isDetailInfo=true&name=.
     */
    public String buildRequestUrl() {
        return ApiUrls.NEAR_PEOPLE_LIST +
                "?latitude=" + PreferenceUtil.getString("latitude") +
                "&longitude=" + PreferenceUtil.getString("longitude") +
                "&pageIndex=" + pageIndex +
                "&pageSize=" + pageSize +
                "&sex=" + sex +
                "&appearTime=" + appearTime +
                "&appearTimeType=" + appearTimeType +
                "&ageStart=" + ageStart +
                "&ageEnd=" + ageEnd +
                "&isDetailInfo=true" +
                "&name=";
    }

    /**
     * Result handling: an unparsable body gives error code 0, any result code other than 1000 is
     * passed to showError, and an empty data list shows the no-data text.
     */
    public void parseResponse(String body) {
        ToastUtil.show("网格数据");
        JsonParser jsonParser = new JsonParser();
        CardDataItems cardDataItems = jsonParser.fromJson(body, CardDataItems.class);
        if (cardDataItems == null) {
            showError(0, "");
        } else if (cardDataItems.getResultCode() != 1000) {
            showError(cardDataItems.getResultCode(), "");
        } else {
            List<CardDataItems.CardDataItem> tempList = cardDataItems.getData();
            if (tempList != null && tempList.size() > 0) {
                // Later pages are appended to the existing list, while page 1 replaces it with the
                // parsed list.
                if (pageIndex > 1) {
                    items.addAll(tempList);
                } else {
                    items = tempList;
                }

                loadingView.setLoadingViewVisible(View.GONE);
                adapter.setData(items);
                adapter.notifyDataSetChanged();
                // Advanced only after a non-empty page, so a failed or empty page is asked for
                // again on the next request.
                pageIndex++;
                hasMore = false;

                // 同步数据到activity
                if (getActivity() instanceof GridNearPeopleActivity) {
                    ((GridNearPeopleActivity) getActivity()).onDataLoaded();
                }

            } else {
                showError(cardDataItems.getResultCode(), getString(R.string.no_data));
            }
        }
    }

	/**
	 * Does nothing when no base activity is attached. On page 1, where nothing has loaded yet, the
	 * loading view becomes a failure view with a retry listener. On later pages the load-more
	 * footer is closed and only a text toast is shown.
	 */
	public void showError(int resultCode, String text) {
        if (getBaseActivity() != null) {
            if (pageIndex == 1) {
                getBaseActivity().mFailLoadToast(resultCode, text, loadingView, retryClickListener);
            } else {
                listView.finishLoadMore(false);
                getBaseActivity().mFailTextToast(resultCode, text);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the two views wired to this listener in initViews.
        if (v == searchLayout) {
            Intent intent = new Intent(context, SearchUserActivity.class);
            startActivity(intent);
        } else if (v == topButton) {
            listView.setSelection(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the shared requester and drops the reference when the view is torn down.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    // 修改关注、拉黑等状态
    public void updateRelationship(int userId, int type) {
        // Updates only the first item whose user id matches. The adapter refresh position is the
        // item index halved by integer division, so index 5 gives position 2 and items 4 and 5
        // share one position.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getUserID() == userId) {
                    items.get(i).setRelationshipType(type);
                    adapter.setRefreshType(1);
                    adapter.setRefreshPosition(i / 2);
                    adapter.setData(items);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void reloadWithFilter(int sex, String appearTimeType, int appearTime, int ageStart, int ageEnd) {
        this.sex = sex;
        this.appearTimeType = appearTimeType;
        this.appearTime = appearTime;
        this.ageStart = ageStart;
        this.ageEnd = ageEnd;

        // refreshLayout is null until initViews has run. In that case the new filters are only
        // stored, and the first request uses them.
        if (refreshLayout != null) {
            loadingView.setTvToastText(getString(R.string.efforts_loading));
        }

        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            listView.setSelection(0);
        }

        // Later requests start again from the first page with the new filters.
        pageIndex = 1;
    }

    public void setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }
}
