/*
 * Lists the current account's chat sessions and replaces them with matching chat messages when the
 * user searches. initViews fills sessionList from the session store and hands that same list to
 * the adapter. searchMessages empties and refills the list in place, then notifies the adapter:
 * with a keyword, from a message query; with an empty box, from the session store again. The text
 * watcher, the cancel listener and the item-click listener each receive this activity, and the
 * static accessors expose the search and private fields to other classes.
 */
package com.alvetia.travel.activity.xmpp;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import android.support.v7.widget.DefaultItemAnimator;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.model.SessionMessage;
import com.alvetia.travel.view.TopBarView;
import com.alvetia.travel.view.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMessageDao;
import unnamed.SearchMsgCancelListener;
import unnamed.SearchMsgItemClickListener;
import unnamed.SearchMsgTextWatcher;
import unnamed.SessionSearchAdapter;
import unnamed.ToastUtil;
import unnamed.UnreadCountUtil;
import unnamed.VerticalLinearLayoutManager;

/**
 * 搜索消息
 */

public class SearchMsgActivity extends BaseActivity {

    private TopBarView topBar;
    private WrapRecyclerView recyclerView;
    private EditText searchInput;
    private Button cancelButton;


    /**
     * The adapter holds this same instance from construction, so the list is only cleared and
     * refilled, never reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<SessionMessage> sessionList = new ArrayList<SessionMessage>();
    private SessionSearchAdapter sessionAdapter;
    private SessionMessage sessionTemplate = new SessionMessage();
    RecyclerView.LayoutManager layoutManager;

    /**
     * Static entry point that lets another class run the private search on a given activity.
     */
    public static void triggerSearch(SearchMsgActivity searchMsgActivity) {
        searchMsgActivity.searchMessages();
    }

    public static EditText getSearchInput(SearchMsgActivity searchMsgActivity) {
        return searchMsgActivity.searchInput;
    }

    public static List getSessionList(SearchMsgActivity searchMsgActivity) {
        return searchMsgActivity.sessionList;
    }

    public static SessionSearchAdapter getSessionAdapter(SearchMsgActivity searchMsgActivity) {
        return searchMsgActivity.sessionAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_search_layout);
        setPageNameTag(getString(R.string.search_msg_page));
        initTopBar();
        initViews();
    }

    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.search_msg_text1));
        topBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The list must be filled before the adapter is built from it. Swipe and long-click are
     * switched off, so rows react only to taps.
     */
    public void initViews() {
        recyclerView = (WrapRecyclerView) findViewById(R.id.search_session_listView);
        layoutManager = new VerticalLinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        cancelButton = (Button) findViewById(R.id.cancel_search);
        searchInput = (EditText) findViewById(R.id.session_search_search);

        // Initial contents are every session of the logged-in account, the same source used when
        // the search box is emptied.
        sessionList.addAll(UnreadCountUtil.getSessions(AlvetiaApplication.getInstance().getDatabase(), getUserACCOUNT()));
        sessionAdapter = new SessionSearchAdapter(this, sessionList);
        sessionAdapter.setSwipeEnabled(false);
        sessionAdapter.setLongClickEnabled(false);
        recyclerView.setAdapter(sessionAdapter);

        // The watcher receives this activity, so it can reach the accessors above.
        searchInput.addTextChangedListener(new SearchMsgTextWatcher(this));


        cancelButton.setOnClickListener(new SearchMsgCancelListener(this));

        sessionAdapter.setOnItemClickListener(new SearchMsgItemClickListener(this));
    }

    /**
     * Clearing first means each result set replaces the previous one and never mixes with it.
     * Example: for key "abc" the query returns 3 messages, one with an empty recipient; the list
     * ends with 2 rows.
     */
    private void searchMessages() {

        sessionList.clear();
        String key = searchInput.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            // The query is scoped to the current account and the typed key, read untrimmed.
            List<ChatMessage> data = ChatMessageDao.queryMessages(AlvetiaApplication.getInstance().getDatabase(), getUserACCOUNT(), 0, 0, key);
            if (data != null) {
                ToastUtil.logDebug("搜索结果 data = " + data.toString());
            }
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    // A message with an empty recipient produces no row.
                    if (!TextUtils.isEmpty(data.get(i).getTo())) {
                        SessionMessage session = new SessionMessage();
                        session.setUserID(data.get(i).getUserID());
                        session.setContentType(data.get(i).getContentType());
                        session.setContent(data.get(i).getContent());
                        session.setNickName(data.get(i).getNickName());
                        session.setTo(data.get(i).getTo());
                        session.setAvatar(data.get(i).getAvatar());
                        // Exactly one recipient value gets message type 1004; every other
                        // recipient gets 102.
                        if (TextUtils.equals(data.get(i).getTo(), "18305")) {
                            session.setMessageType(1004);
                        } else {
                            session.setMessageType(102);
                        }
                        session.setFrom(data.get(i).getFrom());
                        session.setTime(data.get(i).getTime());
                        session.setOs(data.get(i).getOs());
                        session.setVer(data.get(i).getVer());
                        session.setMsgFrom(data.get(i).getMsgFrom());
                        session.setChatType(data.get(i).getChatType());
                        session.setBurnState(data.get(i).getBurnState());
                        session.setSendState(data.get(i).getSendState());
                        sessionList.add(session);
                    }
                }
            }
        } else {
            // An empty key restores the full session list, returning the screen to its opening
            // state.
            sessionList.addAll(UnreadCountUtil.getSessions(AlvetiaApplication.getInstance().getDatabase(), getUserACCOUNT()));
            sessionAdapter.notifyDataSetChanged();
        }
        // Runs on every path, so a null or empty query result leaves the list visibly empty.
        sessionAdapter.notifyDataSetChanged();

    }
}
