/*
 * Runs a sticky Android service that connects to an XMPP server through the shared XmppManager
 * singleton, logs in, attaches listeners, and turns incoming messages into stored session rows,
 * stored chat messages, in-app broadcasts and system notifications. onStartCommand takes
 * credentials from the intent or, on a sticky restart, from preferences, and when not connected
 * starts an XmppThread that connects on its own Looper. Message handling runs dealMessage, then
 * saveSessionMessage and dealChatMessage, then createChatIntentAndNotify and showNotification,
 * carrying (count, allCount) so that only the last message of an offline batch broadcasts its
 * session and gets sound and vibration. Every listener field is built with a reference to this
 * service, and loggedIn, account and connection are fields shared between the service, the worker
 * thread and those objects. onDestroy detaches listeners, closes the connection and unregisters
 * the receiver.
 */
package com.alvetia.travel.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.activity.xmpp.PushMsgActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseBrocastReceiver;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.model.GroupInviteModel;
import com.alvetia.travel.model.GroupModel;
import com.alvetia.travel.model.MessageBase;
import com.alvetia.travel.model.PushDataModel;
import com.alvetia.travel.model.SessionMessage;
import com.alvetia.travel.model.XMPPBody;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PresenceListener;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.jivesoftware.smackx.muc.UserStatusListener;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.android.ServerPingWithAlarmManager;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

import unnamed.ToastUtil;
import unnamed.ApiUrls;
import unnamed.XmppManager;
import org.jivesoftware.smackx.muc.DefaultUserStatusListener;
import unnamed.GroupDao;
import unnamed.ChatMessageDao;
import unnamed.ChatRoomDao;
import unnamed.UnreadCountUtil;
import unnamed.PreferenceUtil2;
import unnamed.UserPrefs;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.PushNotificationHelper;
import unnamed.UserInfoResponseCallback;
import unnamed.GroupListResponseCallback;
import unnamed.StanzaFilterImpl;
import unnamed.StanzaListenerImpl;
import unnamed.RosterListenerImpl;
import unnamed.ReceiptListenerImpl;
import unnamed.ConnectionListenerImpl;
import unnamed.BrocastReceiverImpl;
import unnamed.ChatManagerListenerImpl;
import unnamed.MessageListenerImpl;
import unnamed.PresenceListenerImpl;
import unnamed.InvitationListenerImpl;
import unnamed.ParticipantListenerImpl;
import unnamed.PingFailedListenerImpl;
import unnamed.PlaybackCompletionListener;
import unnamed.PreferenceStore;
import unnamed.EmojiUtil;
import android.support.v4.app.NotificationCompat;
import unnamed.BadgeUtil;

public class XmppService extends Service {

    private static final String TAG = "XmppService";

    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_PASSWORD = "password";

    /**
     * Created on the first onStartCommand only and kept across later start commands.
     */
    private ExecutorService executor;
    /**
     * Worker that makes the connect call; a new instance replaces it on each start command that
     * arrives while loggedIn is false.
     */
    public XmppThread listenerThread;
    /**
     * onCreate and the worker thread both take this from XmppManager.getInstance(); disconnect
     * sets it to null, which is how onDestroy tells whether teardown still has to run.
     */
    private XmppManager connection;
    private long connectTime;
    private NotificationManager notificationManager;
    public int retryCount = 0;
    private int retryDelay = 1000;
    /**
     * Overwritten by every onStartCommand; it also serves as the user key for every DAO query and
     * room join below.
     */
    public String account;
    private String password;
    private String serverName;
    /**
     * Set true when onStartCommand finds the manager already connected, and reset only in
     * onDestroy; while true, start commands launch no worker and login does nothing but log.
     */
    public boolean loggedIn = false;
    /**
     * Keeps repeated start commands from registering brocastReceiver more than once; onDestroy
     * clears it.
     */
    private boolean receiverRegistered = false;
    private boolean connecting = false;
    private boolean handlingMessage = false;
    private HttpRequester httpClient;

    /**
     * Callbacks for the two HTTP requests loadGroupsAndRooms makes when no groups are stored
     * locally.
     */
    private ResponseCallback userInfoListener = new UserInfoResponseCallback(this);
    private ResponseCallback groupListListener = new GroupListResponseCallback(this);

