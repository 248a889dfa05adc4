package unnamed;

import android.content.Context;

import com.alvetia.travel.application.AlvetiaApplication;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PresenceListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.jivesoftware.smackx.muc.UserStatusListener;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;
import org.jivesoftware.smackx.xdata.Form;
import org.jxmpp.util.XmppStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * XMPP 连接 (Smack 4.1): 连接, 注册和登录, 监听, 群组和酒店聊天室. 聊天室在 conference.<服务名> 下, 昵称是自己的账号.
 */
public class XmppManager {

    /**
     * Created on first use; getInstance is synchronized, so all callers share one instance.
     */
    private static XmppManager instance;

    private XMPPTCPConnection connection;
    /**
     * Replaced by connect; roomJid, userJid and the ping target use it.
     */
    private String serviceName = "xmpp.example";
    private String account;
    /**
     * Kept here so connect can attach them to each new connection object.
     */
    private final List<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();
    private MessageListener messageListener;
    private UserStatusListener userStatusListener;
    private PresenceListener presenceListener;
    private ParticipantStatusListener participantListener;
    private PacketCollector offlineCollector;

    public static synchronized XmppManager getInstance() {
        if (instance == null) {
            instance = new XmppManager();
        }
        return instance;
    }

    /** 连接服务器 (阻塞), 连上后 ConnectionListener.connected 负责登录 */
    public synchronized void connect(Context context, String host, int port, String serviceName) {
        // Stored even when the early return below keeps the existing connection.
        this.serviceName = serviceName;
        if (connection != null && connection.isConnected()) {
            return;
        }
        // TLS is used if the server offers it, otherwise the link stays plain. No presence is sent
        // on login; getOfflineMessages sends it, so XEP-0013 retrieval can happen before the
        // server pushes stored messages.
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setHost(host).setPort(port).setServiceName(serviceName)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                .setResource("android").setSendPresence(false).build();
        connection = new XMPPTCPConnection(config);
        for (ConnectionListener listener : connectionListeners) {
            connection.addConnectionListener(listener);
        }
        try {
            connection.connect();
        } catch (Exception e) {
            // A failure only shows a toast; isConnected then stays false.
            ToastUtil.error("xmpp connect>>>" + e);
        }
    }

    /** 带内注册 (XEP-0077); 账号已存在也算成功. 0 成功, 1 服务器拒绝, 2 未连接或无应答 */
    public int login(String account, String password) {
        try {
            AccountManager manager = AccountManager.getInstance(connection);
            // Without this, Smack refuses to create an account over an unencrypted link, which
            // ifpossible allows.
            manager.sensitiveOperationOverInsecureConnection(true);
            manager.createAccount(account, password);
            return 0;
        } catch (XMPPErrorException e) {
            // The condition "conflict" means the account already exists, which counts as success.
            return e.getXMPPError().getCondition() == XMPPError.Condition.conflict ? 0 : 1;
        } catch (Exception e) {
            return 2;
        }
    }

    public boolean authenticate(String account, String password) {
        // Kept even if login fails; removeSession uses it.
        this.account = account;
        try {
            connection.login(account, password);
            return true;
        } catch (Exception e) {
            ToastUtil.error("xmpp login>>>" + e);
            return false;
        }
    }

    public boolean isConnected() {
        // Being connected but not yet logged in counts as false, so createRoom returns null then.
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    /** 断开; 关掉连接的服务的监听也不再留着 */
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
        // The next connect starts with no connection listeners; they must be added again.
        connectionListeners.clear();
    }

    public void setTimeout(int seconds) {
        // Converts seconds to milliseconds, e.g. 10 gives 10000. It needs a connection to exist.
        connection.setPacketReplyTimeout(seconds * 1000L);
    }

