/*
 * Shows settings for one chat group and lets the user quit it, turn message alerts on or off, open
 * the full member list and invite a contact. onCreate takes the group id from the "to" extra and
 * picks one of two loads. Ids containing "group" are looked up by room id; all others are looked
 * up by the current account plus the whole id. Responses come back through separate callback
 * objects built with this activity, which reach its private fields and parsers through the public
 * static accessors below. The room-id path fills groupDetail and then requests the member list,
 * while the user path fills groupList and builds the grid from its first group's users.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.GroupDetailModel;
import com.alvetia.travel.model.GroupInviteModel;
import com.alvetia.travel.model.GroupModel;
import com.alvetia.travel.model.GroupUserModel;
import com.alvetia.travel.service.SendMsgService;
import com.alvetia.travel.view.AutoHeightGridView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionCallback;
import unnamed.ApiUrls;
import unnamed.BackClickListener;
import unnamed.GroupDao;
import unnamed.ChatRoomTypes;
import unnamed.ConfirmDialog;
import unnamed.DialogListener;
import unnamed.DisplayUtils;
import unnamed.GridConfigurer;
import unnamed.GridItemClickListener;
import unnamed.GroupDetailCallback;
import unnamed.HttpRequester;
import unnamed.ImageLoader;
import unnamed.JsonParser;
import unnamed.LoadingDialog2;
import unnamed.MemberListCallback;
import unnamed.RetryClickListener;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserPrefs;
import unnamed.ViewGravity;

/**
 * 群聊详情
 */

public class GroupSettingActivity extends BaseActivity implements View.OnClickListener {

    private TopBarView topBar;
    private AutoHeightGridView memberGrid;
    private ConfirmDialog confirmDialog;
    private GridConfigurer gridConfigurer;

    private ImageView groupAvatar;      // 群聊头像
    private ImageView msgRemindView;    // 是否消息提醒
    private TextView groupName;         // 群聊名称
    private TextView groupCity;         // 群聊所在的城市
    private TextView groupProfile;      // 群聊的简介
    private TextView groupNumber;       // 群聊成员数
    private TextView deleteView;        // 删除群聊
    private LoadingAnimationView loadingView;
    private TextView remindView;        // 没有数据提示
    private ProgressBar progressBar;
    private View lineView;

    private int roomType;
    private String groupId;
    private HttpRequester httpRequester;
    /**
     * Filled by parseGroupDetail on the room-id path; it starts as an empty entity rather than
     * null, and shareGroupInvite reads it on that path.
     */
    private GroupDetailModel.DataEntity groupDetail = new GroupDetailModel.DataEntity(); // 通过聊天室id,查询数据
    /**
     * Filled by parseGroupList on the user path; only its first element is ever read, here and in
     * shareGroupInvite.
     */
    private List<GroupModel.DataEntity> groupList = new ArrayList<GroupModel.DataEntity>(); // 通过用户id,查询群聊
    private List<GroupModel.DataEntity.UsersEntity> groupUsers = new ArrayList<GroupModel.DataEntity.UsersEntity>();
    private List<GroupUserModel.DataEntity.UserEntity> memberUsers = new ArrayList<GroupUserModel.DataEntity.UserEntity>();
    /**
     * Sent with each member request. The grid also caps at 50 entries in bindMemberList and
     * bindGroupMembers.
     */
    private int pageSize = 50;  // 每页大小
    private int pageNumber = 1; // 页码
    /**
     * Mirrors the stored is_alert value (1 means on) and the selected state of msgRemindView.
     * onClick changes all three together.
     */
    private boolean alertEnabled;
    /**
     * Both group lookups share this callback; the member list and the quit or sign-up actions each
     * have their own.
     */
    private ResponseCallback groupInfoCallback = new GroupDetailCallback(this);
    private ResponseCallback memberListCallback = new MemberListCallback(this);
    private ResponseCallback actionCallback = new ActionCallback(this);
    /**
     * Set from the picker result in onActivityResult; only inviteeId is passed on, as the message
     * recipient.
     */
    private String inviteeId;
    private String inviteeName;
    private String inviteeAvatar;
    /**
     * Written and read only through the static setActionType and getActionType.
     */
    private int actionType;

    /**
     * Static accessors take the activity explicitly so that callback and listener objects can
     * reach its private fields and methods. The setters return the value they stored.
     */
    public static int setActionType(GroupSettingActivity activity, int type) {
        activity.actionType = type;
        return type;
    }

    public static String getGroupId(GroupSettingActivity activity) {
        return activity.groupId;
    }