    private ChatManagerListener chatListener = new ChatManagerListenerImpl(this);
    private MessageListener messageListener = new MessageListenerImpl(this);
    private PresenceListener presenceListener = new PresenceListenerImpl(this);
    private InvitationListener invitationListener = new InvitationListenerImpl(this);
    private ParticipantStatusListener participantListener = new ParticipantListenerImpl(this);
    /**
     * Assigned in onCreate rather than at declaration like the other listeners.
     */
    private UserStatusListener userStatusListener;
    PingFailedListener pingFailedListener = new PingFailedListenerImpl(this);
    private StanzaListener stanzaListener = new StanzaListenerImpl(this);
    private RosterListener rosterListener = new RosterListenerImpl(this);
    private ReceiptReceivedListener receiptListener = new ReceiptListenerImpl(this);
    private ConnectionListener connectionListener = new ConnectionListenerImpl(this);
    private BaseBrocastReceiver brocastReceiver = new BrocastReceiverImpl(this);
    private String pendingText;

    @Override
    public void onCreate() {
        // Fetched before any start command runs, so onStartCommand can call isConnected on it
        // right away.
        connection = XmppManager.getInstance();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        userStatusListener = new DefaultUserStatusListener();
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported: bindService on this service throws, so clients must use
        // startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A connection that is already up counts as logged in, so no second worker thread is
        // started.
        if (connection.isConnected()) {
            loggedIn = true;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // The system passes a null intent when it recreates a START_STICKY service, so the account
        // comes from saved preferences and the password from a string resource instead of the
        // extras.
        if (intent == null) {
            account = UserPrefs.getString("account");
            password = getString(R.string.xmpp_password);
        } else {
            account = intent.getStringExtra(EXTRA_USER_NAME);
            password = intent.getStringExtra(EXTRA_PASSWORD);
        }
        // A Thread object can be started only once, so any earlier worker is interrupted and
        // dropped and a fresh one is started.
        if (!loggedIn) {
            if (listenerThread != null) {
                listenerThread.interrupt();
                listenerThread = null;
            }
            if (listenerThread == null) {
                listenerThread = new XmppThread();
            }
            listenerThread.start();
        }
        // Listens for the group-update and reconnection actions; registered once per service
        // instance.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.alvetia.travel.action.update.group");
            filter.addAction("com.alvetia.travel.action.xmpp.reconnection");
            registerReceiver(brocastReceiver, filter);
            receiverRegistered = true;
        }
        // START_STICKY asks the system to recreate the service after it is killed, which leads to
        // the null-intent case above.
        return Service.START_STICKY;
    }

    /**
     * Does nothing but log when already logged in. connection.login returns an int status; only 0
     * leads to authenticate with the same credentials, and any other value is logged together with
     * the code.
     */
    public void login() {
        if (!this.loggedIn) {
          ToastUtil.info("login>>>>>>链接到服务器成功");
          int s = connection.login(account, password);
          if (0 == s) {
            ToastUtil.info("login>>>>>>注册成功>>>");
            connection.authenticate(account, password);
          } else {
            ToastUtil.error("login>>>>>>注册失败>>>" + s);
          }
        } else {
            ToastUtil.info("login>>>>>已经登录了");
        }
    }

    /**
     * Replays offline messages first, then attaches the listeners and joins rooms. Each offline
     * message gets its index and the batch size, so later steps can act only on the last one: with
     * 3 offline messages, dealMessage sees counts 0, 1 and 2 with allCount 3, and only count 2
     * broadcasts its session and notifies with sound and vibration.
     */
    public void registerListeners() {
        List<Message> msgs = connection.getOfflineMessages();
        if (msgs != null && msgs.size() > 0) {
            int allCount = msgs.size();
            for (int i=0;i<msgs.size();i++) {
                Message message = msgs.get(i);
                dealMessage(message,i,allCount);
            }
        } else {
            ToastUtil.info("offline>>data>>>>>无离线消息");
        }
        connection.setTimeout(11);
        // xmpp消息回执
        connection.addReceiptListener(receiptListener);

        // Smack's ServerPingWithAlarmManager keeps the connection alive with AlarmManager-driven
        // pings; disconnect pairs this with onDestroy.
        ServerPingWithAlarmManager.onCreate(getApplicationContext());
        connection.addPingListener(pingFailedListener);
        connection.addChatListener(chatListener);
        connection.addRosterListener(rosterListener);
        connection.addMessageListener(messageListener);
        connection.addUserStatusListener(userStatusListener);
        connection.addPresenceListener(presenceListener);
        connection.addParticipantListener(participantListener);
        connection.addInvitationListener(invitationListener);
        // Unlike the other listeners, the stanza listener only sees stanzas accepted by a
        // StanzaFilterImpl that is also given this service.
        connection.addStanzaListener(stanzaListener, new StanzaFilterImpl(this));
        // Rooms are joined only after every listener is attached.
        loadGroupsAndRooms();
    }

