/*
 * Shows the signed-in user's conversation sessions in a RecyclerView and keeps that list in step
 * with the local database. For a logged-in user, a one-shot Timer reads the sessions off the main
 * thread and posts message 0 to uiHandler. loadMessages does the same read directly on the calling
 * thread and also switches between the list and the empty view. A broadcast receiver, the handler
 * and the adapter listeners are each built with this fragment and reach its private state through
 * the static accessors. Removing a session deletes its session row and its chat messages, reloads
 * the list, and can hide the main screen's unread badge.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.activity.near.SearchUserActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.SessionMessage;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AdapterCallback;
import unnamed.AdapterItemListener;
import unnamed.ChatMessageDao;
import unnamed.ConfirmDialog;
import unnamed.ListItemAnimator;
import unnamed.LineItemDecoration;
import unnamed.EventTracker;
import unnamed.ListTouchListener;
import unnamed.LoginClickListener;
import unnamed.PtrRefreshHandler;
import unnamed.RefreshListener;
import unnamed.ScrollLoader;
import unnamed.SessionItemCallback;
import unnamed.SessionItemListener;
import unnamed.SessionMessageAdapter;
import unnamed.SessionReceiver;
import unnamed.UiHandler;
import unnamed.UnreadCountUtil;
import unnamed.UserPrefs;
import unnamed.CommonUtils;
import unnamed.VerticalLinearLayoutManager;

/**
 * 会话列表
 */
