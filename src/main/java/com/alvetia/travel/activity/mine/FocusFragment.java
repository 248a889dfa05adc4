/*
 * Fragment form of the friend list, shown in a RecyclerView inside a frame that handles both
 * refresh and load-more; the "type" argument picks the fans or followed endpoint and title, while
 * the user id comes only from refresh. refresh resets page to 1, installs a pull handler and posts
 * FragmentRefreshRunnable; requests go through loadData and buildUrl. FragmentRequestCallback,
 * built on this fragment, can reach the public handleResponse and onError. Both use page to decide
 * whether to finish a refresh or a load-more on ptrFrame, and page grows by one per non-empty
 * reply. onDestroyView resets page so a rebuilt view starts again from page 1.
 */
package com.alvetia.travel.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.recycleviewrefreshloadmore.PtrClassicFrameLayout;
import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.FriendModel;
import com.alvetia.travel.view.LoadingAnimationView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.LineItemDecoration;
import unnamed.FragmentAdapterCallback;
import unnamed.FragmentAdapterItemListener;
import unnamed.FragmentLoadMoreListener;
import unnamed.FragmentPtrHandler;
import unnamed.FragmentRefreshRunnable;
import unnamed.FragmentRequestCallback;
import unnamed.FriendFragmentAdapter;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.LoadMoreWrapperAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.ResponseCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;

public class FocusFragment extends BaseFragment implements View.OnClickListener {
    private Context context;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private FriendFragmentAdapter adapter;
    private LoadMoreWrapperAdapter wrapperAdapter;

    public PtrClassicFrameLayout ptrFrame;
    private HttpRequester request;
    private LoadingAnimationView loadingView;

    public List<FriendModel.DataEntity> friends = new ArrayList<>();

    private String baseUrl;
    private String requestUrl;
    private int type;  // 1--我关注的人， 0--我的粉丝
    private View rootView;

    private TextView titleView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the requester and adapters in onActivityCreated, which runs after
        // attach.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in rootView, through which initViews finds every
        // child view.
        rootView = inflater.inflate(R.layout.fragment_focus_list, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (request == null) {
            request = HttpRequester.getInstance(context);
        }

        requestHeaders = new ArrayMap<String, String>();

        // The value read under "flag" is replaced by whichever branch below runs: saved state
        // after a restart, otherwise the "type" key that newInstance writes.
        type = getArguments().getInt("flag");
        if (savedInstanceState != null) { // "内存重启"时调用,// 只要Activity in Destroy,就会调用
            type = savedInstanceState.getInt("type");
            // baseUrl restored here is assigned again by initViews from type.
            baseUrl = savedInstanceState.getString("URL");
        } else if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        page = 1;

        request = new HttpRequester(context);

        // initViews needs rootView from onCreateView and the final type, so it runs last.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read back in onActivityCreated.
        outState.putString("URL", baseUrl);
        outState.putInt("type", type);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        page = 1;

        if (loadingView != null) {
            loadingView.stopAnimation();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestCallback != null) {
            requestCallback = null;
        }

        if (request != null) {
            request.release();
            request = null;
        }
    }

