/*
 * Drives the LYXmpp client from one screen. onCreate initialises the singleton with server
 * settings and a message callback, then prepares the message database for the local user. It binds
 * six buttons to message, group and room calls and starts login on a background thread. Incoming
 * messages reach callBack, which stores each one and a matching session through LYDBHelper.
 */
package com.dalsanex.axmpprock;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.axmpprock.callback.LYMsgCallBack;
import com.dalsanex.axmpprock.database.LYDBHelper;
import com.dalsanex.axmpprock.model.LYMsg;
import com.dalsanex.axmpprock.model.LYSession;
import com.dalsanex.axmpprock.vo.LYXmpp;
import com.dalsanex.axmpprock.vo.MResource;

import java.util.ArrayList;

/**
 * xmpp 客户端测试
 */
public class XMPPMainActivity extends ActionBarActivity {
    /**
     * Host, client port, XMPP service name and multi-user-chat service, all passed together to
     * LYXmpp.init.
     */
    public static final String XMPP_HOST = "xmpp.example";
    public static final int XMPP_PORT = 5222;
    public static final String XMPP_NAME = "chat.example";
    public static final String MUC_GROUP = "conference.chat.example";

    /**
     * The same account name logs in and scopes the local database through initWithUserName.
     */
    private String name = "10000000000";

    private String pwd = "YOUR_PASSWORD";
    private LYXmpp lyXmpp;

    private TextView send, initRoom, sendRoom, getOnlineUsers, createRoom, leaveRoom;

    private MResource mResource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lyXmpp = LYXmpp.getInstance();
        // callBack is a field initialiser, so it is already set when onCreate runs; it goes to
        // init and again to setMsgCallBack.
        lyXmpp.init(this, XMPP_HOST, XMPP_PORT, XMPP_NAME, MUC_GROUP, callBack);
        lyXmpp.setMsgCallBack(callBack);

        send = (TextView)findViewById(R.id.send);
        initRoom = (TextView)findViewById(R.id.room);
        sendRoom = (TextView)findViewById(R.id.sendRoom);
        getOnlineUsers = (TextView)findViewById(R.id.online);
        createRoom = (TextView)findViewById(R.id.createRoom);
        leaveRoom = (TextView)findViewById(R.id.leaveRoom);
        LYDBHelper.getInstance(this).initWithUserName(name);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Sends to one fixed user; only the boolean result or the exception is logged.
                    boolean b_sen = lyXmpp.sendMessageTextBurn("10000000001", "哈喽，酷狗");
                    Log.i("发送", "发送---msg=" + b_sen);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("发送", "发送---Exception=" + e.toString());
                }
            }
        });


        sendRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String pds = "2273642657065641444890091626";
                    lyXmpp.sendRoomMessageText(pds, "大爷大爷的");
                } catch(Exception e){
                    e.printStackTrace();
                    Log.i("发送", "发送---Exception=" + e.toString());
                }

            }
        });

        getOnlineUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> arrayList = lyXmpp.getUsersOnChatRoom("1234567890");
                Log.i("发送", "在线用户=" + arrayList.toString());
            }
        });

        createRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    boolean isSucess = lyXmpp.createGroup("1234567890");
                    if (isSucess) {
                        Log.i("发送", "建群成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        leaveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean isSucess = lyXmpp.leaveGroup("1234567890");
                    if (isSucess) {
                        Log.i("发送", "退群成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        initRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes four fixed room ids to initRoom with the same callBack used for direct
                // messages.
                ArrayList<String> arrayList = new ArrayList();
                arrayList.add("5167828149955441444902292373");
                arrayList.add("3678862230435691444906463321");
                arrayList.add("1234567890");
                arrayList.add("2273642657065641444890091626");

                lyXmpp.initRoom(arrayList, callBack);
            }
        });


        // Login runs off the main thread because Android forbids network I/O there. The buttons
        // are live before it finishes, and its result is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isSucess = lyXmpp.login(name, pwd);
                    Log.i("login", "---" + isSucess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private LYMsgCallBack callBack = new LYMsgCallBack() {
        @Override
        public void sendMsg(Object msgObj) {
            // The callback delivers a plain Object, so it is cast to LYMsg here.
            LYMsg message = (LYMsg)msgObj;
            Log.i("MSG", "收到消息了");
            Log.i("MSG", message.toString());
            // Files the message under its sender, so the stored row and the session built below
            // both use the sender as the chat partner.
            message.setChatUser(message.getFromUser());
            // A positive return from insertMsg is treated as a stored row.
            if (LYDBHelper.getInstance(XMPPMainActivity.this).insertMsg(message) > 0) {
                Log.i("MSG", "消息插入数据库");
            } else {
                Log.i("MSG", "消息没有数据库");
            }


            // msg1 is dereferenced at once, so queryTheLastMsg must return a message here.
            LYMsg msg1 = LYDBHelper.getInstance(XMPPMainActivity.this).queryTheLastMsg();
            Log.i("MSG", "msg1==" + msg1.toString());

            //更新 会话
            LYSession lySession = LYSession.convertFromMsg(message);
            // The session is derived from the message after setChatUser, and insertSession reports
            // success as a boolean that is only logged.
            if (LYDBHelper.getInstance(XMPPMainActivity.this).insertSession(lySession)) {
                Log.i("MSG", "我的消息插入数据库");
            } else {
                Log.i("MSG", "我的消息没有数据库");
            }

        }
    };

}