    /**
     * Replaces the list reference and does not copy it. Because the parameter is a raw List, no
     * element type is checked here.
     */
    public static List setMemberUsers(GroupSettingActivity activity, List users) {
        activity.memberUsers = users;
        return users;
    }

    public static void onLoadError(GroupSettingActivity activity, int code, String msg) {
        activity.showError(code, msg);
    }

    public static void onGroupDetailLoaded(GroupSettingActivity activity, String json) {
        activity.parseGroupDetail(json);
    }

    public static LoadingAnimationView getLoadingView(GroupSettingActivity activity) {
        return activity.loadingView;
    }

    public static void onGroupListLoaded(GroupSettingActivity activity, String json) {
        activity.parseGroupList(json);
    }

    public static void onMemberListLoaded(GroupSettingActivity activity, List list) {
        activity.bindMemberList(list);
    }

    public static void reloadGroupDetail(GroupSettingActivity activity) {
        activity.loadGroupDetail();
    }

    public static ProgressBar getProgressBar(GroupSettingActivity activity) {
        return activity.progressBar;
    }

    public static TextView getRemindView(GroupSettingActivity activity) {
        return activity.remindView;
    }

    public static List getMemberUsers(GroupSettingActivity activity) {
        return activity.memberUsers;
    }

    public static TextView getMemberCountView(GroupSettingActivity activity) {
        return activity.groupNumber;
    }

    public static int getActionType(GroupSettingActivity activity) {
        return activity.actionType;
    }

    public static ConfirmDialog getConfirmDialog(GroupSettingActivity activity) {
        return activity.confirmDialog;
    }

    public static void startQuitGroup(GroupSettingActivity activity) {
        activity.quitGroup();
    }

    public static void startSignUp(GroupSettingActivity activity) {
        activity.signUpActivity();
    }

    public static List getGroupList(GroupSettingActivity activity) {
        return activity.groupList;
    }

    public static List getGroupUsers(GroupSettingActivity activity) {
        return activity.groupUsers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        setPageNameTag(getString(R.string.member_list_page2));

        // The group id must be read before initViews, because initViews looks up the stored alert
        // setting for this id.
        groupId = getIntent().getStringExtra("to");
        roomType = getIntent().getIntExtra("roomType", 0);

        initViews();
        initTopBar();

        httpRequester = HttpRequester.create(this);

        // An empty id shows a toast and makes no request, so the screen stays in its initial
        // state.
        if (TextUtils.isEmpty(this.groupId)) {
            ToastUtil.show(this, "群组id错误");
        } else {
            ToastUtil.log("群组设置 id--->" + groupId);
            // Example: an id like "group_42" goes to the room lookup with roomid 42, while an id
            // without "group" is sent whole as groupJid.
            if(groupId.contains("group")){// 群组请求接口
            	loadGroupDetail();
            }else{// 其他情况使用这个接口
            	loadGroupInfoByUser();
            }
        }
    }

    private void initViews() {
        this.deleteView = (TextView) findViewById(R.id.tv_delete);
        this.deleteView.setOnClickListener(this);
        this.groupAvatar = (ImageView) findViewById(R.id.iv_group_avatar);
        this.msgRemindView = (ImageView) findViewById(R.id.iv_msg_remind);
        this.groupName = (TextView) findViewById(R.id.tv_group_name);
        this.groupCity = (TextView) findViewById(R.id.tv_group_city);
        this.groupProfile = (TextView) findViewById(R.id.tv_group_profile);
        this.groupNumber = (TextView) findViewById(R.id.tv_group_number);
        // Limits the name to the screen width minus 200dp. For example, 1080px minus 600px at 3x
        // density gives 480px.
        this.groupName.setMaxWidth(DisplayUtils.screenWidth(this) - DisplayUtils.dpToPx(this, 200.0F));
        this.groupNumber.setOnClickListener(this);
        this.msgRemindView.setOnClickListener(this);
        this.loadingView = (LoadingAnimationView) findViewById(R.id.loading_view);
        this.remindView = (TextView) findViewById(R.id.tv_remind);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.lineView = (View) findViewById(R.id.line);
        this.remindView.setOnClickListener(this);
        memberGrid = (AutoHeightGridView) findViewById(R.id.grid);

        gridConfigurer = new GridConfigurer(this, memberGrid);
        gridConfigurer.setColumns(5);
        gridConfigurer.setFillWidth(true);
        gridConfigurer.setTextSize(12f);
        gridConfigurer.setTextColor(this.getResources().getColor(R.color.color_2F2F2F));
        gridConfigurer.setShowText(true);
        // One eighth of the screen width, e.g. 135px on a 1080px screen, is used for both spacings
        // and both margins.
        gridConfigurer.setColumnSpacing(DisplayUtils.screenWidth(this) / 8);
        gridConfigurer.setRowSpacing(DisplayUtils.screenWidth(this) / 8);
        gridConfigurer.setGravity(ViewGravity.BOTTOM);
        gridConfigurer.setPadding(10, 10, 10, 10);
        gridConfigurer.setCenterItems(true);
        gridConfigurer.setTopMargin(DisplayUtils.screenWidth(this) / 8);
        gridConfigurer.setBottomMargin(DisplayUtils.screenWidth(this) / 8);
        gridConfigurer.setAddIcon(R.mipmap.ic_add_photo);
        gridConfigurer.setOnItemClickListener(gridItemClickListener);
        // Any stored value other than 1 leaves alerts off.
        if (GroupDao.queryGroupSetting("is_alert", groupId) == 1) {
            alertEnabled = true;
            msgRemindView.setSelected(true); // 消息提醒
        } else {
            alertEnabled = false;
            msgRemindView.setSelected(false);
        }
    }

