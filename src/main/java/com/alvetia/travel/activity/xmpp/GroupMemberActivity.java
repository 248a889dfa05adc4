/*
 * Shows the members of one group in a paged list with pull-to-refresh and load-more. The GROUP_ID
 * extra selects the request: ids containing "group" ask for the room's members page by page, and
 * others ask by group JID and the current account. Replies arrive through listCallback, and
 * parseUsers and parseGroup handle two response shapes, both filling members, updating the adapter
 * and advancing pageNumber. Failures go through showError, whose handling depends on whether the
 * first page is loading.
 */
package com.alvetia.travel.activity.xmpp;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.GroupModel;
import com.alvetia.travel.model.GroupUserModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BackClickListener;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.MemberItemClickListener;
import unnamed.MemberListAdapter;
import unnamed.MemberListResponseCallback;
import unnamed.MemberLoadMoreListener;
import unnamed.MemberRefreshCallback;
import unnamed.MemberRetryListener;
import unnamed.PtrRefreshHandler;
import unnamed.ResponseCallback;

public class GroupMemberActivity extends BaseActivity{

    private TopBarView topBar;

    private MemberListAdapter memberAdapter;
    private LoadMoreListView listView;

    private HttpRequester httpHelper;

    private LoadingAnimationView loadingView;

    private PtrClassicFrameLayout refreshLayout;
    private PtrRefreshHandler refreshHelper;

    private int pageSize = 20;
    /**
     * Next page to request; 1 marks a first-page load in the parsers and in showError, and it
     * grows by one after each page that has rows.
     */
    public int pageNumber = 1;
    public String groupId;

    public List<GroupModel.DataEntity.UsersEntity> members = new ArrayList<>();
    /**
     * Scratch buffer reused by parseUsers for each converted page before it is merged into
     * members.
     */
    private List<GroupModel.DataEntity.UsersEntity> newMembers = new ArrayList<>();

    private ResponseCallback listCallback = new MemberListResponseCallback(this);
    View.OnClickListener retryListener = new MemberRetryListener(GroupMemberActivity.this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_member);
        setPageNameTag(getString(R.string.group_member_list_page));

        initViews();

        // The requester is obtained before requestMembers, which uses it; groupId must also be
        // read before that call.
        httpHelper = HttpRequester.getInstance(GroupMemberActivity.this);