    /**
     * Rejoins each stored group room for account or, when none are stored, requests the user info
     * and the group list over HTTP with callbacks that receive this service. In both cases it then
     * joins each stored chat room.
     */
    public void loadGroupsAndRooms() {
        List<GroupModel.DataEntity> groups = GroupDao.queryGroups(AlvetiaApplication.getInstance().getAppContext(), account, false);
        // connection is null after disconnect, so it is fetched again from the singleton before
        // any join.
        if(connection==null){
          connection = XmppManager.getInstance();
        }
        if (groups != null && groups.size() > 0) {
            for (GroupModel.DataEntity group : groups) {
                // Groups with an empty account or an empty JID are skipped, and each JID is
                // trimmed before the join.
                if (!TextUtils.isEmpty(account) &&
                        !TextUtils.isEmpty(group.getJID())) {
                    connection.joinGroupRoom(account, group.getJID().trim(), group.getTitle(), 0, true);
                }
            }
        } else {
            // Both requests are GET calls without login; the group list asks for page 1 with a
            // page size of 1000, so at most the first 1000 groups come back.
            httpClient = HttpRequester.create(this);
            httpClient.setLoading(true);
            httpClient.setParams(httpClient.createParams());
            httpClient.setMethod(HttpRequester.HttpMethod.GET);
            httpClient.setNeedLogin(false);
            httpClient.request(ApiUrls.USER_INFO_URL + "?userJid=" + account, userInfoListener);
            httpClient.request(ApiUrls.GROUP_LIST_URL + "?pageSize=1000&pageNumber=1", groupListListener);
        }
        List rooms = ChatRoomDao.queryRooms(AlvetiaApplication.getInstance().getAppContext(), account);
        if (rooms != null && rooms.size() > 0) {
            for (Iterator iterator = rooms.iterator(); iterator.hasNext(); ) {
                // Each room row is a String array whose first two entries go to joinRoom in that
                // order; a row shorter than two entries throws ArrayIndexOutOfBoundsException.
                String[] room = (String[]) iterator.next();
                ToastUtil.info("rooms[0]="+room[0]+"------rooms[1]="+room[1]);
                connection.joinRoom(account, room[0], room[1], 0, true);
            }
        }
    }

    /**
     * Stops the keep-alive pings, detaches listeners, then closes the connection and drops it.
     * Errors from stopping the pings are swallowed, so the listener removal and close still run.
     */
    public void disconnect() {
        try {
            ServerPingWithAlarmManager.onDestroy();
        } catch (Exception e) {
        }
        // 移除监听
        connection.removeRosterListener(rosterListener);
        connection.removeChatListener(chatListener);
        connection.removeStanzaListener(stanzaListener);
        connection.removePingListener(pingFailedListener);
        connection.removeInvitationListener(invitationListener);
        connection.removePingListener(pingFailedListener);

        connection.close();
        // Nulling the field lets onDestroy skip a second disconnect and makes loadGroupsAndRooms
        // fetch the singleton again.
        connection = null;
    }

    @Override
    public void onDestroy() {
        // disconnect dereferences connection right away, so it only runs while a connection is
        // still held.
        if (connection != null) {
            disconnect();
        }
        loggedIn = false;
        receiverRegistered = false;
        connecting = false;
        unregisterReceiver(brocastReceiver);
        super.onDestroy();
    }

    /**
     * Connects away from the main thread. Looper.loop keeps the thread alive to process messages
     * posted to it, so super.run is only reached after that loop quits.
     */
    public class XmppThread extends Thread {

        @Override
        public void run() {
            // A thread needs a Looper
            Looper.prepare();
            // The connection listener is attached before connect, so it sees events from this
            // first connection attempt.
            connection = XmppManager.getInstance();
            connection.addConnectionListener(connectionListener);
            connection.removeReceiptListener(receiptListener);
            // Connects to the given host and service name on port 5222, the standard XMPP client
            // port.
            connection.connect(XmppService.this, "xmpp.example", 5222, "xmpp.example");
            Looper.loop();
            super.run();
        }
    }