    /**
     * 离线消息: 服务器支持 XEP-0013 时取回并删除; 否则上线 (发出 presence) 后服务器推送离线消息, 收集到没有新消息为止.
     * 之后到达的消息留在收集器里, 由 addStanzaListener 交给监听.
     */
    public List<Message> getOfflineMessages() {
        List<Message> messages = new ArrayList<Message>();
        try {
            OfflineMessageManager offline = new OfflineMessageManager(connection);
            if (offline.supportsFlexibleRetrieval()) {
                messages.addAll(offline.getMessages());
                offline.deleteMessages();
            }
        } catch (Exception e) {
            ToastUtil.info("offline>>>" + e);
        }
        try {
            // The collector is created before presence is sent, so messages the server pushes in
            // reply are not missed.
            offlineCollector = connection.createPacketCollector(new AndFilter(new StanzaFilterImpl(null), MessageWithBodiesFilter.INSTANCE));
            connection.sendStanza(new Presence(Presence.Type.available));
            Stanza stanza;
            // Each wait is up to 1 s, so the loop ends after one second with no new message. The
            // collector stays open afterwards.
            while ((stanza = offlineCollector.nextResult(1000)) != null) {
                messages.add((Message) stanza);
            }
        } catch (Exception e) {
            ToastUtil.info("offline>>>" + e);
        }
        return messages;
    }

