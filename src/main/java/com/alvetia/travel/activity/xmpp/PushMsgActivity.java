/*
 * Shows the pushed messages from one sender in a load-more ListView and also handles actions taken
 * on them. LoadPushMsgThread reads one page at the current pageOffset: at offset 0 it replaces
 * pushItems, and at any other offset it appends. It then sends PushMsgUiHandler message 0 if rows
 * came back or message 1 if none did. submitActivity and requestRoomInfo send network requests
 * through one shared HttpRequester and one ResponseHandler, and each shows a loading dialog first.
 * Collaborators built with this activity change pageOffset, selectedIndex and activityId through
 * the static accessors, and openChattingActivity opens a group chat for the item at selectedIndex.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.PushDataModel;
import com.alvetia.travel.model.SessionMessage;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.LinkedList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.PushMsgBackClickListener;
import unnamed.DisplayUtils;
import unnamed.HttpRequester;
import unnamed.ItemClickListener;
import unnamed.ListLoadMoreHelper;
import unnamed.LoadMoreListener;
import unnamed.LoadingDialog2;
import unnamed.PtrRefreshHandler;
import unnamed.PushMessageStore;
import unnamed.PushMsgAdapter;
import unnamed.PushMsgRefreshListener;
import unnamed.ResponseCallback;
import unnamed.ResponseHandler;
import unnamed.ToastUtil;
import unnamed.PushMsgUiHandler;
import unnamed.UnreadCountUtil;
import unnamed.UserPrefs;

public class PushMsgActivity extends BaseActivity {

    private TopBarView topBar;
    private LoadMoreListView listView;
    private PushMsgAdapter adapter;

    private PtrClassicFrameLayout refreshLayout;
    private PtrRefreshHandler refreshHelper;

    private LoadingAnimationView loadingView;
    private String sendTo;
    private String nickname;
    private int messageType;

    // pagesize和page
    private int pageSize = 10;
    /**
     * Offset 0 marks a first load, which the loader treats as a replace. This class changes the
     * offset only through setPageOffset; the loader itself never moves it forward.
     */
    private int pageOffset = 0;
    public List<PushDataModel.BodyEntity.CustomEntity> pushItems = new LinkedList<PushDataModel.BodyEntity.CustomEntity>();

    /**
     * One callback receives the responses to both the POST in submitActivity and the GET in
     * requestRoomInfo.
     */
    private ResponseCallback responseCallback = new ResponseHandler(this);
    private HttpRequester httpClient;
    /**
     * Index into pushItems, set through setSelectedIndex. openChattingActivity reads the item at
     * this index, so it must point at an existing item by then.
     */
    private int selectedIndex;
    /**
     * Only set and read through the static accessors; this class itself never uses it.
     */
    private String activityId;
    private Handler uiHandler = new PushMsgUiHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_msg);
        setIsPushactivity(true);
        sendTo = getIntent().getStringExtra("send_to");
        nickname = getIntent().getStringExtra("nickname");
        messageType = getIntent().getIntExtra("message_type", -1);
        // After recreation, the saved values replace the intent extras.
        if (savedInstanceState != null) {
            sendTo = savedInstanceState.getString("send_to");
            nickname = savedInstanceState.getString("nickname");
            messageType = savedInstanceState.getInt("message_type");
        }

        // Runs after nickname is resolved, because bindViews uses it as the top-bar title.
        bindViews();
        markSessionRead();

        // 统计当前会话界面的标示符
        if ("1".equals(sendTo)) {
            setPageNameTag(getString(R.string.push_page1));
        } else if ("245".equals(sendTo)) {
            setPageNameTag(getString(R.string.push_page2));
        } else if ("3".equals(sendTo)) {
            setPageNameTag(getString(R.string.push_page3));
        }

        adapter = new PushMsgAdapter(this, pushItems);
        // 设置适配器
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);
        // Must exist before submitActivity or requestRoomInfo runs; both use this one requester.
        httpClient = new HttpRequester(this);
        new LoadPushMsgThread().start();

        refreshHelper = new PtrRefreshHandler(this, refreshLayout);
        refreshHelper.init();
        // Pull-to-refresh uses a ListLoadMoreHelper on the list view, and the list view's own
        // load-more listener is registered separately.
        refreshHelper.setScrollLoader(new ListLoadMoreHelper(listView, new PushMsgRefreshListener(this)));
        listView.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    /**
     * 提交报名
     */
    private void submitActivity(String id) {
        // Shows a loading dialog, then POSTs the current user id and the activity id as form
        // parameters; the requester is set to not cancelable.
        LoadingDialog2.show(this, "请稍后...", 0);
        ArrayMap<String, String> requestParams = new ArrayMap<String, String>();
        requestParams.put("UserID", UserPrefs.get("user_id"));
        requestParams.put("ActivityID", id);
        httpClient.setCancelable(false);
        httpClient.setMethod(HttpRequester.HttpMethod.POST);
        httpClient.request(ApiUrls.ACTIVITY_SUBMIT_URL, requestParams, responseCallback);
    }

    /**
     * 请求群详情
     *
     * @param id 群id
     */
    private void requestRoomInfo(String id) {
        LoadingDialog2.show(this, "请稍后...", 0);
        httpClient.setMethod(HttpRequester.HttpMethod.GET);
        httpClient.setCancelable(false);
        // Sends the room id and the current user id as query parameters of a GET request.
        httpClient.request(ApiUrls.ROOM_INFO_URL + "?roomid=" + id
                + "&userid=" + UserPrefs.get("user_id"), responseCallback);
    }

    private void openChattingActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ChattingActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a ChattingActivity is already in the task, the
        // activities above it are closed and this intent goes to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ROOM_TYPE", ChattingActivity.typeGroup);
        intent.putExtra("receive_from", getUserACCOUNT());
        // The chat target is the item's related id with whitespace trimmed; the item's related
        // content and image become the chat title and avatar.
        intent.putExtra("send_to", pushItems.get(selectedIndex).getMsgRelatedID().trim());
        intent.putExtra("chat_type", "groupchat");
        intent.putExtra("nickname", pushItems.get(selectedIndex).getMsgRelatedContent());
        intent.putExtra("avatar", pushItems.get(selectedIndex).getMsgImg());
        startActivity(intent);
    }


    public class LoadPushMsgThread extends Thread {
        @Override
        public void run() {
            // 加载消息
            List<PushDataModel.BodyEntity.CustomEntity> list = PushMessageStore.getPushMessages(AlvetiaApplication.getInstance().getDatabase(),
                    getUserACCOUNT(), sendTo,
                    new int[]{getPageSize(PushMsgActivity.this), getPageOffset(PushMsgActivity.this)});
            if (list != null && list.size() > 0) {
                // 第一次载入消息时pageOffset会被设置为0，使用赋值而不是加值
                if (getPageOffset(PushMsgActivity.this) == 0) {
                    pushItems = list;
                } else {
                    pushItems.addAll(list);
                }
                uiHandler.sendEmptyMessage(0);
            } else {
                // Unlike PushActivity, message 1 is sent only when the page is null or empty.
                uiHandler.sendEmptyMessage(1);
            }
            super.run();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("message_type", messageType);
        outState.putString("send_to", sendTo);
        outState.putString("nickname", nickname);
        super.onSaveInstanceState(outState);
    }

    private void bindViews() {
        listView = (LoadMoreListView) findViewById(R.id.loadmorelist);
        listView.setDividerHeight(DisplayUtils.dp2px(this, 0.5F));
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(nickname);
        topBar.getBtLeft().setOnClickListener(new PushMsgBackClickListener(this));
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        loadingView.setLoadingViewVisible(View.GONE);
    }

    /**
     * 把当前会话的消息设置为已读
     */
    private void markSessionRead() {
        // Sets un_read_amount to 0 for this session and, if the session row exists, broadcasts it
        // within this package on the action MsgListFragment listens for.
        UnreadCountUtil.setUnreadCount(getUserACCOUNT(), sendTo, "un_read_amount", 0);
        SessionMessage msg = UnreadCountUtil.getSession(AlvetiaApplication.getInstance().getDatabase(), getUserACCOUNT(), sendTo);
        if (msg != null) {
            ToastUtil.log(">>>>>" + msg.toString());
            Intent intent = new Intent();
            intent.putExtra("Message", msg);
            intent.setAction("com.alvetia.travel.action.xmpp.session");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    public static PushMsgAdapter getAdapter(PushMsgActivity instance) {
        return instance.adapter;
    }

    public static PtrClassicFrameLayout getRefreshLayout(PushMsgActivity instance) {
        return instance.refreshLayout;
    }

    /**
     * 获取pagesize
     */
    public static int getPageSize(PushMsgActivity instance) {
        return instance.pageSize;
    }

    /**
     * 获取pageOffset
     */
    public static int getPageOffset(PushMsgActivity instance) {
        return instance.pageOffset;
    }

    public static void openSelectedChat(PushMsgActivity instance) {
        instance.openChattingActivity();
    }

    public static void submitActivityFor(PushMsgActivity instance, String id) {
        instance.submitActivity(id);
    }

    public static LoadMoreListView getListView(PushMsgActivity instance) {
        return instance.listView;
    }

    public static void requestRoomInfoFor(PushMsgActivity instance, String id) {
        instance.requestRoomInfo(id);
    }

    /**
     * The setters return the value they store so a caller can assign and use it in one expression.
     */
    public static int setPageOffset(PushMsgActivity instance, int offset) {
        instance.pageOffset = offset;
        return offset;
    }


    public static int setSelectedIndex(PushMsgActivity instance, int index) {
        instance.selectedIndex = index;
        return index;
    }

    public static int getSelectedIndex(PushMsgActivity instance) {
        return instance.selectedIndex;
    }

    public static String setActivityId(PushMsgActivity instance, String id) {
        instance.activityId = id;
        return id;
    }

    public static String getActivityId(PushMsgActivity instance) {
        return instance.activityId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setIsPushactivity(false);
    }
}
