/*
 * Shows the pushed messages from one sender, identified by send_to, in a RecyclerView. onCreate
 * resolves send_to, nickname and message_type, marks the session read and broadcasts the updated
 * session, then starts LoadPushDataThread to read a page from the database. The thread stores a
 * non-empty page in pushItems, moves pageOffset forward by pageSize, and sends message 0 to
 * PushUiHandler. It sends message 1 after every read. The flag set with setIsPushactivity(true) in
 * onCreate is cleared in onDestroy.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.PushDataModel;
import com.alvetia.travel.model.SessionMessage;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.LinkedList;
import java.util.List;

import unnamed.AdapterListener;
import unnamed.BackClickListener;
import unnamed.ListItemAnimator;
import unnamed.PtrRefreshHandler;
import unnamed.PushAdapter;
import unnamed.PushMessageStore;
import unnamed.PushRefreshListener;
import unnamed.ScrollLoader;
import unnamed.ToastUtil;
import unnamed.PushUiHandler;
import unnamed.UnreadCountUtil;

public class PushActivity extends BaseActivity{
    private TopBarView topBar;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by each non-empty page the loader reads; the adapter is constructed with the
     * initial empty list.
     */
    public List<PushDataModel.BodyEntity.CustomEntity> pushItems = new LinkedList<PushDataModel.BodyEntity.CustomEntity>();
    private PushAdapter adapter;

    private PtrRefreshHandler refreshHelper;
    private LoadingAnimationView loadingView;
    private String sendTo;
    private String nickname;
    private int messageType;

    // pagesize和page
    private int pageSize = 10;
    /**
     * Starts at 0 and grows by pageSize after each non-empty read. For example, the first page
     * reads rows from offset 0 and the next one from offset 10.
     */
    public int pageOffset = 0;

    private Handler uiHandler = new PushUiHandler(this);

    public class LoadPushDataThread extends Thread {

        public LoadPushDataThread() {
        }

        @Override
        public void run() {
            // 加载消息
            LinkedList<PushDataModel.BodyEntity.CustomEntity> list = (LinkedList<PushDataModel.BodyEntity.CustomEntity>) PushMessageStore.getPushMessages(AlvetiaApplication.getInstance().getDatabase(),
                    getUserACCOUNT(), sendTo,
                    new int[]{pageSize, pageOffset});
            if (list != null && list.size() > 0) {
                pushItems = list;

                // 成功获取消息后pageOffset会加大
                pageOffset += pageSize;
                uiHandler.sendEmptyMessage(0);
            }
            // Message 1 is sent whether or not data came back; when data did come back, message 0
            // is sent first.
            uiHandler.sendEmptyMessage(1);
            super.run();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);

        sendTo = getIntent().getStringExtra("send_to");
        // 统计当前会话界面的标示符
        if ("1".equals(sendTo)) {
            setPageNameTag(getString(R.string.push_page1));
        } else if ("245".equals(sendTo)) {
            setPageNameTag(getString(R.string.push_page2));
        } else if ("3".equals(sendTo)) {
            setPageNameTag(getString(R.string.push_page3));
        }
        setIsPushactivity(true);
        ToastUtil.log(">>>>>>totoo000o>>>" + sendTo);
        nickname = getIntent().getStringExtra("nickname");
        messageType = getIntent().getIntExtra("message_type", -1);
        // After recreation, the saved values replace the intent extras.
        if (savedInstanceState != null) {
            sendTo = savedInstanceState.getString("send_to");
            nickname = savedInstanceState.getString("nickname");
            messageType = savedInstanceState.getInt("message_type");
        }

        // Must run after nickname is resolved, because bindViews uses it as the top-bar title.
        bindViews();
        markSessionRead();

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setHasFixedSize(true);

        adapter = new PushAdapter(this, pushItems);
        recyclerView.setAdapter(adapter);

        // The loader starts only after the adapter is attached to the RecyclerView.
        new LoadPushDataThread().start();

        refreshHelper = new PtrRefreshHandler(this, refreshLayout);
        refreshHelper.init();
        refreshHelper.setScrollLoader(new ScrollLoader(layoutManager, new PushRefreshListener(this)));

        adapter.setItemListener(new AdapterListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("message_type", messageType);
        outState.putString("send_to", sendTo);
        outState.putString("nickname", nickname);
        super.onSaveInstanceState(outState);
    }


    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(nickname);
        topBar.getBtLeft().setOnClickListener(new BackClickListener(this));
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        loadingView.setLoadingViewVisible(View.GONE);
    }

    /**
     * 把当前会话的消息设置为已读
     */
    private void markSessionRead() {
        // Sets un_read_amount to 0 for this session and reads the session back. If the row exists,
        // it is broadcast within this package on the action that MsgListFragment listens for. A
        // missing row sends no broadcast.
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

    public static PushAdapter getAdapter(PushActivity instance) {
        return instance.adapter;
    }

    public static PtrClassicFrameLayout getRefreshLayout(PushActivity instance) {
        return instance.refreshLayout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onCreate.
        setIsPushactivity(false);
    }
}