    public void addConnectionListener(ConnectionListener listener) {
        // A duplicate is ignored. A new listener also goes onto the current connection at once.
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
            if (connection != null) {
                connection.addConnectionListener(listener);
            }
        }
    }

    public void addReceiptListener(ReceiptReceivedListener listener) {
        DeliveryReceiptManager manager = DeliveryReceiptManager.getInstanceFor(connection);
        // Incoming receipt requests are always answered, and outgoing messages ask for receipts.
        manager.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        manager.autoAddDeliveryReceiptRequests();
        manager.addReceiptReceivedListener(listener);
    }

    public void removeReceiptListener(ReceiptReceivedListener listener) {
        if (connection != null) {
            DeliveryReceiptManager.getInstanceFor(connection).removeReceiptReceivedListener(listener);
        }
    }

    public void addPingListener(PingFailedListener listener) {
        PingManager.getInstanceFor(connection).registerPingFailedListener(listener);
    }

    public void removePingListener(PingFailedListener listener) {
        PingManager.getInstanceFor(connection).unregisterPingFailedListener(listener);
    }

    public void addChatListener(ChatManagerListener listener) {
        ChatManager.getInstanceFor(connection).addChatListener(listener);
    }

    public void removeChatListener(ChatManagerListener listener) {
        ChatManager.getInstanceFor(connection).removeChatListener(listener);
    }

    public void addRosterListener(RosterListener listener) {
        Roster.getInstanceFor(connection).addRosterListener(listener);
    }

    public void removeRosterListener(RosterListener listener) {
        Roster.getInstanceFor(connection).removeRosterListener(listener);
    }

    /** 以下四个监听加到之后加入的聊天室上 */
    public void addMessageListener(MessageListener listener) {
        // Holds one listener only; a later call replaces it. Rooms already joined keep the
        // listener they had.
        messageListener = listener;
    }

    public void addUserStatusListener(UserStatusListener listener) {
        userStatusListener = listener;
    }

    public void addPresenceListener(PresenceListener listener) {
        presenceListener = listener;
    }

    public void addParticipantListener(ParticipantStatusListener listener) {
        participantListener = listener;
    }

    public void addInvitationListener(InvitationListener listener) {
        MultiUserChatManager.getInstanceFor(connection).addInvitationListener(listener);
    }

    public void removeInvitationListener(InvitationListener listener) {
        MultiUserChatManager.getInstanceFor(connection).removeInvitationListener(listener);
    }

    public void addStanzaListener(StanzaListener listener, StanzaFilter filter) {
        // The listener is registered before the collector is drained. Only the first call after
        // getOfflineMessages receives the held messages. A NotConnectedException on one message is
        // ignored, and draining continues.
        connection.addSyncStanzaListener(listener, filter);
        if (offlineCollector != null) {
            Stanza stanza;
            while ((stanza = offlineCollector.pollResult()) != null) {
                try {
                    listener.processPacket(stanza);
                } catch (SmackException.NotConnectedException e) {
                }
            }
            offlineCollector.cancel();
            offlineCollector = null;
        }
    }

    public void removeStanzaListener(StanzaListener listener) {
        connection.removeSyncStanzaListener(listener);
    }

    public MultiUserChat joinGroupRoom(String account, String room, String title, int history, boolean persistent) {
        return createRoom(account, room, title, history, persistent);
    }

    public MultiUserChat joinRoom(String account, String room, String name, int history, boolean persistent) {
        return createRoom(account, room, name, history, persistent);
    }

    /** 加入聊天室, 没有就建一个 (群组是持久的, 酒店聊天室不是); history 是要服务器补发的历史条数 */
    public MultiUserChat createRoom(String account, String room, String roomName, int history, boolean persistent) {
        if (!isConnected()) {
            return null;
        }
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomJid(room));
        try {
            if (!muc.isJoined()) {
                // Added before joining, so history and presences sent during the join reach them.
                if (messageListener != null) muc.addMessageListener(messageListener);
                if (presenceListener != null) muc.addParticipantListener(presenceListener);
                if (participantListener != null) muc.addParticipantStatusListener(participantListener);
                if (userStatusListener != null) muc.addUserStatusListener(userStatusListener);
                DiscussionHistory discussionHistory = new DiscussionHistory();
                discussionHistory.setMaxStanzas(history);
                // The nickname is the account, with no password. True means the room was just
                // created, and only then is it configured.
                if (muc.createOrJoin(account, null, discussionHistory, connection.getPacketReplyTimeout())) {
                    Form form = muc.getConfigurationForm().createAnswerForm();
                    form.setAnswer("muc#roomconfig_persistentroom", persistent);
                    // A null name becomes the text "null".
                    form.setAnswer("muc#roomconfig_roomname", String.valueOf(roomName));
                    muc.sendConfigurationForm(form);
                }
            }
            return muc;
        } catch (Exception e) {
            ToastUtil.error("join room " + room + ">>>" + e);
            return null;
        }
    }

    /** 聊天室里的人 (昵称即账号) */
    public ArrayList<String> getMembers(MultiUserChat muc) {
        ArrayList<String> members = new ArrayList<String>();
        for (String occupant : muc.getOccupants()) {
            members.add(XmppStringUtils.parseResource(occupant));
        }
        return members;
    }

    /** 群组解散或被移出: 离开聊天室, 删掉会话 */
    public void removeSession(String room) {
        try {
            if (connection != null) {
                MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomJid(room));
                if (muc.isJoined()) {
                    muc.leave();
                }
            }
        } catch (Exception e) {
        }
        // Runs even when there is no connection or leaving failed.
        UnreadCountUtil.removeSession(AlvetiaApplication.getInstance().getDatabase(), account, room);
    }

    /**
     * 发消息. 群聊: 聊天室把消息原样 (同一 id) 发回时算发出. 单聊: 服务器按顺序处理, 消息之后的 ping 有了回答就算服务器收下了.
     * 超时或出错交给 failed.
     */
    public void sendStanza(final Message stanza, StanzaFilter filter, final StanzaListener reply, ExceptionCallback failed)
            throws SmackException.NotConnectedException, XMPPException {
        if (stanza.getType() == Message.Type.groupchat) {
            // reply fires only on a stanza that passes filter and carries this message's id.
            // Otherwise failed runs when the reply timeout passes.
            connection.sendStanzaWithResponseCallback(stanza, new AndFilter(filter, new StanzaIdFilter(stanza)), reply, failed);
        } else {
            connection.sendStanza(stanza);
            // The ping goes to the server after the message. reply receives the original message,
            // not the ping result.
            connection.sendIqWithResponseCallback(new Ping(serviceName), new StanzaListener() {
                @Override
                public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                    reply.processPacket(stanza);
                }
            }, failed);
        }
    }

    public String roomJid(String room) {
        return room + "@conference." + serviceName;
    }

    public String userJid(String user) {
        return user + "@" + serviceName;
    }
}
