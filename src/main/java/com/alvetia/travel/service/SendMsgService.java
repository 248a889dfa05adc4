/*
 * Sends outgoing chat messages over XMPP from a started, unbound service. Each start command runs
 * on one background HandlerThread, copies its intent extras into instance fields, and then runs
 * either ResendTask for a stored ChatMessage or NewMessageTask. NewMessageTask saves the chat row
 * and session row first and then calls sendMessage. sendMessage uploads file-based content over
 * HTTP through callbacks that receive this service, or goes straight to send2, which puts the JSON
 * body into the stanza and hands it to XmppManager. Results flow through updateMessageStatus,
 * which writes send_state and broadcasts to the session list and the chat screen. Because the
 * per-message state lives in shared fields, each command overwrites the values the previous one
 * left.
 */
package com.alvetia.travel.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.model.PoiInfoModel;
import com.alvetia.travel.model.SessionMessage;
import com.alvetia.travel.model.XMPPBody;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;

import unnamed.ApiUrls;
import unnamed.ChatMessageDao;
import unnamed.ChatRoomTypes;
import unnamed.DateUtils;
import unnamed.FileUtil;
import unnamed.HttpRequester;
import unnamed.ImageSendCallback;
import unnamed.JsonParser;
import unnamed.NetworkUtil;
import unnamed.ReplyStatusReceiver;
import unnamed.SendStanzaListener;
import unnamed.StatusReceiver;
import unnamed.TextSendCallback;
import unnamed.ToastUtil;
import unnamed.UnreadCountUtil;
import unnamed.UserPrefs;
import unnamed.XmppManager;

public class SendMsgService extends Service {
    private static final String TAG = SendMsgService.class.getSimpleName();

    /**
     * Room types: 0 is single chat, 1 is group, and 2 is discussion. Any non-single type is stored
     * with group id, name and avatar.
     */
    public static int singleRoomType = 0;//单聊
    public static int groupRoomType = 1;//群聊
    public static int discussRoomType = 2;//讨论组

    /**
     * roomType is static, so every instance shares it. Each start command resets it from the
     * "roomType" extra, defaulting to single chat.
     */
    public static int roomType = singleRoomType;
    private String os = "android";

    private int messageId;
    private String fromUser;
    private String toUser;
    private String nickName;
    private String avatar;
    private String chatType;
    private String content;
    private String trueWordsStanzaId;
    private int contentType;
    private int recordTime;
    private int burnState = 0;
    /**
     * Only NewMessageTask changes burnTimeout, and only for burn messages of types 0, 1 and 2. Any
     * other type keeps whatever value the last command left, starting at 30.
     */
    private int burnTimeout = 30;//焚毁的时间,默认30秒
    private int version;
    /**
     * Set fresh for each new message and stored as the row's time. ResendTask reads it back
     * through getTime.
     */
    private String traceId;

    private HttpRequester httpClient;
    private HandlerThread sendThread;
    private Handler sendHandler;
    private boolean isCurrentUser;
    private String remark;
    private boolean isForward;



    /**
     * 新消息的位置
     */
    private int position;

    /**
     * Holds the list position of the message last handed to send2 or ResendTask, which outside
     * callers read through getSendPosition.
     */
    private int sendPosition;
    private int sending = 0;
    private ChatMessage resendMessage;



    /**
     * 广播
     */
    private boolean receiverRegistered = false;
    /**
     * Registered in onCreate for the xmpp.received action and given this service so it can report
     * back.
     */
    private BroadcastReceiver statusReceiver = new StatusReceiver(this);


    /**
     * These static bridges let classes that only hold the service reach its private status and
     * refresh methods and its current fields.
     */
    public static void updateMessageStatusFrom(SendMsgService sendMsgService, String stanzaId, int sendState, int position, int contentType) {
        sendMsgService.updateMessageStatus(stanzaId, sendState, position, contentType);
    }

    public static void sendRefreshBroadcastFrom(SendMsgService sendMsgService, String content, String stanzaId) {
        sendMsgService.sendRefreshBroadcast(content, stanzaId);
    }

    public static int getSendPosition(SendMsgService service) {
        return service.sendPosition;
    }

    public static int getContentType2(SendMsgService service) {
        return service.contentType;
    }

