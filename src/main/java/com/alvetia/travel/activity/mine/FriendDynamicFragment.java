/*
 * Shows one target user's own dynamics as a paged RecyclerView list with pull-to-refresh and
 * load-more. Call loadForUser only after onActivityCreated has run initViews, because it uses
 * refreshLayout; it stores the target user, resets paging, posts a RefreshRunnable and installs a
 * DynamicRefreshHandler. loadDynamics builds a GET URL from the logged-in user id, stored latitude
 * and longitude, page size, page index and dynamic type, and sends it with responseCallback.
 * parseResponse replaces the list on page 1 or appends on later pages, then advances pageIndex,
 * while handleError ends the refresh or load-more state and shows a toast. pageIndex, dynamics and
 * refreshLayout are the state all these steps share.
 */
package com.alvetia.travel.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.recycleviewrefreshloadmore.PtrClassicFrameLayout;
import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.activity.mine.activity.ActivityDetailActivity;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.DynamicListByQueryModel;
import com.alvetia.travel.model.NearDynamicModel;
import com.alvetia.travel.view.LoadingAnimationView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicAdapter;
import unnamed.ListItemAnimator;
import unnamed.LineItemDecoration;
import unnamed.EventTracker;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.LoadMoreWrapperAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.PreferenceUtil;
import unnamed.ResponseCallback;
import unnamed.ShareContent;
import unnamed.ShareDialog2;
import unnamed.UserPrefs;
import unnamed.VerticalLinearLayoutManager;
import unnamed.ApiUrls;
import unnamed.LoadMoreHandler;
import unnamed.ItemClickListener;
import unnamed.DataItemListener;
import unnamed.RefreshRunnable;
import unnamed.DynamicRefreshHandler;
import unnamed.ResponseHandler;
import unnamed.AdapterCallback;

/**
 * 好友的全部动态Fragment
 */