    /**
     * Stores type under "type", the key onActivityCreated reads when there is no saved state.
     */
    public static FocusFragment newInstance(int type)
    {
        FocusFragment fragment = new FocusFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_item_title);
        if (type == 0)
        {
            setPageNameTag(getString(R.string.fans_text2));
            baseUrl = ApiUrls.FANS_LIST;
            titleView.setText("TA的粉丝");
        }
        else
        {
            setPageNameTag(getString(R.string.fans_text1));
            baseUrl = ApiUrls.FOCUS_LIST;
            titleView.setText("TA关注的人");
        }

        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.view_load);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Orientation 1 is vertical, with no reversed layout.
        layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new LineItemDecoration(
                getActivity(), 1, 1, R.color.color_DCDCDC));
        adapter = new FriendFragmentAdapter(context, friends, adapterCallback);
        // The RecyclerView shows the wrapper and item clicks are registered on it, while
        // handleResponse feeds data to the inner adapter.
        wrapperAdapter = new LoadMoreWrapperAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        wrapperAdapter.setOnItemClickListener(new FragmentAdapterItemListener(this));
        loadingView.setVisibility(View.GONE);
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.store_house_ptr_frame);
        // Load-more on the frame goes through FragmentLoadMoreListener built with this fragment.
        ptrFrame.setOnLoadMoreListener(loadMoreListener);
    }

    public void loadData() {
        if (request == null) {
            request = HttpRequester.getInstance(context);
        }
        request.setShowLoading(false);
        request.setMethod(HttpRequester.HttpMethod.GET);
        // The load-more indicator is shown only for pages after the first.
        if (page > 1) {
            ptrFrame.showLoadingMore();
        }
        request.sendRequest(buildUrl(), requestCallback);
    }

    public Handler handler = new Handler();

    /**
     * The argument becomes userId and is used as uid in buildUrl, so this must run before any
     * loadData; otherwise string concatenation writes "null" into the URL. Each call resets page,
     * posts the refresh runnable with zero delay so it runs later from the frame's message queue,
     * and installs a new FragmentPtrHandler.
     */
    public void refresh(String cityCode) {
        userId = cityCode;
        page = 1;
        ptrFrame.postDelayed(new FragmentRefreshRunnable(this), 0l);

        FragmentPtrHandler ptrHandler = new FragmentPtrHandler(this);
        ptrFrame.setPtrHandler(ptrHandler);
    }

    private String userId;

    public String buildUrl()
    {
        requestUrl = baseUrl + "?uid=" + userId +
                "&pageIndex=" + page +
                "&pageSize=" + pageSize;

        return requestUrl;
    }
    public void handleResponse(String responseString) {
        JsonParser parser = new JsonParser();
        FriendModel friendModel = parser.fromJson(responseString, FriendModel.class);
        if (friendModel == null) {
            onError(0, "");
        } else if (friendModel.getResultCode() != 1000) {
            onError(friendModel.getResultCode(), "");
        } else {
            List<FriendModel.DataEntity> entities = friendModel.getData();
            if (entities != null && entities.size() > 0) {
                // Page 1 ends the pull refresh and turns load-more on; later pages close the
                // load-more with true.
                if (page == 1) {
                    ptrFrame.refreshComplete();
                    ptrFrame.setLoadMoreEnable(true);
                }else {
                    ptrFrame.loadMoreComplete(true);
                }

                // Page 1 replaces the list reference and later pages append, as in FocusActivity.
                if (page > 1) {
                    friends.addAll(entities);
                } else {
                    friends = entities;
                }
                adapter.setData(friends);
                adapter.notifyDataSetChanged();

                // Example: after page 1 returns 20 items page becomes 2, and buildUrl then asks
                // for pageIndex=2.
                page ++;
            } else {
                // An empty reply still closes a page-1 refresh, then always marks the frame as
                // having no more data; page is not advanced.
                if (page == 1) {
                    ptrFrame.refreshComplete();
                    ptrFrame.setLoadMoreEnable(true);
                }
                ptrFrame.setNoMoreData();
            }
        }
    }
    public int page = 1;
    private int pageSize = 20;

    /**
     * Both branches toast the error, and loadMoreFail is called whatever the page.
     */
    public void onError(int errorCode, String message) {
        if (page == 1) {
            ptrFrame.refreshComplete();
            ptrFrame.setLoadMoreEnable(true);
            if (friends != null && friends.size() > 0) {
            }
            showToast(errorCode, message);
        } else {
            ptrFrame.loadMoreComplete(true);
            showToast(errorCode, message);
        }
        ptrFrame.loadMoreFail();
    }

    private void showToast(int errorCode, String errorMessage)
    {
        // getBaseActivity can be null once the fragment is detached; the toast is then skipped.
        if (getBaseActivity() != null)
        {
            getBaseActivity().mFailTextToast(errorCode, errorMessage);
        }
    }

    private FriendFragmentAdapter.FriendFragmentAdapterListener adapterCallback = new FragmentAdapterCallback(this);

    OnLoadMoreListener loadMoreListener = new FragmentLoadMoreListener(this);

    private ArrayMap<String, String> requestHeaders;
    private ResponseCallback requestCallback = new FragmentRequestCallback(this);

    @Override
    public void onClick(View v) {

    }
}
