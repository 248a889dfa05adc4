/*
 * Shows one paged list of chat groups, either for the stored city or for the user's own groups, as
 * chosen by the MY_GROUP_EXTRA argument. onActivityCreated settles the mode, builds the list with
 * its pull-to-refresh and load-more wiring, reads the city and requests the first page. Replies go
 * through listCallback to parseGroupList, which fills groups and advances pageNumber, while
 * failures go to showError. Refresh, load-more, retry and item-click handling lives in separate
 * objects built with this fragment. fetchRoomInfo sends a room request for a room id to
 * roomCallback, and openChat starts ChattingActivity for the entry at position.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.GroupListModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.GroupItemClickListener;
import unnamed.GroupListAdapter;
import unnamed.GroupListResponseCallback;
import unnamed.GroupLoadMoreListener;
import unnamed.GroupRefreshCallback;
import unnamed.GroupRetryListener;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.LoadingDialog2;
import unnamed.PreferenceUtil;
import unnamed.PtrRefreshHandler;
import unnamed.ResponseCallback;
import unnamed.RoomInfoCallback;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

public class GroupFragment extends BaseFragment {

    private GroupListAdapter groupAdapter;
    public LoadMoreListView listView;

    private HttpRequester httpHelper;

    private Context context;
    private View rootView;

    private boolean isMyGroup;

    /**
     * The same list instance is handed to the adapter; parseGroupList, changeCity and removeGroup
     * change it in place and then notify the adapter.
     */
    public List<GroupListModel.DataEntity.ListEntity> groups = new ArrayList<>();

    private String cityName;

    private LoadingAnimationView loadingView;

    public PtrClassicFrameLayout refreshLayout;
    private PtrRefreshHandler refreshHelper;

    /**
     * Page to request next, starting at 1; the value 1 also marks a first-page load, which clears
     * old rows on success and shows the full failure view on error.
     */
    public int pageNumber = 1;
    private int pageSize = 20;

    /**
     * Index into groups read by openChat; it must point at an existing entry before openChat is
     * called.
     */
    public int position;

    private String url;

    private ResponseCallback listCallback = new GroupListResponseCallback(this);
    View.OnClickListener retryListener = new GroupRetryListener(this);

    private ResponseCallback roomCallback = new RoomInfoCallback(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setPageName(getString(R.string.group_page));

        // Arguments set by newInstance give the mode on first creation; saved state gives it after
        // recreation.
        if(savedInstanceState == null){
            isMyGroup = getArguments().getBoolean(GroupActivity.MY_GROUP_EXTRA, false);
        }else{
            isMyGroup = savedInstanceState.getBoolean(GroupActivity.MY_GROUP_EXTRA);
        }
        initViews();

        // Both the city and the requester must be set before loadGroups, since it reads cityName
        // and sends through httpHelper.
        cityName = PreferenceUtil.getString("city");
        httpHelper = HttpRequester.getInstance(context);
        loadGroups();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(GroupActivity.MY_GROUP_EXTRA, isMyGroup);
        super.onSaveInstanceState(outState);
    }

    private void initViews(){
        refreshLayout = (PtrClassicFrameLayout)rootView.findViewById(R.id.store_house_ptr_frame);
        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.view_load);
        if(!isMyGroup){
            loadingView.setLoadingViewVisible(View.GONE);
        }else{
            loadingView.setLoadingViewVisible(View.VISIBLE);
        }


        listView = (LoadMoreListView) rootView.findViewById(R.id.loadmorelist);
        listView.setBackgroundResource(R.color.color_FFDE00);
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);

        groupAdapter = new GroupListAdapter(context, groups);
        listView.setAdapter(groupAdapter);

        refreshHelper = new PtrRefreshHandler(context, refreshLayout);
        refreshHelper.init();
        refreshHelper.setHelper(new ListLoadMoreHelper(listView, new GroupRefreshCallback(GroupFragment.this)));

        listView.enableLoadMore();
        listView.setOnLoadMoreListener(new GroupLoadMoreListener(GroupFragment.this));
        listView.setOnItemClickListener(new GroupItemClickListener(GroupFragment.this));
    }

    public static GroupFragment newInstance(boolean isMyGroup){
        GroupFragment fragment = new GroupFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(GroupActivity.MY_GROUP_EXTRA, isMyGroup);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 请求聊天群组
     */
    public void loadGroups(){
        // In city mode with no stored city no request is sent; the loading view is hidden and a
        // toast asks the user to choose a city.
        if(!isMyGroup && TextUtils.isEmpty(cityName)){
            loadingView.setLoadingViewVisible(View.GONE);
            ToastUtil.show(getActivity(), "请选择城市！");
        }else{
            httpHelper.setCacheEnabled(false);
            httpHelper.setMethod(HttpRequester.HttpMethod.GET);
            httpHelper.request(buildUrl(), listCallback);
        }

    }

    /**
     * Also stores the result in url. Example in city mode on page 2: CITY_GROUP_LIST + "?city=" +
     * the formatted city + "&pageSize=20&pageNumber=2"; my-group mode leaves out the city
     * parameter.
     */
    public String buildUrl(){
        if(!isMyGroup){
            url = ApiUrls.CITY_GROUP_LIST + "?city=" + CommonUtils.formatCity(cityName) +
                    "&pageSize=" + pageSize + "&pageNumber=" + pageNumber;
        }else{
            url = ApiUrls.MY_GROUP_LIST + "?pageSize=" + pageSize + "&pageNumber=" + pageNumber;
        }
        return url;
    }

    /**
     * 解析群组列表
     * @param s
     */
    public void parseGroupList(String s){
        // A null parse reports code 0, a result code other than 1000 reports that code with no
        // hint, and missing data or an empty list reports the code with the group_text1 hint.
        GroupListModel groupListModel = new JsonParser().parse(s, GroupListModel.class);
        if(groupListModel == null){
            showError(0, "");
        }else{
            if(groupListModel.getResultCode() != 1000){
                showError(groupListModel.getResultCode(), "");
            }else{

                GroupListModel.DataEntity dataEntity = groupListModel.getData();

                if(dataEntity == null){
                    showError(groupListModel.getResultCode(), getString(R.string.group_text1));
                }else{

                    List<GroupListModel.DataEntity.ListEntity> list = dataEntity.getList();

                    if(list != null && list.size() > 0){
                        // The first page replaces the rows and later pages append; for example a
                        // first page of 20 rows leaves 20 rows and pageNumber 2, then a page of 5
                        // leaves 25 rows and pageNumber 3.
                        if(pageNumber == 1){
                            groups.clear();
                        }
                        groups.addAll(list);
                        loadingView.setLoadingViewVisible(View.GONE);
                        groupAdapter.setData(groups);
                        groupAdapter.notifyDataSetChanged();

                        pageNumber++;

                    }else{
                        showError(groupListModel.getResultCode(), getString(R.string.group_text1));
                    }

                }

            }

        }
    }

    public void showError(int errorCode, String hint){
        if(getBaseActivity() == null){
            return;
        }
        // On the first page the failure view with retryListener replaces the content; on later
        // pages the loaded rows stay and only a text message appears.
        if(pageNumber == 1){
            getBaseActivity().mFailLoadToast(errorCode, hint, loadingView, retryListener);
        }else{
            getBaseActivity().mFailTextToast(errorCode, hint);
        }
    }

    /**
     * 请求群组房间信息
     * @param roomId
     */
    public void fetchRoomInfo(int roomId){
        // The progress dialog is left open here; the reply is handled by roomCallback.
        LoadingDialog2.show(context, "请稍后...", 0);
        httpHelper.setMethod(HttpRequester.HttpMethod.GET);
        httpHelper.setCacheEnabled(false);
        httpHelper.request(ApiUrls.JOIN_GROUP + "?roomid=" + roomId + "&userid=" + UserPrefs.getString("user_id"), roomCallback);
    }

    /**
     * 打开聊天界面
     */
    public void openChat(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChattingActivity.class);
        // If a ChattingActivity is already in the task, CLEAR_TOP closes the activities above it
        // rather than adding another one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("ROOM_TYPE", ChattingActivity.typeGroup);
        intent.putExtra("receive_from", (getBaseActivity().getUserACCOUNT()));
        // The room JID is trimmed of surrounding whitespace before it is used as the send target.
        intent.putExtra("send_to", groups.get(position).getRoomJID().trim());
        intent.putExtra("avatar", groups.get(position).getAvtar());
        intent.putExtra("chat_type", "groupchat");
        intent.putExtra("nickname", groups.get(position).getTitle());

        startActivity(intent);
    }

    /**
     * 刷新群组列表
     * @param city
     */
    public void changeCity(String city){
        // Resets paging to the first page and empties the list so the next load for the new city
        // starts fresh; this method sends no request itself.
        cityName = city;
        pageNumber = 1;
        groups.clear();
        groupAdapter.setData(groups);
        groupAdapter.notifyDataSetChanged();
        refreshHelper.reset();
    }



    /**
     * 更新我的群组列表
     * @param roomJid
     */
    public void removeGroup(String roomJid){
        // Removes only the first entry whose room JID matches; the loop stops right after the
        // removal, so the shifted indexes are never read.
        if(groups == null || groups.size() <= 0){
            return;
        }else{
            for(int i = 0; i < groups.size(); i++){
                if(TextUtils.equals(groups.get(i).getRoomJID(), roomJid)){
                    groups.remove(i);
                    groupAdapter.setData(groups);
                    groupAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