    /**
     * Handles one incoming message; count and allCount are its index and the batch size
     * (registerListeners passes them for offline messages). Empty bodies, bodies that parse to
     * null and content types above 9 are dropped. Type 9 only raises an invite notification, and
     * every other type up to 9 updates the session row before the chat message is stored and
     * notified.
     */
    public void dealMessage(final Message message, int count,int allCount) {
            if (message != null) {
              ToastUtil.info(">>>>>>>dealMessage>>>message>>>>111");
                // Skips your own echo in a group: the resource after "/" in from is the sender's
                // nick, and the local part of to is your account. For example, to "alice@host/res"
                // and from "room@conf/alice" both give "alice", so the message is ignored. A from
                // without "/" throws here.
                if (message.getType().equals(Message.Type.groupchat) && TextUtils.equals(message.getTo().split("@")[0], message.getFrom().split("/")[1])) {
                    // 自己在群里发的消息，不处理
                } else {
                    String body = message.getBody();
                    if (!TextUtils.isEmpty(body)) {
                      XMPPBody xmppBody = new JsonParser().parse(body, XMPPBody.class);
                      if (xmppBody == null)
                        return;
                      // handlingMessage is reset only on this path, after the invite or chat
                      // handling finishes.
                      if (xmppBody.getData().getContentType() <= 9) {
                          if (xmppBody.getData().getContentType() != 9) {
                              saveSessionMessage(message,xmppBody,count,allCount);
                              dealChatMessage(message,xmppBody,count,allCount);
                          } else {
                              showGroupInviteNotification(message,xmppBody);
                          }
                        handlingMessage = false;
                      }
                    }
                }
            }
    }

    /**
     * For a type-9 message whose content is itself JSON for a GroupInviteModel. It builds a push
     * item with the text "<nick> invited you to join group: <title>", posts it under notification
     * id 100 so it never replaces chat notifications on id 1 (a newer invite still replaces an
     * older one), and then passes the same item to PushNotificationHelper.showPushNotification.
     */
    private void showGroupInviteNotification(Message message, XMPPBody xmppBody) {
      if (!TextUtils.isEmpty(xmppBody.getData().getContent())) {
        GroupInviteModel group = new JsonParser().parse(xmppBody.getData().getContent(), GroupInviteModel.class);
        PushDataModel.BodyEntity.CustomEntity pushMsg = new PushDataModel.BodyEntity.CustomEntity();
          pushMsg.setMsgType(912);
          pushMsg.setFromUserAvatar(xmppBody.getData().getAvatar());
          pushMsg.setFromUserName(xmppBody.getData().getNickName());
          pushMsg.setMsgTitle(xmppBody.getData().getNickName());
          pushMsg.setMsgContent(xmppBody.getData().getNickName() + " 邀请您加入群组:" + group.getTitle());
          pushMsg.setPushTime(xmppBody.getData().getTime());
          pushMsg.setMsgImg(group.getAvatar());
          pushMsg.setMsgRelatedID(group.getGroupJID());
          pushMsg.setMsgGroupID(912);
          pushMsg.setMsgRelatedContent(group.getTitle());
          // chatMessage is passed as null; for a chat-type message with content type 9,
          // createChatIntent reads only xmppBody and builds a PushMsgActivity intent.
          PendingIntent pendingIntent =
                  PendingIntent.getActivity(this, 0,
                          createChatIntent(message.getType(),xmppBody,null), PendingIntent.FLAG_UPDATE_CURRENT);
          NotificationCompat.Builder mBuilder =
                  PushNotificationHelper.createNotificationBuilder(
                          this, pushMsg);
          mBuilder.setContentIntent(pendingIntent);
          notificationManager.notify(100, mBuilder.build());
          PushNotificationHelper.showPushNotification(this, pushMsg);
      }
    }