    public Message pendingMessage;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers start the service with an intent.
        return null;
    }

    @Override
    public void onCreate() {
        httpClient = HttpRequester.getInstance(this);

        // The flag ensures registration happens once and that onDestroy only unregisters a
        // receiver that was actually registered.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.alvetia.travel.action.xmpp.received");
            registerReceiver(statusReceiver, filter);
            receiverRegistered = true;
        }

        // A single HandlerThread runs commands one at a time in arrival order, so one command's
        // field writes never interleave with another's task.
        if (sendHandler == null) {
            sendThread = new HandlerThread(TAG);
            sendThread.start();
            sendHandler = new Handler(sendThread.getLooper());
        }

        super.onCreate();
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Database writes, file reads and the one-second sleep in sendMessage all run on the send
        // thread, off the main thread.
        sendHandler.post(new Runnable() {
            @Override
            public void run() {
                // When the intent is null, the fields keep the previous command's values and the
                // task below runs with them.
                if (intent != null) {
                    fromUser = intent.getStringExtra("from");
                    toUser = intent.getStringExtra("to");
                    version = intent.getIntExtra("ver", 0);
                    chatType = intent.getStringExtra("chatType");
                    nickName = intent.getStringExtra("nickName");
                    avatar = intent.getStringExtra("avatar");
                    trueWordsStanzaId = intent.getStringExtra("getTrueWordsStanaID");
                    burnState = intent.getIntExtra("burnState", 0);
                    recordTime = intent.getIntExtra("recordTime", 0);
                    content = intent.getStringExtra("content");
                    contentType = intent.getIntExtra("contentType", 0);
                    position = intent.getIntExtra("position", 0);
                    roomType = intent.getIntExtra("roomType", 0);
                    // This is read on every command, so a command without a resend extra clears it
                    // and is never treated as a resend.
                    resendMessage = (ChatMessage) intent.getSerializableExtra("resendMessage");
                    // Defaults to true, so status broadcasts reach the chat screen unless the
                    // caller opts out.
                    isCurrentUser = intent.getBooleanExtra("isCurrentUser", true);
                    isForward = intent.getBooleanExtra("isForward", false);
                }

                if (resendMessage != null) {
                    new ResendTask(resendMessage, position).run();
                } else {
                    // Both constructors end with the same recipient here, because the
                    // three-argument form copies the toUser field.
                    if (contentType == 6) {
                        new NewMessageTask(content, toUser, contentType, position).run();
                    } else {
                        new NewMessageTask(content, contentType, position).run();
                    }
                }
            }
        });
        // START_NOT_STICKY: the system does not recreate the service just to resume a killed send.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(statusReceiver);
        }
        // The flag is reset so a later onCreate on the same object registers again; quit drops any
        // sends still queued on the thread.
        receiverRegistered = false;
        if (sendThread != null) {
            sendThread.quit();
        }
        super.onDestroy();
    }

    /**
     * 保存聊天消息
     */
    private void saveChatMessage(int roomType, Message message, String content, int contentType, int burnState, String traceId) {
        // Creates the local record with send state 1. The stanza id stored here is the key later
        // status updates use to find the row.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setStanaID(message.getStanzaId());
        chatMessage.setFrom(fromUser);
        chatMessage.setUserID(fromUser);
        chatMessage.setTo(toUser);
        if (roomType != singleRoomType) {
            chatMessage.setGroupID(toUser);
            chatMessage.setGroupAvatar(avatar);
            chatMessage.setGroupName(nickName);
        }
        // The time column holds traceId, which ResendTask later reads back as the message time.
        chatMessage.setTime(traceId);
        // Types 0, 5, 6, 7 and forwards store the value as text. Other types are local file paths:
        // for example, type 1 with "/sdcard/a.jpg" stores content "" and filePath "/sdcard/a.jpg".
        if (contentType == 0
                || contentType == 5
                || contentType == 6
                || contentType == 7
                || isForward) {
            chatMessage.setContent(content);
            chatMessage.setFilePath("");
        } else {
            ToastUtil.log("保存本地路径");
            chatMessage.setContent("");
            chatMessage.setFilePath(content);
        }
        chatMessage.setContentType(contentType);
        chatMessage.setSendState(1);
        chatMessage.setBurnState(burnState);
        chatMessage.setMsgFrom(0);
        chatMessage.setVer(version);
        chatMessage.setOs(os);

        // Burn messages are saved as already read.
        if (chatMessage.getBurnState() == 1) {
            chatMessage.setReadState(1);
        } else {
            chatMessage.setReadState(0);
        }
        if (burnState == 1) {
            chatMessage.setBurnTime(burnTimeout);
        }

        // Only types 2 and 8 store a record time.
        if (contentType == 2
                || contentType == 8) {
            chatMessage.setRecordTime(recordTime);
        }
        chatMessage.setChatType(chatType);
        chatMessage.setAvatar(avatar);
        chatMessage.setNickName(nickName);

        ChatMessageDao.insert(AlvetiaApplication.getInstance().getDatabase(), chatMessage);
        ToastUtil.log(">>>>>>>保存的消息>>>" + chatMessage.toString());
        //点击对方真心话问题发送后，把对应于对方真心话消息记录标记已回答 1（SendMsgService处理发送逻辑）
        if(!TextUtils.isEmpty(trueWordsStanzaId) && contentType == 0) {
            ToastUtil.log("SendMsgService >>>>>>>>>> 处理点击对方真心话答案发送，对应真心话消息标记已回答 1（一发送就标记为1，若后面发送失败，重新标记为0）");
            ToastUtil.log("SendMsgService >>>>>>>>>> getTrueWordsStanaID = " + trueWordsStanzaId);
            checkTrueWordsMessage(trueWordsStanzaId, 1);
            chatMessage.setIsAnswer(1);
        }

        // Only the chat screen that started the send receives the new row, in order to show it
        // immediately.
        if (isCurrentUser) {
            Intent msgIntent = new Intent();
            msgIntent.putExtra("Message", chatMessage);
            msgIntent.setAction("com.alvetia.travel.action.sending.msg");
            msgIntent.setPackage(getPackageName());
            sendBroadcast(msgIntent);
        }
    }


    /**
     * Sends a brand-new message using its own content, type, recipient and position plus the other
     * shared fields.
     */
    class NewMessageTask implements Runnable {
        private String content;
        private int contentType;
        private String toUser;
        private byte[] bodyBytes;
        private int position = 0;

        public NewMessageTask(String content, int contentType, int position) {
            this.content = content;
            this.contentType = contentType;
            this.toUser = SendMsgService.this.toUser;
            this.position = position;
        }

        public NewMessageTask(String content, String toUser, int contentType, int position) {
            this.content = content;
            this.contentType = contentType;
            this.toUser = toUser;
            this.position = position;
        }

        @Override
        public void run() {
            // traceId is a shared field, so it is replaced for each new message before the body
            // and rows use it.
            traceId = DateUtils.currentTime();
            // Burn timeouts: text gets 10 seconds, type 2 gets recordTime + 6 (a 15-second
            // recording gives 21), and type 1 gets 30.
            if (burnState == 1) {
                if (contentType == 0) {
                    burnTimeout = 10;
                } else if (contentType == 2) {
                    burnTimeout = recordTime + 6;
                } else if (contentType == 1) {
                    burnTimeout = 30;
                }
            }

            XMPPBody xmppBody = ChatRoomTypes.createBody(version,
                    burnState,
                    contentType,
                    content,
                    traceId,
                    recordTime,
                    burnTimeout,
                    roomType,
                    nickName,
                    avatar);
            Message stanza = ChatRoomTypes.createMessage(roomType, "", chatType, fromUser, toUser);

            // Types 6 and 9 get no chat or session row; they are only sent and reported through
            // updateMessageStatus.
            if (!(contentType == 6 || contentType == 9)) {
                saveChatMessage(roomType, stanza, xmppBody.getData().getContent(), contentType, burnState, traceId);
                saveSessionMessage(version, roomType, content, contentType, burnState, traceId);
            }

            // Forwards skip the upload step, because their content was already stored as text.
            if (isForward) {
                send2(position, roomType, true, stanza, xmppBody);
            } else {
                sendMessage(position, roomType, stanza, xmppBody);
            }
        }
    }

    /**
     * The constructor copies the row id and position into the service fields, so they change as
     * soon as the task is created.
     */
    class ResendTask implements Runnable {
        private ChatMessage chatMessage;

        public ResendTask(ChatMessage chatMessage, int position) {
            this.chatMessage = chatMessage;
            messageId = chatMessage.getId();
            sendPosition = position;
        }

        @Override
        public void run() {
            sending = 1;

            // Burn, type, time and content come from the stored row. Version, room type, chat
            // type, users, nick name and avatar come from the current command's fields.
            int burnState = chatMessage.getBurnState();
            int contentType = chatMessage.getContentType();
            String traceId = chatMessage.getTime();
            int recordTime = chatMessage.getRecordTime();
            int burnTimeout = chatMessage.getBurnTime();
            String content = chatMessage.getContent();
            // Empty stored content means a file-based message that is not yet uploaded, so the
            // file path is sent instead.
            if (TextUtils.isEmpty(content)) {
                content = chatMessage.getFilePath();
            }
            XMPPBody bodyBean = ChatRoomTypes.createBody(version,
                    burnState,
                    contentType,
                    content,
                    traceId,
                    recordTime,
                    burnTimeout,
                    roomType,
                    nickName,
                    avatar);
            bodyBean.getData().setBurnTime(burnTimeout);
            bodyBean.getData().setRecordTime(recordTime);
            Message stanza = ChatRoomTypes.createMessage(roomType, "", chatType, fromUser, toUser);
            // Reusing the stored stanza id makes every status update hit the existing row instead
            // of a new one.
            stanza.setStanzaId(chatMessage.getStanaID());


            // A row without content still holds only a local path and goes through the upload
            // path. Otherwise it is sent directly, with position being the service field the
            // constructor also stored in sendPosition.
            if (TextUtils.isEmpty(chatMessage.getContent())) {
                sendMessage(SendMsgService.getSendPosition(SendMsgService.this), roomType, stanza, bodyBean);
            } else {
                ToastUtil.log("直接发送消息");
                send2(position, roomType, true, stanza, bodyBean);
            }
        }
    }

    public void sendMessage(final int position, int roomType, Message stanza, XMPPBody xmppBody) {
        // Chooses the sending route from the body's content type. Empty content fails at once with
        // status 2.
        final int contentType = xmppBody.getData().getContentType();
        String data = xmppBody.getData().getContent();
        if (TextUtils.isEmpty(data)) {
            ToastUtil.log("--content->null");
            updateMessageStatus(stanza.getStanzaId(), 2, position, contentType);
        } else {
            ToastUtil.log("--content->" + data);
            if (contentType == 2
                    || contentType == 8) {
                try {
                    // This pause delays the upload by one second and holds every queued command
                    // for that time; interruption is ignored.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }

                String url = ApiUrls.FILE_UPLOAD_URL;
                if (contentType == 8) {
                    url = ApiUrls.MEDIA_UPLOAD_URL;
                }
                httpClient.setShowLoading(false);
                httpClient.setMethod(HttpRequester.HttpMethod.POST);
                // For types 2 and 8, the content is posted as the request body with the recipient
                // as chatID. TextSendCallback receives this service along with the stanza and body
                // to finish the send.
                httpClient.post(url + "?chatID=" + toUser, null, data, new TextSendCallback(this, position, roomType, stanza, xmppBody, contentType));
            } else if (contentType == 0
                    || contentType == 6
                    || contentType == 7
                    || contentType == 5
                    || contentType == 9) {
                // Text-like types need no upload and go straight to XMPP.
                send2(position, roomType, true, stanza, xmppBody);
            } else if (contentType == 1
                    || contentType == 3) {//图片消息》
                // Type 1 reads the file at the content path. Type 3 parses the content as a
                // PoiInfoModel and reads its img path. A missing img leaves the array empty, which
                // then fails.
                byte[] bytes = new byte[0];
                if (contentType == 1) {
                    bytes = FileUtil.readBytes(data);
                } else {
                    PoiInfoModel poiInfoModel = new JsonParser().fromJson(data, PoiInfoModel.class);
                    if (poiInfoModel != null && !TextUtils.isEmpty(poiInfoModel.getImg())) {
                        bytes = FileUtil.readBytes(poiInfoModel.getImg());
                    }
                }
                // Null or empty bytes mark the message failed without any network call. Types
                // matching no branch get no status update and keep send state 1.
                if (bytes != null && bytes.length != 0) {
                    httpClient.setShowLoading(false);
                    httpClient.setMethod(HttpRequester.HttpMethod.POST);
                    httpClient.upload(ApiUrls.FILE_UPLOAD_URL + "?chatID=" + toUser, new ArrayMap<String, String>(), bytes,
                            new ImageSendCallback(this, position, roomType, stanza, xmppBody, contentType));
                } else {
                    ToastUtil.log("---SendMsgService--->图片文件不对");
                    updateMessageStatus(stanza.getStanzaId(), 2, position, contentType);
                }
            }
        }
    }

    private void sendRefreshBroadcast(String content, String stanzaId) {
        // The broadcast is limited to this app's package.
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.putExtra("stanzaId", stanzaId);
        intent.setAction("com.alvetia.travel.action.refresh.send.msg");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    public void send2(int position, int roomType, boolean saveLocal, Message stanza, XMPPBody xmppBody) {
        if (xmppBody != null) {
            JsonParser parser = new JsonParser();
            String content = parser.toJson(xmppBody);
            // The whole body becomes the stanza text as JSON.
            stanza.setBody(content);
        } else {
            ToastUtil.log("ChattingActivity send() xmppBody == null");
        }

        sendPosition = position;

        // Every call in this class passes true; false marks the message failed without sending it.
        if (!saveLocal) {//发送验证消息失败，标记状态为发送失败
            updateMessageStatus(stanza.getStanzaId(), 2, position, xmppBody.getData().getContentType());
        } else {
            // For file-based types, the body's current content is written to the row's content
            // column. ResendTask checks that column to choose between a direct send and another
            // upload.
            if (xmppBody.getData().getContentType() != 0
                    && xmppBody.getData().getContentType() != 5
                    && xmppBody.getData().getContentType() != 6
                    && xmppBody.getData().getContentType() != 7
                    && xmppBody.getData().getContentType() != 9) {
                ChatMessageDao.updateField(stanza.getStanzaId(), fromUser, toUser, "content", xmppBody.getData().getContent());
            }

            // Without a network the message fails immediately and is not queued.
            if (!NetworkUtil.isNetworkAvailable(this)) {//没有网络，直接提示发送失败
                updateMessageStatus(stanza.getStanzaId(), 2, position, xmppBody.getData().getContentType());
            } else if (!XmppManager.getInstance().isConnected()) {//链接失败，直接提示发送失败
                updateMessageStatus(stanza.getStanzaId(), 2, position, xmppBody.getData().getContentType());
                Intent intent = new Intent();
                intent.putExtra("userName", UserPrefs.get("account"));
                intent.putExtra("password", getString(R.string.xmpp_password));
                intent.setClass(this, XmppService.class);
                startService(intent);
            } else {
                // The listener and reply receiver get this service, and the outcome of the send is
                // reported through them.
                SendStanzaListener sendListener = new SendStanzaListener(SendMsgService.this, stanza, position, xmppBody);
                StanzaTypeFilter messageFilter = new StanzaTypeFilter(Message.class);
                ReplyStatusReceiver replyReceiver = new ReplyStatusReceiver(SendMsgService.this);

                try {
                    XmppManager.getInstance().sendStanza(stanza, messageFilter, replyReceiver, sendListener);
                    sendPosition = position;
                } catch (SmackException.NotConnectedException e) {
                    updateMessageStatus(stanza.getStanzaId(), 2, position, xmppBody.getData().getContentType());
                    e.printStackTrace();
                } catch (XMPPException e) {
                    // Other XMPP errors are only printed, so the row stays at send state 1.
                    e.printStackTrace();
                }
            }
        }
    }

    private void saveSessionMessage(int version, int roomType, String content, int contentType, int burnState, String traceId) {
        ToastUtil.log("Chatting dealWithSessionMessage");
        // Creates or updates the session-list entry for this sender and recipient pair, then
        // broadcasts it.
        SessionMessage sessionMessage = new SessionMessage();
        sessionMessage.setVer(version);
        sessionMessage.setOs(os);
        sessionMessage.setTime(traceId);
        sessionMessage.setUserID(fromUser);
        sessionMessage.setFrom(fromUser);
        sessionMessage.setTo(toUser);
        sessionMessage.setContentType(contentType);
        sessionMessage.setAvatar(avatar);
        sessionMessage.setNickName(nickName);
        if (roomType == singleRoomType) {
            sessionMessage.setContent(content);
        } else {
            // In group rooms the preview is prefixed with the sender's own nickname, for example
            // "Ann: hello".
            sessionMessage.setContent(UserPrefs.get("nickname") + ": " + content);
        }
        sessionMessage.setChatType(chatType);
        sessionMessage.setMessageType(102);
        sessionMessage.setSendState(1);
        sessionMessage.setMsgFrom(0);
        sessionMessage.setBurnState(burnState);
        sessionMessage.setUnReadAmout(0);

        //查询sendTo
        String sendTo = UnreadCountUtil.queryValue("send_to",
                "user_id = \"" + escapeSql(sessionMessage.getUserID())
                        + "\" and "
                        + "send_to"
                        + " = \""
                        + escapeSql(sessionMessage.getTo()) + "\" LIMIT 1");

        ToastUtil.log(">>>>查询消息列表>>>" + sendTo);
        if (!TextUtils.isEmpty(sendTo) && TextUtils.equals(sendTo, sessionMessage.getTo())) {//更新操作
            UnreadCountUtil.updateSession(AlvetiaApplication.getInstance().getDatabase(), sessionMessage);
        } else {//新增操作
            UnreadCountUtil.insertSession(AlvetiaApplication.getInstance().getDatabase(), sessionMessage);
        }

        Intent msgIntent = new Intent();
        msgIntent.putExtra("Message", sessionMessage);
        msgIntent.setAction("com.alvetia.travel.action.xmpp.session");
        msgIntent.setPackage(getPackageName());
        sendBroadcast(msgIntent);
    }

    // 转义SQL字符串中的双引号
    private static String escapeSql(String value) {
        // Doubling quotes keeps values inside the double-quoted SQL literal, so ab"c becomes
        // ab""c. String.valueOf turns null into "null".
        return String.valueOf(value).replace("\"", "\"\"");
    }


    /**
     * 标记真心话消息的回答状态
     */
    private void checkTrueWordsMessage(String traceId, int isAnswer) {

        // The lookup uses the own account, the recipient, the given id (here the truth question's
        // stanza id) and chat type "chat". The row is only updated when it really is type 7.
        ChatMessage getTrueWordsMsg = ChatMessageDao.findMessage(AlvetiaApplication.getInstance().getDatabase(),
                UserPrefs.get("account"), toUser, traceId, "chat");
        if (getTrueWordsMsg != null) {
            ToastUtil.log("SendMsgService >>>>>>>>>> getTrueWordsMsg = " + getTrueWordsMsg.toString());
            if (getTrueWordsMsg.getContentType() == 7) {
                ToastUtil.log("SendMsgService >>>>>>>>>> 确定是真心话,回复状态标记为已回复" + isAnswer);
                ChatMessageDao.updateField(traceId, UserPrefs.get("account"), toUser, "is_answer", isAnswer);
            }
        }
    }


    private void updateMessageStatus(String stanzaId, int sendStaus, int refreshPosition, int contentType) {
        ToastUtil.log("----SendMsgService---更新消息状态");
        ToastUtil.log("----SendMsgService--contentType-" + contentType);
        // Type 9 results only show a toast, with 0 counting as success; no row is updated and
        // nothing is broadcast.
        if (contentType == 9) {
            if (sendStaus == 0) {
                ToastUtil.show(this, "已发送邀请");
            } else {
                ToastUtil.show(this, "邀请失败");
            }
        } else {//聊天列表
            // A successful recall rewrites the content and type of the row located by the content
            // field, which for a type-6 command holds the value that identifies the recalled
            // message.
            if (contentType == 6 && sendStaus == 0) {
                //当成功撤回消息后,更新数据库消息记录
                ChatMessageDao.updateRecallField(content, UserPrefs.get("account"), "", "content", "你撤回了一条消息");
                ChatMessageDao.updateRecallField(content, UserPrefs.get("account"), "", "content_type", 6);
            } else {
                // Every other result writes the status to the chat row by stanza id and to the
                // session entry for the pair.
                ChatMessageDao.updateField(stanzaId, fromUser, toUser, "send_state", sendStaus);
                UnreadCountUtil.setUnreadCount(fromUser, toUser, "send_state", sendStaus);
            }

            // The session list is refreshed for every non-invite result.
            Intent msgIntent = new Intent();
            msgIntent.setAction("com.alvetia.travel.action.xmpp.session");
            msgIntent.setPackage(getPackageName());
            sendBroadcast(msgIntent);

            //如果当前聊天界面是发送的
            if (isCurrentUser) {
                Intent intent = new Intent();
                intent.putExtra("stanzaId", stanzaId);
                intent.putExtra("sendStaus", sendStaus);
                intent.putExtra("refreshPosition", refreshPosition);
                intent.putExtra("contentType", contentType);
                intent.setAction("com.alvetia.travel.action.send.msg.result");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        }
    }

}