public class FriendDynamicFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private Context context;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    public DynamicAdapter adapter;
    private LoadMoreWrapperAdapter wrapperAdapter;
    /**
     * The adapter is handed this list through setData, and after a first page arrives this field
     * points at the parsed list rather than the initial empty one.
     */
    public List<NearDynamicModel.DataEntity> dynamics = new ArrayList<>();
    private HttpRequester httpRequest;
    private ArrayMap<String, String> params;
    private LoadingAnimationView loadingView;

    /**
     * 1-based index of the next page to request; it only advances after a successful non-empty
     * page, so an empty or failed page is asked for again with the same index.
     */
    public int pageIndex = 1;
    /**
     * Fixed page size sent as the pageSize query parameter.
     */
    private int pageSize = 10;
    private Handler handler = new Handler();
    public PtrClassicFrameLayout refreshLayout;
    /**
     * Cancelled and cleared when the view is destroyed.
     */
    private ShareDialog2 requestTask;
    private String targetUserId;
    private ShareContent loadHelper = new ShareContent();

    private String[] typeNames;
    private List<String> typeValues = new ArrayList<>();
    /**
     * Sent unchanged as the dynamicType query parameter.
     */
    private String dynamicType = "all";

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
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied against the container.
        rootView = inflater.inflate(R.layout.fragment_dynamic_list, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The requester is only released in onDestroy, so it can outlive an earlier view and is
        // reused here.
        if (httpRequest == null) {
            httpRequest = HttpRequester.create(context);
        }
        // Each new view starts from fresh parameters and page 1.
        params = new ArrayMap<>();
        pageIndex = 1;
        setPageName(getString(R.string.person_dynamic_page));
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets paging so a recreated view loads from the first page again.
        pageIndex = 1;
        if (loadingView != null) {
            loadingView.stopAnimation();
        }

        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (responseCallback != null) {
            responseCallback = null;
        }
        if (httpRequest != null) {
            // Releases the requester once the fragment itself is gone; loadDynamics recreates it
            // if it is called again.
            httpRequest.release();
            httpRequest = null;
        }
    }


    /**
     * Needs rootView from onCreateView; it wires the list, the adapters and the refresh layout
     * that the loading methods use.
     */
    private void initViews() {
        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.view_load);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new VerticalLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new LineItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, getResources()
                .getDimensionPixelOffset(R.dimen.distance_10), R.color.color_DCDCDC));

        adapter = new DynamicAdapter(context, dynamics);
        // The content adapter is wrapped for the load-more footer, so item clicks are registered
        // on the wrapper while item and comment listeners go on the inner adapter.
        wrapperAdapter = new LoadMoreWrapperAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        wrapperAdapter.setOnItemClickListener(new ItemClickListener(this));
        adapter.setItemListener(adapterListener);
        adapter.setCommentListener(new DataItemListener(this));
        loadingView.setVisibility(View.GONE);

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.store_house_ptr_frame);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * Created with this fragment at construction time and attached to refreshLayout in initViews.
     */
    OnLoadMoreListener loadMoreListener = new LoadMoreHandler(this);

    /**
     * Shows the loading-more footer only beyond page 1, since the first page is driven by
     * pull-to-refresh. For example, pageIndex 2 ends the URL with
     * pageSize=10&pageIndex=2&dynamicType=all.
     */
    public void loadDynamics() {
        if (pageIndex > 1) {
            refreshLayout.showLoadingMore();
        }
        if (httpRequest == null) {
            httpRequest = HttpRequester.create(context);
        }
        httpRequest.setMethod(HttpRequester.HttpMethod.GET);
        httpRequest.setShowDialog(false);
        String url = ApiUrls.DYNAMIC_LIST_BY_QUERY + "?loginUserId=" + UserPrefs.getString("user_id") + "&targetuserId="
                + targetUserId + "&dynamicAction=created&address=all&latitude="
                + PreferenceUtil.getString("latitude") + "&longitude="
                + PreferenceUtil.getString("longitude")
                + "&pageSize=" + pageSize + "&pageIndex=" + pageIndex + "&dynamicType=" + dynamicType;
        httpRequest.send(url, responseCallback);
    }

    /**
     * Posting with zero delay runs the RefreshRunnable after the current message, and the pull
     * handler is set right after the post is queued.
     */
    public void loadForUser(String targetUserId) {
        this.targetUserId = targetUserId;
        pageIndex = 1;
        refreshLayout.postDelayed(new RefreshRunnable(this), 0);

        DynamicRefreshHandler ptrHandler = new DynamicRefreshHandler(this);
        refreshLayout.setPtrHandler(ptrHandler);
    }

    private ResponseCallback responseCallback = new ResponseHandler(this);

    /**
     * A missing model is treated as an error with code 0 and an empty message, and any result code
     * other than 1000 goes to handleError with the server message. With no data or an empty list,
     * page 1 first ends the refresh and re-enables load-more, and then every page is marked as
     * having no more data while pageIndex stays unchanged.
     */
    public void parseResponse(String response) {
        JsonParser jsonParser = new JsonParser();
        DynamicListByQueryModel model = jsonParser.parse(response, DynamicListByQueryModel.class);
        if (model == null) {
            handleError(0, "");
            return;
        }
        // 1000 is the success result code
        if (model.getResultCode() != 1000) {
            handleError(model.getResultCode(), model.getMessage());
            return;
        }
        if (model.getData() == null) {
            if (pageIndex == 1) {
                refreshLayout.refreshComplete();
                refreshLayout.setLoadMoreEnable(true);
            }
            refreshLayout.setNoMoreData();
            return;
        }
        List<NearDynamicModel.DataEntity> list = model.getData().getDynamicModel();
        if (list == null || list.size() <= 0) {
            if (pageIndex == 1) {
                refreshLayout.refreshComplete();
                refreshLayout.setLoadMoreEnable(true);
            }
            refreshLayout.setNoMoreData();
        } else {
            if (pageIndex == 1) {
                refreshLayout.refreshComplete();
                refreshLayout.setLoadMoreEnable(true);
            } else {
                refreshLayout.loadMoreComplete(true);
            }

            if (pageIndex > 1) {
                dynamics.addAll(list);
            } else {
                // Page 1 swaps in the parsed list, and later pages call addAll on that same list.
                dynamics = list;
            }
            adapter.setData(dynamics);
            adapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

    /**
     * Page 1 ends the pull-to-refresh and re-enables load-more, and later pages end the load-more
     * state; both show the toast, and loadMoreFail is called in either case. pageIndex is not
     * changed, so the next attempt asks for the same page.
     */
    public void handleError(int resultCode, String msg) {
        if (pageIndex == 1) {
            refreshLayout.refreshComplete();
            refreshLayout.setLoadMoreEnable(true);
            if (dynamics != null && dynamics.size() > 0) {
            }
            showToast(resultCode, msg);
        } else {
            refreshLayout.loadMoreComplete(true);
            showToast(resultCode, msg);
        }
        refreshLayout.loadMoreFail();
    }

    /**
     * Skips the toast when no base activity is available, for example after the fragment is
     * detached.
     */
    private void showToast(int resultCode, String msg) {
        if (getBaseActivity() != null) {
            getBaseActivity().mFailTextToast(resultCode, msg);
        }
    }

    /**
     * Built with this fragment once, when the instance is created.
     */
    DynamicAdapter.Listener adapterListener = new AdapterCallback(this);

    /**
     * Positions at or past dynamics.size() do nothing. An item of type "activity" opens
     * ActivityDetailActivity with its distance and id. Any other item logs a second event and
     * opens DynamicDetailsActivity with the entry's fields copied into a bundle.
     */
    public void openDetail(int position) {
        if (position < dynamics.size()) {
            EventTracker.onEvent(getActivity(), "Near", "动态", "查看活动详情");
            if (dynamics.get(position).getDynamicType().equals("activity")) {
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                intent.putExtra("distance", dynamics.get(position).getDistance());
                intent.putExtra("activityID", dynamics.get(position).getDynamicID());
                getActivity().startActivity(intent);
            } else {
                EventTracker.onEvent(getActivity(), "Near", "动态", "查看酒店圈详情");
                Intent intent1 = new Intent(context, DynamicDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("DINAMICID", dynamics.get(position).getDynamicID());
                bundle.putString("NickName", dynamics.get(position).getNickName());
                bundle.putString("Avatar", dynamics.get(position).getAvatar());
                bundle.putString("Content", dynamics.get(position).getContent());
                bundle.putString("CreateDate", dynamics.get(position).getCreateDate());
                bundle.putString("DistanceText", dynamics.get(position).getDistanceText());
                bundle.putString("Images", dynamics.get(position).getImages());
                bundle.putString("HotelName", dynamics.get(position).getHotelName());
                bundle.putInt("UserID", dynamics.get(position).getUserID());
                bundle.putBoolean("IsLike", dynamics.get(position).isDynamicLike());
                bundle.putInt("LikeCount", dynamics.get(position).getDynamicLikeCount());
                bundle.putInt("CommentCount", dynamics.get(position).getCommentCount());
                bundle.putString("ShareUrl", dynamics.get(position).getShareUrl());
                bundle.putInt("ShareCount", dynamics.get(position).getShareCount());
                bundle.putBoolean("isIsFocus", dynamics.get(position).isUserLike());
                bundle.putString("PublishAccount", dynamics.get(position).getPublishAccount());
                bundle.putInt("AuthStatus", dynamics.get(position).getAuthStatus());
                // Passes false under ISLOADDYNAMIC, so the detail screen receives the entry's data
                // in these extras.
                bundle.putBoolean("ISLOADDYNAMIC", false);
                intent1.putExtras(bundle);
                getActivity().startActivity(intent1);
            }
        }
    }

    /**
     * Updates only the first entry whose dynamic id matches, setting like state, like count,
     * comment count and follow flag, then refreshes the adapter and stops. An empty list or an id
     * with no match leaves everything unchanged.
     */
    public void updateLikeState(int dynamicID, boolean isLike, int likeCount, int commentCount, boolean isFollow, int shareCount){
        if (dynamics == null || dynamics.size() <= 0)
            return;

        for (int i = 0; i < dynamics.size(); i++) {
            if (dynamicID == dynamics.get(i).getDynamicID()) {
                dynamics.get(i).setDynamicLike(isLike);
                dynamics.get(i).setDynamicLikeCount(likeCount);
                dynamics.get(i).setCommentCount(commentCount);
                dynamics.get(i).setUserLike(isFollow);
                adapter.setData(dynamics);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

}