    public void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.member_list_text1));
        topBar.setLeftButtonVisible(View.VISIBLE);
        topBar.setRightButtonVisible(View.INVISIBLE);
        topBar.setViewLineVisible(View.GONE);
        topBar.setLeftButtonOnClickListener(new BackClickListener(this));
    }


    /**
     * 通过群聊房间id,查询群聊 info
     */
    private void loadGroupDetail() {
        // The requester is shared, so each request method sets its own loading flag and HTTP
        // method before calling request. Only this lookup turns on the requester's own loading
        // indicator.
        httpRequester.setShowLoading(true);
        httpRequester.setTag(httpRequester.newTag());
        httpRequester.setMethod(HttpRequester.HttpMethod.GET);
        // The room id is the part after the first underscore: "group_42" gives 42 and "a_b_c"
        // gives b. The id must contain an underscore, or index 1 does not exist.
        httpRequester.request(ApiUrls.GROUP_DETAIL + "?roomid=" + groupId.split("_")[1], groupInfoCallback);
    }

    /**
     * 通过用户id和群组id, 查询群聊 info
     */
    public void loadGroupInfoByUser() {
        httpRequester.setShowLoading(false);
        httpRequester.setMethod(HttpRequester.HttpMethod.GET);
        // Sends the whole group id, not the split room id, together with the account from the
        // inherited getUserACCOUNT.
        httpRequester.request(ApiUrls.GROUP_INFO_BY_USER + "?userJid=" + getUserACCOUNT() + "&groupJid=" + groupId, groupInfoCallback);
    }

    /**
     * 解析群聊详情
     */
    private void parseGroupDetail(String JSON) {
        // Three cases go to showError: an unparsable body (code 0), a result code other than 1000,
        // and a success with no data.
        GroupDetailModel model = new JsonParser().fromJson(JSON, GroupDetailModel.class);
        if (model == null) {
            showError(0, "");
        } else if (model.getResultCode() != 1000) {
            showError(model.getResultCode(), model.getMessage());
        } else {
            groupDetail = model.getData();
            if (groupDetail == null) {
                showError(model.getResultCode(), model.getMessage());
            } else {
                ImageLoader.getInstance().display(this, groupDetail.getAvtar(),
                        groupAvatar, R.mipmap.ic_default, DisplayUtils.dpToPx(this, 2.0F), 0,
                        200, 200);
                groupName.setText(groupDetail.getTitle());
                groupCity.setText(groupDetail.getLocation());
                groupProfile.setText(groupDetail.getDescption());
                // Members are requested only after the detail succeeds, so a failed detail never
                // fills the member grid.
                loadingView.setLoadingViewVisible(View.GONE);
                loadMembers();
            }
        }
    }

    /**
     * 解析群聊列表
     */
    private void parseGroupList(String JSON) {
        GroupModel model = new JsonParser().fromJson(JSON, GroupModel.class);
        ToastUtil.log(">>>>>>>>" + model);
        if (model == null) {
            showError(0, "");
        } else if (model.getResultCode() != 1000) {
            showError(model.getResultCode(), "");
        } else {
            // Only the first group in the response is shown.
            groupList = model.getData();
            if (groupList != null && groupList.size() > 0) {
                loadingView.setLoadingViewVisible(View.GONE);
                // The user path hides the city row and its divider line.
                groupCity.setVisibility(View.GONE); // 隐藏city那一栏
                lineView.setVisibility(View.GONE);

                ImageLoader.getInstance().display(this, groupList.get(0).getAvator(),
                        groupAvatar, R.mipmap.ic_default_avatar_group, DisplayUtils.dpToPx(this, 2.0F), 0, 200, 200);
                groupName.setText(groupList.get(0).getTitle());
                groupProfile.setText(groupList.get(0).getDescription());
                groupUsers = groupList.get(0).getUsers();

                if (groupList != null && groupList.size() > 0) {
                    remindView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    groupNumber.setEnabled(true);
                    groupNumber.setVisibility(View.VISIBLE);
                    // For example, 12 users gives "全部成员数(12)".
                    groupNumber.setText("全部成员数(" + groupUsers.size() + ")");
                    bindGroupMembers(groupUsers);
                } else {
                    progressBar.setVisibility(View.GONE);
                    remindView.setVisibility(View.VISIBLE);
                    remindView.setText("暂无数据！");
                    remindView.setEnabled(false);
                    deleteView.setVisibility(View.GONE);
                }
                // 当前用户权限为2时隐藏删除按钮
                for (GroupModel.DataEntity.UsersEntity user : groupUsers) {
                    if (user.getPower() == 2 && TextUtils.equals(user.getUserJID(), getUserACCOUNT())) {
                        deleteView.setVisibility(View.GONE);
                    }
                }
            } else {
                // A success with an empty or missing list is reported with the server code and a
                // no-group message.
                showError(model.getResultCode(), "暂无群组");
            }

        }
    }

    /**
     * Passes the code, message, loading view and retry listener to the inherited mFailLoadToast.
     */
    private void showError(int code, String msg) {
        mFailLoadToast(code, msg, loadingView, retryClickListener);
    }

    /**
     * Instance field initializers run before onCreate, so this listener exists even though it is
     * declared after the methods that use it; the same holds for the grid and dialog listeners.
     */
    View.OnClickListener retryClickListener = new RetryClickListener(this);

    /**
     * Shows the progress bar and hides the retry text before the request. A click on remindView
     * calls this again to retry.
     */
    private void loadMembers() {
        progressBar.setVisibility(View.VISIBLE);
        remindView.setVisibility(View.INVISIBLE);
        httpRequester.setShowLoading(false);
        httpRequester.setTag(httpRequester.newTag());
        httpRequester.setMethod(HttpRequester.HttpMethod.GET);
        // With the defaults the query ends in "&pageSize=50&pageNumber=1".
        httpRequester.request(ApiUrls.GROUP_MEMBERS + "?roomid=" + groupId.split("_")[1] + "&pageSize=" + pageSize + "&pageNumber=" + pageNumber, memberListCallback);
    }

    /**
     * 绑定群聊成员数据
     */
    private void bindMemberList(List<GroupUserModel.DataEntity.UserEntity> memberList) {
        // Each grid item is a {nickName, avatar} pair. With 73 members only the first 50 are kept;
        // with 20, all 20 are kept.
        List<String[]> member = new ArrayList<String[]>();
        if (memberList.size() > 50) {
            for (int i = 0; i < 50; i++) {
                member.add(new String[]{memberList.get(i).getNickName(), memberList.get(i).getAvatar()});
            }

        } else {
            for (int i = 0; i < memberList.size(); i++) {
                member.add(new String[]{memberList.get(i).getNickName(), memberList.get(i).getAvatar()});
            }
        }
        gridConfigurer.setItems(member);
    }

    /**
     * 绑定群聊成员数据
     */
    private void bindGroupMembers(List<GroupModel.DataEntity.UsersEntity> GroupmemberList) {
        // Applies the same 50-item cap as bindMemberList, for the entity type used on the user
        // path.
        List<String[]> member = new ArrayList<String[]>();
        if (GroupmemberList.size() > 50) {
            for (int i = 0; i < 50; i++) {
                member.add(new String[]{GroupmemberList.get(i).getNickName(), GroupmemberList.get(i).getAvatar()});
            }
        } else {
            for (int i = 0; i < GroupmemberList.size(); i++) {
                member.add(new String[]{GroupmemberList.get(i).getNickName(), GroupmemberList.get(i).getAvatar()});
            }
        }
        gridConfigurer.setItems(member);
    }

    private AdapterView.OnItemClickListener gridItemClickListener = new GridItemClickListener(this);

    @Override
    public void onClick(View v) {
        // Quitting first goes through a confirm dialog, and dialogListener handles its buttons.
        if (v == deleteView) { // 退出群聊
            showConfirmDialog("", getString(R.string.member_list_text2));
        }else if (v == msgRemindView) {// 切换消息提醒
            if (alertEnabled) {
                // The setting is stored per account and group, and then the field and the icon are
                // changed to match.
                GroupDao.setGroupSetting(getUserACCOUNT(), groupId, "is_alert", 0);
                alertEnabled = false;
                msgRemindView.setSelected(false);
            } else {
                GroupDao.setGroupSetting(getUserACCOUNT(), groupId, "is_alert", 1);
                alertEnabled = true;
                msgRemindView.setSelected(true);
            }
        }else if (v == this.groupNumber) { // 查看全部成员
            Intent intent = new Intent(this, GroupMemberActivity.class);
            intent.putExtra("GROUP_ID", groupId);
            startActivity(intent);
        } else if (v == this.remindView) { // 重新请求成员数据
            // Retries only the member request, not the group lookup.
            loadMembers();
        }
    }

    private void showConfirmDialog(String s, String msg) {
        // Stored in a field so that getConfirmDialog can return it. A new dialog is built on each
        // click.
        confirmDialog = new ConfirmDialog(this, dialogListener, s, msg, getString(R.string.cancel), getString(R.string.text_ok));
        confirmDialog.show();
    }

    ConfirmDialog.Listener dialogListener = new DialogListener(this);

    /**
     * 退群
     */
    private void quitGroup() {
        // Shows its own progress dialog because the requester's indicator is turned off.
        // actionCallback receives the result.
        LoadingDialog2.show(this, "请稍后...", 0);
        httpRequester.setMethod(HttpRequester.HttpMethod.GET);
        httpRequester.setShowLoading(false);
        httpRequester.request(ApiUrls.QUIT_GROUP + "?roomid=" + groupId.split("_")[1] + "&userid=" + UserPrefs.get("user_id"), actionCallback);
    }

    /**
     * 参加活动
     */
    private void signUpActivity() {
        LoadingDialog2.show(this, "请稍后...", 0);
        httpRequester.setShowLoading(false);
        // Uses POST with the parameters in the query string. The activity id is the same
        // underscore-split part used as the room id.
        httpRequester.setMethod(HttpRequester.HttpMethod.POST);
        httpRequester.request(ApiUrls.SIGN_UP_ACTIVITY + "?activityID=" + groupId.split("_")[1] + "&userID=" + UserPrefs
                .get("user_id"), actionCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK is handled. The result must carry the picked
        // contact's id, name and avatar.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            inviteeId = data.getStringExtra("id");
            inviteeName = data.getStringExtra("name");
            inviteeAvatar = data.getStringExtra("avatar");
            shareGroupInvite(inviteeId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 邀请
     */
    private void shareGroupInvite(String to) {
        GroupInviteModel model;
        // Takes the avatar and title from whichever source the onCreate path filled, using the
        // same "group" test.
        if (groupId.contains("group")) {
            model = ChatRoomTypes.createInvite(groupId, groupDetail.getAvtar(), groupDetail.getTitle());
        } else {
            model = ChatRoomTypes.createInvite(groupId, groupList.get(0).getAvator(), groupList.get(0).getTitle());
        }
        JsonParser parser = new JsonParser();
        String content = parser.toJson(model);
        // Sends only when serialization produced text; the invite goes out with content type 9.
        if (!TextUtils.isEmpty(content))
            this.sendInviteMessage(content, 9, to);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset mean the requester is released at most once.
        if (httpRequester != null) {
            httpRequester.release();
            httpRequester = null;
        }
    }

    /**
     * 发送消息
     */
    private void sendInviteMessage(String content, int type, String to) {
        // Builds a one-to-one chat message from the current account to the invitee, with the
        // sender's nickname and avatar taken from UserPrefs, and hands it to SendMsgService as a
        // started service.
        final Intent intent = new Intent();
        intent.putExtra("from", getUserACCOUNT());
        intent.putExtra("to", to);
        intent.putExtra("ver", 1);
        intent.putExtra("os", "android");
        intent.putExtra("nickName", UserPrefs.get("nickname"));
        intent.putExtra("avatar", UserPrefs.get("avatar"));
        intent.putExtra("chatType", "chat");
        intent.putExtra("burnState", 0);
        intent.putExtra("recordTime", 0);
        intent.putExtra("roomType", ChattingActivity.typeSingle);
        intent.putExtra("content", content);
        intent.putExtra("contentType", type);

        intent.setClass(this, SendMsgService.class);
        startService(intent);
    }
}
