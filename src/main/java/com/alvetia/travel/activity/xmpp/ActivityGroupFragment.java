/*
 * Shows a pull-to-refresh, load-more list of chat groups, either paged by city or the user's own
 * groups, and lets the user open a group chat or remove an entry. onActivityCreated reads the city
 * and the my_group flag, wires the adapter and requester, and sends the first request through
 * loadGroups. loadGroups builds the URL and sends a GET with loadCallback. parseGroupResponse
 * fills groupList and advances pageNumber, while showFailure picks a full-screen error or a toast
 * by page. groupList, adapter and requestHelper are shared state created in onActivityCreated;
 * onDestroyView nulls groupList and requestHelper, so the public methods need to run between those
 * two calls.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.GroupModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupItemClickListener;
import unnamed.GroupListAdapter;
import unnamed.GroupLoadCallback;
import unnamed.GroupLoadMoreListener;
import unnamed.GroupRefreshCallback;
import unnamed.JoinCallback;
import unnamed.RetryClickListener;
import unnamed.ToastUtil;
import unnamed.ApiUrls;
import unnamed.PreferenceUtil;
import unnamed.UserPrefs;
import unnamed.LoadingDialog2;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.PtrRefreshHandler;
import unnamed.CommonUtils;

public class ActivityGroupFragment extends BaseFragment {
    private View rootView;
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreListView listView;
    private LoadingAnimationView loadingView;
    /**
     * Backing list shared with the adapter; null before onActivityCreated and after onDestroyView.
     */
    public List<GroupModel.DataEntity> groupList;
    private GroupListAdapter adapter;
    private HttpRequester requestHelper;
    private PtrRefreshHandler refreshHelper;

    /**
     * Next page to request: starts at 1 and rises by one after each non-empty page, and page 1
     * selects the full-screen failure path.
     */
    public int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Index into groupList read by startChat; it must point at an existing entry.
     */
    public int selectedPosition;

    private String city;
    private String requestUrl;

    private boolean isMyGroup;

    /**
     * Created with the field, before any view exists; loadGroups passes it to every GET.
     */
    private ResponseCallback loadCallback = new GroupLoadCallback(this);
    private int loadedPage;

    public ActivityGroupFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group, container, false);
        setPageNameTag("群组列表界面");
        initViews(rootView);
        return rootView;
    }

    /**
     * 初始化视图
     */
    private void initViews(View rootView) {
        listView = (LoadMoreListView) rootView.findViewById(R.id.loadmorelist);
        listView.setBackgroundResource(R.color.color_FFDE00);
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.store_house_ptr_frame);
        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.view_load);
        // The loading animation stays until a page arrives or a failure or missing city hides it.
        loadingView.setLoadingViewVisible(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        groupList = new ArrayList<>();

        city = PreferenceUtil.getString("city");

        // Saved state wins over arguments so the flag survives recreation; with neither, isMyGroup
        // stays false.
        if (savedInstanceState != null) {
            isMyGroup = savedInstanceState.getBoolean("my_group");
        } else if (getArguments() != null) {
            isMyGroup = getArguments().getBoolean("my_group");
        }

        adapter = new GroupListAdapter(getActivity(), groupList);
        listView.setAdapter(adapter);

        requestHelper = HttpRequester.getInstance(getActivity());

        // The first request goes out before the refresh and load-more listeners are attached.
        loadGroups();

        refreshHelper = new PtrRefreshHandler(getActivity(), refreshLayout);
        refreshHelper.init();
        refreshHelper.setPtrHandler(new ListLoadMoreHelper(listView, new GroupRefreshCallback(this)));
        listView.resetFooter();
        listView.setOnLoadMoreListener(new GroupLoadMoreListener(this));

        listView.setOnItemClickListener(new GroupItemClickListener(this));
    }

    public void startChat() {
        Intent intent = new Intent();

        intent.setClass(getActivity(), ChattingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ROOM_TYPE", ChattingActivity.typeGroup);
        intent.putExtra("receive_from", getBaseHelper().getUserACCOUNT());
        // The JID is trimmed before use as the send target; an out-of-range selectedPosition makes
        // get throw.
        intent.putExtra("send_to", groupList.get(selectedPosition).getJID().trim());
        intent.putExtra("avatar", groupList.get(selectedPosition).getAvator());
        intent.putExtra("chat_type", "groupchat");
        intent.putExtra("nickname", groupList.get(selectedPosition).getTitle());
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // loadGroups and sendJoinRequest need a non-null requester, so they must not run after
        // this.
        if (requestHelper != null) {
            requestHelper.release();
            requestHelper = null;
        }

        if (loadingView != null) {
            loadingView.stopAnimation();
        }

        if (groupList != null) {
            groupList = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The flag travels in the arguments bundle under my_group, the same key that
     * onSaveInstanceState writes.
     */
    public static ActivityGroupFragment newInstance(boolean isMyGroup) {
        ActivityGroupFragment fragment = new ActivityGroupFragment();
        Bundle args = new Bundle();
        args.putBoolean("my_group", isMyGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("my_group", isMyGroup);
        super.onSaveInstanceState(outState);
    }

    /**
     * 解析群信息
     */
    public void parseGroupResponse(String jsonString) {
        JsonParser parser = new JsonParser();
        GroupModel response = parser.parse(jsonString, GroupModel.class);
        ToastUtil.log(">>>>>>>>" + response);

        // A null parse result is reported with code 0 and an empty message.
        if (response == null) {
            showFailure(0, "");
            return;
        } else {
            // Only result code 1000 counts as success; any other code goes to showFailure
            // unchanged.
            if (response.getResultCode() != 1000) {
                showFailure(response.getResultCode(), "");
                return;
            } else {
                List<GroupModel.DataEntity> data = response.getData();
                if (data != null && data.size() > 0) {
                    // Page 1 replaces the list and later pages append; the own-group list always
                    // replaces. E.g. 20 items on page 1 leave 20 entries and pageNumber 2; 15 more
                    // on page 2 make 35 entries and pageNumber 3.
                    if (pageNumber == 1 || isMyGroup) {
                        groupList.clear();
                    }
                    groupList.addAll(data);
                    loadingView.setLoadingViewVisible(View.GONE);
                    adapter.setData(groupList);
                    adapter.notifyDataSetChanged();
                    pageNumber = pageNumber + 1;
                } else {
                    // An empty or missing data list leaves pageNumber unchanged and reports 暂无群组.
                    showFailure(response.getResultCode(), "暂无群组");
                }
            }
        }

    }

    public void showFailure(int resultCode, String msg) {
        // On the first page the error takes over the loading view with retryListener; on later
        // pages the list stays and only a toast appears.
        if (pageNumber == 1) {
            showLoadFailure(resultCode, msg);
        } else {
            getBaseHelper().mFailTextToast(resultCode, msg);
        }
    }

    private void showLoadFailure(int resultCode, String message) {
        if (getBaseHelper() != null)
            getBaseHelper().mFailLoadToast(resultCode, message, loadingView, retryListener);
    }

    public void loadGroups() {
        // The city list needs a city; without one, no request is sent and a prompt is shown
        // instead.
        if (!isMyGroup && TextUtils.isEmpty(city)) {
            loadingView.setLoadingViewVisible(View.GONE);
            ToastUtil.show(getActivity(), "请选择城市！");
            return;
        } else {
            requestHelper.setShowProgress(false);
            requestHelper.setMethod(HttpRequester.HttpMethod.GET);
            requestHelper.request(buildUrl(), loadCallback);
        }
    }

    public String buildUrl() {
        if (!isMyGroup) {
            // E.g. pageSize 20 and pageNumber 2 give ?city=<encoded
            // city>&pagesize=20&pagenumber=2&longitude=…&latitude=…, with the coordinates read
            // from preferences; only the city is encoded.
            requestUrl = ApiUrls.GROUP_LIST
                    + "?city=" + CommonUtils.encode(city) + "&pagesize="
                    + pageSize + "&pagenumber=" + pageNumber + "&longitude="
                    + PreferenceUtil.getString("longitude") + "&latitude="
                    + PreferenceUtil.getString("latitude");
        } else {
            // The own-group list has no paging parameters and is keyed by the stored account.
            requestUrl = ApiUrls.MY_GROUP_LIST + "?userJid=" + UserPrefs.getString("account");
        }
        return requestUrl;
    }

    View.OnClickListener retryListener = new RetryClickListener(this);

    public void changeCity(String selectedCity) {
        city = selectedCity;
        // Resetting to page 1 and emptying the list first makes the next response replace the list
        // instead of appending to it.
        pageNumber = 1;
        groupList.clear();
        adapter.setData(groupList);
        adapter.notifyDataSetChanged();
        refreshHelper.autoRefresh();
    }

    private ResponseCallback joinCallback = new JoinCallback(this);

    public void sendJoinRequest(int activityID) {
        // Shows a blocking dialog, then posts UserID and ActivityID to JOIN_ACTIVITY with
        // joinCallback.
        LoadingDialog2.show(getActivity(), "请稍后...", 0);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("UserID", UserPrefs.getString("user_id"));
        params.put("ActivityID", activityID + "");

        // setMethod changes the shared requester, which is why loadGroups sets GET again before
        // each request.
        requestHelper.setShowProgress(false);
        requestHelper.setMethod(HttpRequester.HttpMethod.POST);
        requestHelper.request(ApiUrls.JOIN_ACTIVITY, params, joinCallback);
    }

    public void removeGroup(String userJID) {
        if (groupList != null && groupList.size() > 0) {
            // Only the first entry with a matching JID is removed, and the break also avoids the
            // index shift that remove causes inside the loop; with no match the list is unchanged.
            for (int i = 0; i < groupList.size(); i++) {
                if (TextUtils.equals(groupList.get(i).getJID(), userJID)) {
                    groupList.remove(i);
                    adapter.setData(groupList);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