    /**
     * Inserts or updates the conversation-list row for a message and bumps its unread count.
     * userID and from are the local part of to (your account), and to is the trimmed local part of
     * from, which is the room name for group messages. Group rows show "nick: content" under the
     * group's name and avatar; private rows show the raw content. A recall (type 6) shows "<nick>
     * recalled a message", and private type 7 shows a fixed label.
     */
    public void saveSessionMessage(Message message,XMPPBody xmppBody,int count,int allCount){
      SessionMessage sessionMessage = new SessionMessage();
      sessionMessage.setVer(xmppBody.getVer());
      sessionMessage.setOs(xmppBody.getOs());
      sessionMessage.setTime(xmppBody.getData().getTime());
      sessionMessage.setUserID(message.getTo().split("@")[0]);
      sessionMessage.setFrom(message.getTo().split("@")[0]);
      sessionMessage.setTo(message.getFrom().split("@")[0].trim());
      if(TextUtils.equals(message.getType().toString(),Message.Type.groupchat.toString())){
        if(xmppBody.getData().getContentType() ==6){
          sessionMessage.setContent(xmppBody.getData().getNickName() + "撤回了一条消息");
        }else{
          sessionMessage.setContent(xmppBody.getData().getNickName() + ": " + xmppBody.getData().getContent());
        }
        sessionMessage.setContentType(xmppBody.getData().getContentType());
        sessionMessage.setBurnState(xmppBody.getData().getBurnState());
        sessionMessage.setNickName(xmppBody.getData().getGroupName());
        sessionMessage.setAvatar(xmppBody.getData().getGroupAvatar());
      }else{
        if(xmppBody.getData().getContentType()==6){
          sessionMessage.setContent(xmppBody.getData().getNickName() + "撤回了一条消息");
        }else if(xmppBody.getData().getContentType()==7){
          sessionMessage.setContent("[真心话]");
        }else{
          sessionMessage.setContent(xmppBody.getData().getContent());
        }
        sessionMessage.setContentType(xmppBody.getData().getContentType());
        sessionMessage.setBurnState(xmppBody.getData().getBurnState());
        sessionMessage.setNickName(xmppBody.getData().getNickName());
        sessionMessage.setAvatar(xmppBody.getData().getAvatar());
      }
      sessionMessage.setChatType(message.getType().toString());
      sessionMessage.setMessageType(102);
      sessionMessage.setSendState(0);
      sessionMessage.setMsgFrom(1);
      // Looks for an existing row for this user and peer; the WHERE clause is built by string
      // concatenation with LIMIT 1.
      String sendTo =UnreadCountUtil.queryValue("send_to","user_id = \""+sessionMessage.getUserID()+"\""+" and send_to = \""+sessionMessage.getTo()+"\""+" LIMIT 1");

      // When a row exists, its count is read and incremented, with a stored -1 counted as 0: 3
      // becomes 4 and -1 becomes 1. When the is_alert setting for the sender's local part is 1, -1
      // is written in place of a count.
      if(!TextUtils.isEmpty(sendTo)&&TextUtils.equals(sendTo,sessionMessage.getTo())){
        int count1 =UnreadCountUtil.queryInt("un_read_amount","user_id = \""+sessionMessage.getUserID()+"\""+" and send_to = \""+sessionMessage.getTo()+"\""+" LIMIT 1");
        ToastUtil.info(">>>XMPP聊天消息的数量>>>"+count1);
        if(GroupDao.queryGroupSetting("is_alert",message.getFrom().split("@")[0].trim())==1){
          sessionMessage.setUnReadAmout(-1);
        }else {
          if (count1==-1) {
            count1 = 0;
          }
          count1++;
          sessionMessage.setUnReadAmout(count1);
        }
        UnreadCountUtil.updateSession(AlvetiaApplication.getInstance().getAppContext(), sessionMessage);
      }else{
        if(GroupDao.queryGroupSetting("is_alert",message.getFrom().split("@")[0].trim())==1){
          sessionMessage.setUnReadAmout(-1);
        }else{
          sessionMessage.setUnReadAmout(1);
        }
        UnreadCountUtil.insertSession(AlvetiaApplication.getInstance().getAppContext(),sessionMessage);
      }
      // In a batch, only the last message broadcasts its session (allCount 3 broadcasts at count 2
      // only), so receivers refresh once. An allCount of 0 or less broadcasts on every call.
      if(allCount>0){
        if(count==allCount-1) {
          broadcastMessage("com.alvetia.travel.action.xmpp.session", sessionMessage);
        }
      }else{
        broadcastMessage("com.alvetia.travel.action.xmpp.session", sessionMessage);
      }
    }

