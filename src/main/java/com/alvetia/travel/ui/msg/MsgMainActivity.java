/*
 * Lists the stored chat sessions and opens a one-to-one chat or a room chat when one is tapped.
 * The list is reloaded from the database on every resume, so changes made on other pages show when
 * the user comes back. The click handler indexes the same list the adapter was built from.
 */
package com.alvetia.travel.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvetia.travel.adapter.SessionAdapter;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.axmpprock.database.LYDBHelper;
import com.dalsanex.axmpprock.model.LYSession;

import java.util.List;

/**
 * "消息" 页: 会话列表, 点开进入单聊或群聊
 */
public class MsgMainActivity extends LYParentActivity {
    private ListView listView;
    private List<LYSession> sessions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LYSession session = sessions.get(position);
                Intent intent = new Intent();
                // An empty room id marks a one-to-one session: the user becomes the receiver and
                // isUser flags a user chat.
                if (TextUtils.isEmpty(session.getFromRoom())) {
                    intent.setClass(MsgMainActivity.this, ChatActivity.class);
                    intent.putExtra("receiver", session.getFromUser());
                    intent.putExtra("isUser", "1");
                } else {
                    intent.setClass(MsgMainActivity.this, ChatRoomActivity.class);
                    intent.putExtra("receiver", session.getFromRoom());
                }
                startActivity(intent);
            }
        });
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The click handler reads this field, so it must stay the same list that is handed to the
        // adapter below.
        sessions = LYDBHelper.getInstance(this).getAllSession();
        listView.setAdapter(new SessionAdapter(this, sessions));
    }
}