        // With no GROUP_ID extra requestMembers sends nothing and the loading view stays visible.
        groupId = getIntent().getStringExtra("GROUP_ID");
        requestMembers();
    }

    private void initViews(){
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitileText("群组成员");
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setLeftButtonOnClickListener(new BackClickListener(GroupMemberActivity.this));

        refreshLayout = (PtrClassicFrameLayout)findViewById(R.id.store_house_ptr_frame);
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        loadingView.setLoadingViewVisible(View.VISIBLE);

        listView = (LoadMoreListView) findViewById(R.id.loadmorelist);
        listView.setDivider(ContextCompat.getDrawable(this, R.color.color_DCDCDC));
        listView.setDividerHeight(1);
        listView.setSelector(android.R.color.transparent);

        memberAdapter = new MemberListAdapter(GroupMemberActivity.this, members);
        listView.setAdapter(memberAdapter);

        refreshHelper = new PtrRefreshHandler(GroupMemberActivity.this, refreshLayout);
        refreshHelper.init();
        refreshHelper.setHelper(new ListLoadMoreHelper(listView, new MemberRefreshCallback(GroupMemberActivity.this)));

        listView.setOnLoadMoreListener(new MemberLoadMoreListener(GroupMemberActivity.this));
        listView.setOnItemClickListener(new MemberItemClickListener(GroupMemberActivity.this));
    }

    /**
     * 请求群组成员
     */
    public void requestMembers(){
        httpHelper.setCacheEnabled(false);
        // Each request starts with fresh params from createParams and the GET method on the same
        // requester instance.
        httpHelper.setParams(httpHelper.createParams());
        httpHelper.setMethod(HttpRequester.HttpMethod.GET);

        if(!TextUtils.isEmpty(groupId)){
            // Any id containing "group" is split on underscores and the second piece becomes the
            // room id: for "group_42" the request carries roomid=42 with pageSize 20 and the
            // current pageNumber.
            if(groupId.contains("group")){
                httpHelper.request(ApiUrls.GROUP_MEMBERS + "?roomid=" + groupId.split("_")[1]
                        + "&pageSize=" + pageSize + "&pageNumber=" + pageNumber, listCallback);
            }else{
                // Other ids are sent whole as groupJid with the current account as userJid; this
                // URL has no paging parameters.
                httpHelper.request(ApiUrls.GROUP_USER + "?userJid=" + getUserACCOUNT() + "&groupJid=" + groupId, listCallback);
            }

        }
    }

    /**
     * 解析群组用户列表
     * @param s
     */
    public void parseUsers(String s){
        // A null model reports code 0, a result code other than 1000 reports that code with no
        // hint, and missing data or no users reports the code with the server message.
        GroupUserModel groupUserModel = new JsonParser().parse(s, GroupUserModel.class);

        if(groupUserModel == null){
            showError(0, "");
        }else{
            if(groupUserModel.getResultCode() != 1000){
                showError(groupUserModel.getResultCode(), "");
            }else{
                GroupUserModel.DataEntity dataEntity = groupUserModel.getData();
                if(dataEntity == null){
                    showError(groupUserModel.getResultCode(), groupUserModel.getMessage());
                }else{

                    if(dataEntity.getUser() == null || dataEntity.getUser().size() == 0){
                        showError(groupUserModel.getResultCode(), groupUserModel.getMessage());
                    }else{

                        if(newMembers != null && newMembers.size() > 0){
                            newMembers.clear();
                        }

                        // Each user is copied into the GroupModel entry type that members holds,
                        // mapping account to userJID along with nickname and avatar.
                        for(GroupUserModel.DataEntity.UserEntity user : dataEntity.getUser()){
                            GroupModel.DataEntity.UsersEntity usersEntity = new GroupModel.DataEntity.UsersEntity();
                            usersEntity.setUserJID(user.getAccount());
                            usersEntity.setNickName(user.getNickName());
                            usersEntity.setAvatar(user.getAvatar());

                            newMembers.add(usersEntity);
                        }

                        // A later page appends; the first page swaps in a new list object, so
                        // setData must follow to point the adapter at it.
                        if(pageNumber > 1){
                            members.addAll(newMembers);
                        }else{
                            members = new ArrayList<>(newMembers);
                        }
                        loadingView.setLoadingViewVisible(View.GONE);
                        memberAdapter.setData(members);
                        memberAdapter.notifyDataSetChanged();

                        pageNumber++;

                    }

                }

            }

        }
    }

    /**
     * 解析群组成员列表
     * @param s
     */
    public void parseGroup(String s){
        // Only the users of the first data entry are read; an empty users list reports the fixed
        // no-data hint.
        GroupModel groupModel = new JsonParser().parse(s, GroupModel.class);
        if(groupModel == null){
            showError(0, "");
        }else{
            if(groupModel.getResultCode() != 1000){
                showError(groupModel.getResultCode(), groupModel.getMessage());
            }else{

                if(groupModel.getData() == null || groupModel.getData().size() == 0){
                    showError(groupModel.getResultCode(), groupModel.getMessage());
                }else{

                    if(groupModel.getData() == null || groupModel.getData().size() == 0){
                        showError(groupModel.getResultCode(), groupModel.getMessage());
                    }else{

                        if(groupModel.getData().get(0).getUsers() == null || groupModel.getData().get(0).getUsers().size() == 0){
                            showError(groupModel.getResultCode(), "暂无数据");
                        }else{

                            if(pageNumber > 1){
                                members.addAll(groupModel.getData().get(0).getUsers());
                            }else{
                                // On the first page members becomes the parsed model's own list,
                                // which later pages then append to.
                                members = groupModel.getData().get(0).getUsers();
                            }
                            loadingView.setLoadingViewVisible(View.GONE);
                            memberAdapter.setData(members);
                            memberAdapter.notifyDataSetChanged();

                            pageNumber++;
                        }

                    }

                }

            }
        }
    }

    public void showError(int errorCode, String hint){
        // The first page ends the pull-to-refresh and shows the full failure view with retry;
        // later pages only end the load-more footer as failed.
        if(pageNumber == 1){
            refreshLayout.refreshComplete();
            showLoadError(errorCode, hint);
        }else{
            listView.finishLoad(false);
        }

    }

    /**
     * 显示加载错误界面
     */
    private void showLoadError(int errorCode, String hint){
        mFailLoadToast(errorCode, hint, loadingView, retryListener);
    }

}