    /**
     * For type 6 (a recall), the content holds the id of the recalled message. That row is
     * rewritten in place with the recall text and type 6, then read back and broadcast so an open
     * chat screen can refresh, and it is notified only if the row is found. Every other type
     * builds a new ChatMessage from the stanza and body, broadcasts it, inserts it and notifies.
     */
    public void dealChatMessage(Message message,XMPPBody xmppBody,int count,int allCount) {
        ToastUtil.debug("dealWithChatMessage xmppBody = " + xmppBody.toString());
        if (xmppBody.getData().getContentType() == 6) {
            String content = xmppBody.getData().getNickName() + "撤回了一条消息";
            String id = xmppBody.getData().getContent();
            ToastUtil.info("XMPP 撤回的消息ID>>>>>>>"+id);
            String from  = message.getFrom().split("@")[0];
            ToastUtil.info("XMPP 撤回的消息ID>>>>>>>"+from+">>>>"+account);
            ChatMessageDao.updateField(id,account,from,"content",content);
            ChatMessageDao.updateField(id,account,from,"content_type",6);
            ChatMessage chatMessage = ChatMessageDao.findMessage(AlvetiaApplication.getInstance().getAppContext(), account, from, id, message.getType().toString());
            if (chatMessage != null) {
              // 广播刷新页面,更新
              ToastUtil.info("接受撤回消息后修改的值的结果》》》》》》》"+chatMessage.toString());
              broadcastMessage("com.alvetia.travel.action.chat.single", chatMessage);
              createChatIntentAndNotify(message.getType(),chatMessage,xmppBody,count,allCount);
            }
        } else {
          ChatMessage chatMessage = new ChatMessage();
          // For group messages, groupID is the room's local part and to is the sender's nick from
          // the resource; for private chats, to is the sender's local part.
          chatMessage.setUserID(message.getTo().split("@")[0]);
          chatMessage.setFrom(message.getTo().split("@")[0]);
          if (message.getType() == Message.Type.groupchat) {
            chatMessage.setGroupID(message.getFrom().split("@")[0].trim());
            chatMessage.setGroupName(xmppBody.getData().getGroupName());
            chatMessage.setTo(message.getFrom().split("/")[1]);
            chatMessage.setGroupAvatar(xmppBody.getData().getGroupAvatar());
          } else if (message.getType() == Message.Type.chat) {
            chatMessage.setTo(message.getFrom().split("@")[0]);
          }
          chatMessage.setAvatar(xmppBody.getData().getAvatar());
          chatMessage.setChatType(message.getType().toString());
          chatMessage.setStanaID(message.getStanzaId());
          chatMessage.setContent(xmppBody.getData().getContent());
          chatMessage.setContentType(xmppBody.getData().getContentType());
          chatMessage.setBurnState(xmppBody.getData().getBurnState());
          chatMessage.setSendState(0);
          chatMessage.setTime(xmppBody.getData().getTime());
          chatMessage.setRecordTime(xmppBody.getData().getRecordTime());
          chatMessage.setBurnTime(xmppBody.getData().getBurnTime());
          chatMessage.setOs(xmppBody.getOs());
          chatMessage.setVer(xmppBody.getVer());
          chatMessage.setNickName(xmppBody.getData().getNickName());
          chatMessage.setReadState(1);
          chatMessage.setMsgFrom(1);

          // A missing user_id also passes this check, since "0".equals(null) is false. In that
          // case, or when user_id is not "0", a private message resets the flag stored under the
          // sender's id to 0 in the account's PreferenceStore.
          if(!"0".equals(UserPrefs.getString("user_id"))){
            ToastUtil.debug(">>>>>>>XmppService>>>>>>>>> 登录用身份");
            if (message.getType() == Message.Type.chat) {
              ToastUtil.debug(">>>>>>>XmppService>>>>>>>>> 私聊");
              ToastUtil.debug(">>>>>>>XmppService>>>>>>>>> 对应账号的真心话标记设置为0"+" 账号为 = "+chatMessage.getTo());
              PreferenceStore.get(this.getApplicationContext(), UserPrefs.getString("account")).put(chatMessage.getTo(),0);
            }
          }
          // The broadcast goes out before the database insert and carries the message object in
          // its extras.
          broadcastMessage("com.alvetia.travel.action.chat.single", chatMessage);
          ChatMessageDao.insert(AlvetiaApplication.getInstance().getAppContext(), chatMessage);
          createChatIntentAndNotify(message.getType(),chatMessage,xmppBody,count,allCount);
        }
    }

    /**
     * Notifies only when the app is in the background and the is_alert setting for the message's
     * groupID is not 1; setGroupID is called only for group messages. With set_receive_msg on,
     * private messages always notify and group messages only with set_group_remind, and in a batch
     * only the last message gets sound and vibration. With it off, only private chats notify, with
     * content hidden and with sound and vibration.
     */
    private void createChatIntentAndNotify(Message.Type type,ChatMessage chatMessage, XMPPBody xmppBody,int count,int allCount) {
        if(GroupDao.queryGroupSetting("is_alert",chatMessage.getGroupID())==1)
          return;
        if (!isAppInBackground()) {
            return;
        } else {
            boolean remindSound = PreferenceUtil2.getBoolean(
                    AlvetiaApplication.getInstance().getAppContext(), "set_sound_remind");
            boolean remindVibrator = PreferenceUtil2
                    .getBoolean(AlvetiaApplication.getInstance().getAppContext(), "set_shock_remind");
            boolean showContent = PreferenceUtil2
                    .getBoolean(AlvetiaApplication.getInstance().getAppContext(), "set_display_content");
            boolean remindGroupMsg = PreferenceUtil2
                    .getBoolean(AlvetiaApplication.getInstance().getAppContext(), "set_group_remind");
            boolean remindNewMsg =
                    PreferenceUtil2.getBoolean(AlvetiaApplication.getInstance().getAppContext(), "set_receive_msg");
            if (remindNewMsg) {
                if (!type.equals(Message.Type.groupchat) || remindGroupMsg) {
                  if(allCount>0){
                    if(count==allCount-1){
                      showNotification(type, chatMessage,xmppBody, showContent, true);
                    }else {
                      showNotification(type, chatMessage,xmppBody, showContent, false);
                    }
                  }else {
                    showNotification(type, chatMessage,xmppBody, showContent, true);
                  }
                }
            } else {
                if (type.equals(Message.Type.chat)) {
                    showNotification(type, chatMessage,xmppBody, false, true);
                }
            }
        }
    }