public class MsgListFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Saved to and restored from the instance-state bundle under the key "ID"; nothing else in
     * this class reads it.
     */
    public int listId;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Each load replaces this reference with a new list instead of changing the old one. It is
     * written from the timer's background thread and from the main thread.
     */
    public List<SessionMessage> sessionMessages = new ArrayList<SessionMessage>();
    private SessionMessageAdapter adapter;
    private TopBarView topBar;
    private LinearLayout noDataLayout;

    private PtrClassicFrameLayout refreshLayout;
    private PtrRefreshHandler refreshHelper;
    private LoadingAnimationView loadingView;
    private TextView goNearView;

    /**
     * Registered in onActivityCreated and unregistered in onDestroy, so it only receives
     * broadcasts while the fragment exists.
     */
    private BroadcastReceiver sessionReceiver = new SessionReceiver(this);
    /**
     * Set by collaborators through setPendingRequest; onDestroy cancels it so the dialog does not
     * outlive the fragment.
     */
    private ConfirmDialog pendingRequest;
    /**
     * True only while updateAdapter pushes new data into an existing adapter; collaborators read
     * it through isReloading.
     */
    private boolean reloading = false;
    /**
     * Created only on the logged-in path; the scheduled task cancels it after its single run.
     */
    private Timer loadTimer;

    private Handler uiHandler = new UiHandler(this);
    private SessionItemListener adapterItemListener = new AdapterItemListener(this);
    private SessionItemCallback adapterCallback = new AdapterCallback(this);

    /**
     * These static accessors let the receiver, handler and listeners reach private members. The
     * setters return their argument so a caller can assign and use the value in one expression.
     */
    public static ConfirmDialog setPendingRequest(MsgListFragment instance, ConfirmDialog request) {
        instance.pendingRequest = request;
        return request;
    }

    public static void saveAccountFor(MsgListFragment instance, String account) {
        instance.saveAccount(account);
    }

    public static boolean isReloading(MsgListFragment instance) {
        return instance.reloading;
    }

    public static PtrClassicFrameLayout getRefreshLayout(MsgListFragment instance) {
        return instance.refreshLayout;
    }

    public static void loadMessagesFor(MsgListFragment instance) {
        instance.loadMessages();
    }

    public static LoadingAnimationView getLoadingView(MsgListFragment instance) {
        return instance.loadingView;
    }

    public static LinearLayout getNoDataLayout(MsgListFragment instance) {
        return instance.noDataLayout;
    }

    public static RecyclerView getRecyclerView(MsgListFragment instance) {
        return instance.recyclerView;
    }

    public static void updateAdapterFor(MsgListFragment instance) {
        instance.updateAdapter();
    }

    public static ConfirmDialog getPendingRequest(MsgListFragment instance) {
        return instance.pendingRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_msg_list, container, false);
        setPageNameTag(getString(R.string.member_list_fragment));
        bindViews(rootView);
        // Only a MainActivity host gets its publish menu hidden; any other host is left as it is.
        if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).hidePublishMenu();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // listId is restored only when the fragment is recreated from saved state; on first
        // creation it stays 0.
        if (savedInstanceState != null) {
            listId = savedInstanceState.getInt("ID");
        }

        // The action "com.alvetia.travel.action.xmpp.session" is the one PushActivity and
        // PushMsgActivity broadcast after they mark a session read.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvetia.travel.action.xmpp.session");
        filter.addAction("com.activity.free.upMy");
        filter.addAction("com.alvetia.travel.activity.xmpp.updatemsglist");
        getActivity().registerReceiver(sessionReceiver, filter);

        layoutManager = new VerticalLinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new LineItemDecoration(getActivity(), 1, 1, R.color.color_DCDCDC));
        recyclerView.setOnTouchListener(new ListTouchListener(this));
        // 用户未登录时
        if (getUserInfo().isFree()) {
            loadingView.setLoadingViewVisible(View.VISIBLE);
            loadingView.setRefreshButtonText(getString(R.string.login));
            loadingView.showMessage(getString(R.string.member_list_fragment_text1), new LoginClickListener(this));
        }
        // 用户已经登录时
        else {
            // The 500 ms delayed Timer task moves the database read off the main thread; its
            // results reach the UI through uiHandler message 0.
            loadTimer = new Timer();
            loadTimer.schedule(new LoadMessagesTask(), 500);
        }

        // The refresh helper is set up on both branches. Its ScrollLoader pairs the layout manager
        // with a RefreshListener that is built with this fragment.
        refreshHelper = new PtrRefreshHandler(getActivity(), refreshLayout);
        refreshHelper.init();
        refreshHelper.setScrollLoader(new ScrollLoader(layoutManager, new RefreshListener(this)));
    }


    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(sessionReceiver);
        // The dialog is cancelled and queued handler messages are dropped before super.onDestroy,
        // so no pending UI message runs against a destroyed fragment.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Must run before onActivityCreated, which uses recyclerView, refreshLayout and loadingView;
     * onCreateView calls it.
     */
    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
        topBar = (TopBarView) view.findViewById(R.id.top_view);
        topBar.setLeftButtonVisible(View.VISIBLE);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.message));
        topBar.setTitileTextSize(18.0F);
        topBar.setLeftButtonOnClickListener(this);
        topBar.setRightButtonOnClickListener(this);
        // 设置标题栏按钮图标
        CommonUtils.setDrawable(topBar.getBtLeft(), R.mipmap.ic_search_peopel, 0, 0, 0);
        topBar.getBtLeft().setText(R.string.search);
        CommonUtils.setDrawable(topBar.getBtRight(), R.mipmap.ic_message_add_friends, 0, 0, 0);
        topBar.getBtRight().setText(R.string.word_add);
        loadingView = (LoadingAnimationView) view.findViewById(R.id.view_load);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        goNearView = (TextView) view.findViewById(R.id.tv_go_near);
        goNearView.setOnClickListener(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same "ID" key that onActivityCreated reads back.
        outState.putInt("ID", listId);
        super.onSaveInstanceState(outState);
    }

    /**
     * 加载数据任务
     */
    class LoadMessagesTask extends TimerTask {

        private LoadMessagesTask() {
        }

        @Override
        public void run() {
            // Gives the timer thread a Looper for the length of this run and quits it before the
            // task returns.
            Looper.prepare();
            // Reads the sessions for the account stored under "account" in UserPrefs; message 0
            // then tells the handler the list is ready.
            sessionMessages = UnreadCountUtil.getSessions(AlvetiaApplication.getInstance().getDatabase(),
                    UserPrefs.get("account"));
            uiHandler.sendEmptyMessage(0);
            Looper.myLooper().quit();
            // Cancelling the Timer from inside its own task ends its background thread after this
            // single run.
            loadTimer.cancel();
        }
    }

    /**
     * 子线程载入消息列表
     */
    public class LoadMessagesThread extends Thread {
        @Override
        public void run() {
            // Runs the same query and sends the same handler message as LoadMessagesTask, but with
            // no delay, no Looper setup and no timer to cancel.
            sessionMessages = UnreadCountUtil.getSessions(AlvetiaApplication.getInstance().getDatabase(),
                    UserPrefs.get("account"));
            uiHandler.sendEmptyMessage(0);
            super.run();
        }
    }

    /**
     * 列表数据载入完成后的更新操作
     */
    private void updateAdapter() {
        // An existing adapter just takes the new list. The first call builds the adapter with
        // long-click turned off and wires the shared callback and item listener. Unlike
        // loadMessages, this method does not toggle noDataLayout.
        if (adapter != null) {
            reloading = true;
            adapter.setData(sessionMessages);
            adapter.notifyDataChanged();
            reloading = false;
        } else {
            adapter = new SessionMessageAdapter(getActivity(), sessionMessages);
            adapter.setLongClickEnabled(false);
            recyclerView.setAdapter(adapter);
            adapter.setAdapterCallback(adapterCallback);
            adapter.setItemListener(adapterItemListener);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == topBar.getBtLeft()) {
            // 事件统计
            EventTracker.trackEvent(getActivity(), "Message", "消息界面", "搜索");
            startActivity(new Intent(getActivity(), SearchMsgActivity.class));
        } else if (v == topBar.getBtRight()) {
            startActivity(new Intent(getActivity(), SearchUserActivity.class));
        } else if (v == goNearView) {
            // Switches to tab 0 only when the host is MainActivity.
            if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).setCurrentTab(0);
        }
    }

    /**
     * Deletes the session row and all chat messages between the current account and the given one,
     * then reloads the list on the calling thread.
     */
    private void saveAccount(String account) {
        UnreadCountUtil.removeSession(AlvetiaApplication.getInstance().getDatabase(), UserPrefs.get("account"), account);
        ChatMessageDao.removeMessages(AlvetiaApplication.getInstance().getDatabase(), UserPrefs.get("account"), account);
        loadMessages();

        // 若当前用户无未读消息，隐藏TAB栏的未读数字
        if (UnreadCountUtil.getUnreadCount(AlvetiaApplication.getInstance().getDatabase(), UserPrefs.get("account")) == 0 && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideTabBadge(2);
        }
    }

    /**
     * A null or empty result shows noDataLayout and hides the list. Any other result shows the
     * list and updates or creates the adapter the same way updateAdapter does, but without setting
     * the reloading flag.
     */
    private void loadMessages() {
        sessionMessages = UnreadCountUtil.getSessions(AlvetiaApplication.getInstance().getDatabase(),
                UserPrefs.get("account"));
        if (sessionMessages != null && sessionMessages.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (adapter != null) {
                adapter.setData(sessionMessages);
                adapter.notifyDataChanged();
            } else {
                adapter = new SessionMessageAdapter(getActivity(), sessionMessages);
                adapter.setLongClickEnabled(false);
                recyclerView.setAdapter(adapter);
                adapter.setAdapterCallback(adapterCallback);
                adapter.setItemListener(adapterItemListener);
            }

        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