    /**
     * setPackage limits delivery to receivers in this app. putExtra accepts an object only as
     * Serializable or Parcelable, so MessageBase must be one of them.
     */
    public void broadcastMessage(String intentFilter, MessageBase message) {
      Intent intent = new Intent();
      intent.putExtra("Message", message);
      intent.setAction(intentFilter);
      intent.setPackage(getPackageName());
      this.sendBroadcast(intent);
    }

    /**
     * Finds the process named after the package and treats any importance other than
     * IMPORTANCE_FOREGROUND as background. If the process list is null or has no matching entry,
     * the result stays false, so the app counts as in the foreground and no notification is shown.
     */
    public boolean isAppInBackground() {
        boolean isInBackground = false;
        ActivityManager activityManager =
                (ActivityManager) getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.processName.equals(this.getApplication().getPackageName())) {
                    Log.i(this.getApplication().getPackageName(), "此appimportace ="
                            + processInfo.importance + ",context.getClass().getName()="
                            + this.getApplication().getClass().getName());
                    if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Log.i(this.getApplication().getPackageName(), "处于后台"
                                + processInfo.processName);
                        isInBackground = true;
                    } else {
                        Log.i(this.getApplication().getPackageName(), "处于前台"
                                + processInfo.processName);
                        isInBackground = false;
                    }
                    break;
                }
            }
        }
        return isInBackground;
    }

    /**
     * Drives the Vibrator directly with an explicit pattern, unlike showNotification, which uses
     * the notification defaults.
     */
    public void vibrate2(boolean vibrate) {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE); // 获得系统振动服务
            long[] pattern = {200, 200, 200, 200}; // 空置200ms，振动200ms，空置200ms，振动200ms（pattern[0]通常为空置时间）
            vibrator.vibrate(pattern, -1); // -1表示不重复, 若取0（数组位置）则表示一直重复振动
        }
    }

    /**
     * Plays the default notification sound once through a new MediaPlayer. Exceptions from setup
     * or prepare are printed and start is still called, and the completion listener receives the
     * same player.
     */
    private void playRingtone(boolean isPlaySound) {
        if (isPlaySound) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(getApplicationContext(), uri);
                player.setLooping(false);
                player.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (player != null) {
                player.start();
            }
            player.setOnCompletionListener(new PlaybackCompletionListener(this, player));
        }
    }

    /**
     * Updates the launcher badge, then posts notification id 1, replacing any earlier chat or
     * kicked notification. The PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so the
     * single pending intent takes the extras of the newest message. The text stays "You have a new
     * message" unless showContent is true; in that case content types above 9 show a prompt to
     * update the app.
     */
    public void showNotification(final Message.Type type,final ChatMessage chatMessage, XMPPBody xmppBody,
            boolean showContent, boolean vibrate) {
      ToastUtil.info(">>>>>>>showNotification>>>>>>>>");
        int count = UnreadCountUtil.getUnreadCount(AlvetiaApplication.getInstance().getAppContext(), UserPrefs.getString("account"));

        // Zero or a negative unread total clears the badge to 0.
        if(count>=1){
          BadgeUtil.setBadge(this,count);
        }else{
          BadgeUtil.setBadge(this,0);
        }
        int icon = R.mipmap.ic_launcher;
        String sLatestText = "您有一条新消息";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, createChatIntent(type,xmppBody,chatMessage),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(icon);
        // The title is the sender's nickname for private chats and the group name for group chats;
        // any other type gets no title.
        if (type.toString().equals(Message.Type.chat.toString())) {
            builder.setContentTitle(chatMessage.getNickName());
        } else if (type.toString().equals(Message.Type.groupchat.toString())) {
            builder.setContentTitle(chatMessage.getGroupName());
        }

        if (showContent) {
          if (type.toString().equals(Message.Type.chat.toString())) {
            if(xmppBody.getData().getContentType()>9){
              sLatestText = "[该版本不支持此消息类型，请更新到最新版本]";
            }else{
              sLatestText = chatMessage.getDealContent();
            }
          } else if (type.toString().equals(Message.Type.groupchat.toString())) {
            if(xmppBody.getData().getContentType()>9){
              sLatestText = "]该版本不支持此消息类型，请更新到最新版本]";
            }else{
              sLatestText = chatMessage.getNickName() + ": " + chatMessage.getDealContent();
            }
          }
        }

        // Emoji codes in the text are converted before display, including the fixed texts.
        builder.setContentText(EmojiUtil.parseEmoji(getApplicationContext(), sLatestText));
        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(false);
        builder.setLights(Color.BLUE, 1000, 0);

        // Without vibrate, the notification sets no sound or vibration defaults, which is how
        // non-final batch messages stay quiet.
        if (vibrate) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        // 触发notification后，自动删除
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        notificationManager.notify(1, builder.build());
    }

    /**
     * Private chats open ChattingActivity for the sender, or PushMsgActivity with the literal
     * send_to "245" when the content type is 9. Any other type is treated as a group. ROOM_TYPE
     * comes from substrings of groupID checked in order ("activity", "hotel", "group"), so
     * "grouphotel" gets ROOM_TYPE_HOTEL and an id with none of them gets no ROOM_TYPE extra.
     * FLAG_ACTIVITY_CLEAR_TOP reuses a running chat screen instead of stacking a new one.
     */
    private Intent createChatIntent(Message.Type type,XMPPBody xmppBody,ChatMessage chatMessage) {
      Intent intent;
        if (type.toString().equals(Message.Type.chat.toString())) {
          if(xmppBody.getData().getContentType()==9){
            intent = new Intent();
            intent.setClass(this, PushMsgActivity.class);
            intent.putExtra("send_to", String.valueOf(245));
            intent.putExtra("nickname","通知");
          }else {
            intent = new Intent();
            intent.setClass(this, ChattingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ROOM_TYPE", ChattingActivity.ROOM_TYPE_SINGLE);
            intent.putExtra("receive_from", chatMessage.getFrom());
            intent.putExtra("send_to", chatMessage.getTo());
            intent.putExtra("nickname", chatMessage.getNickName());
            intent.putExtra("chat_type", type.toString());
            intent.putExtra("avatar", chatMessage.getAvatar());
          }
        } else {
           intent = new Intent();
           intent.setClass(this, ChattingActivity.class);
           intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          if(chatMessage.getGroupID().contains("activity")){
            intent.putExtra("ROOM_TYPE", ChattingActivity.ROOM_TYPE_GROUP);
          }else if(chatMessage.getGroupID().contains("hotel")){
            intent.putExtra("ROOM_TYPE", ChattingActivity.ROOM_TYPE_HOTEL);
          }else if(chatMessage.getGroupID().contains("group")){
            intent.putExtra("ROOM_TYPE", ChattingActivity.ROOM_TYPE_GROUP);
          }
          // For groups, the avatar comes from the message body's group avatar, not from
          // chatMessage.
          intent.putExtra("avatar", xmppBody.getData().getGroupAvatar());
          intent.putExtra("receive_from", chatMessage.getFrom());
          intent.putExtra("send_to", chatMessage.getGroupID());
          intent.putExtra("chat_type", type.toString());
          intent.putExtra("nickname", chatMessage.getGroupName());
        }
        return intent;
    }

    /**
     * Uses id 1 like chat notifications, so it replaces any pending chat notification and a later
     * chat notification replaces it in turn. It vibrates without sound and opens the main screen
     * with ISLOGIN set to 1.
     */
    public void showKickedNotification() {
        int icon = R.mipmap.ic_launcher;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0,
                        createMainIntent(),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(icon);
        builder.setContentTitle("温馨提示");
        builder.setContentText("您的账号在别的地方登录,请重新登录");
        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(false);
        builder.setLights(Color.BLUE, 1000, 0);

        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        // 触发notification后，自动删除
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        notificationManager.notify(1, builder.build());
    }


    private Intent createMainIntent() {
        // Names the main activity by string, so it stays unchecked until launch. setFlags replaces
        // every flag on the intent with FLAG_ACTIVITY_CLEAR_TOP.
        Intent intent = new Intent().setClassName(this, "com.alvetia.travel.activity.MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ISLOGIN", 1);
        return intent;
    }
}
