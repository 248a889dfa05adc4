/*
 * Wraps the Smack XMPP calls the app needs: account registration, presence changes, roster listing
 * and edits, chat sending, room creation and leaving, and offline message retrieval. Each method
 * takes its connection or roster from the caller, and the class keeps no state beyond the
 * singleton. Addresses are built as name@domain from LYServer's XMPP and MUC domain names. Several
 * methods report failure by return value (result codes, false or null), while sendMessage,
 * addFriend and deleteFriend throw XMPPException for null inputs. Offline messages are turned into
 * LYMsg objects through LYMsg.convertFromXmpp.
 */
package com.dalsanex.axmpprock.util;

import android.util.Log;

import com.dalsanex.axmpprock.model.LYMsg;
import com.dalsanex.axmpprock.vo.LYServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.OfflineMessageManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

public class LYXmppUtil {

    /**
     * Created lazily by getInstance, and later calls return the same object.
     */
    private static LYXmppUtil lyXmppUtil;
    private static String TAG = "LYXmppUtil";

    /**
     * Return codes of createAccount. A missing connection and a server that does not answer both
     * give RESULT_CODE0.
     */
    public static int RESULT_CODE0 = 0; //与服务器连接失败
    public static int RESULT_CODE1 = 1; //注册成功
    public static int RESULT_CODE2 = 2; //账号已存在
    public static int RESULT_CODE3 = 3; //其他错误


    public static LYXmppUtil getInstance() {
        if (lyXmppUtil == null) {
            lyXmppUtil = new LYXmppUtil();
        }
        return lyXmppUtil;
    }

    /**
     * Registers the account with an in-band registration IQ and blocks until a reply arrives or
     * Smack's packet reply timeout passes.
     */
    public int createAccount(XMPPConnection mXMPPConnection, String account, String password) {
        int res;
        if (mXMPPConnection == null) {
            res = RESULT_CODE0;
            return res;
        }
        Registration reg = new Registration();
        reg.setType(IQ.Type.SET);
        reg.setTo(mXMPPConnection.getServiceName());
        reg.setUsername(account);
        reg.setPassword(password);
        reg.addAttribute("android", "geolo_createUser_android");
        // The collector is registered before sending and matches only IQ replies carrying this
        // packet's ID, so a fast reply cannot arrive before anything is listening.
        PacketFilter filter = new AndFilter(new PacketIDFilter(
                reg.getPacketID()), new PacketTypeFilter(IQ.class));
        PacketCollector collector = mXMPPConnection
                .createPacketCollector(filter);
        mXMPPConnection.sendPacket(reg);
        IQ result = (IQ) collector.nextResult(SmackConfiguration
                .getPacketReplyTimeout());
        // Stop queuing results
        collector.cancel();// 停止请求results（是否成功的结果）
        // No reply within the timeout gives 0, an IQ RESULT gives 1, an error whose text equals
        // "conflict(409)" ignoring case gives 2, and any other error gives 3.
        if (result == null) {
            Log.e(TAG, "LYXmppUtil>>>>>注册用户>>>>服务器无回应");
            res = RESULT_CODE0;
        } else if (result.getType() == IQ.Type.RESULT) {
            Log.i(TAG, "LYXmppUtil>>>>>注册用户>>>>>>>注册成功");
            res = RESULT_CODE1;

        } else {
            if (result.getError().toString()
                    .equalsIgnoreCase("conflict(409)")) {
                Log.w(TAG, "LYXmppUtil>>>>>注册用户>>>>>>>账号已存在---"
                        + result.getError().toString());
                res = RESULT_CODE2;
            } else {
                Log.e(TAG, "LYXmppUtil>>>>>注册用户>>>>>>>失败---"
                        + result.getError().toString());
                res = RESULT_CODE3;

            }
        }
        return res;
    }

    /**
     * @param con 拥有连接的连接对象
     * @param i   设置用户当前状态的代号
     */
    public void setPresence(XMPPConnection con, int i) {
        // Codes 0 to 5 are handled as labelled below. Any other code, or a null connection, sends
        // nothing.
        if (con == null) {
            return;
        }
        Presence presence = null;
        switch (i) {
            case 0:// 在线
                presence = new Presence(Presence.Type.available);
                break;
            case 1:// 和我聊天
                presence = new Presence(Presence.Type.available);
                presence.setMode(Presence.Mode.chat);
                break;
            case 2:// 隐身
                // For invisible mode, an unavailable presence goes to each roster contact one by
                // one. One more is then addressed to the user's own bare JID and sent by the
                // common send after the switch. All of them carry the same fixed packet ID.
                Roster roster = con.getRoster();

                Collection<RosterEntry> entries = roster.getEntries();
                for (RosterEntry entry : entries) {
                    presence = new Presence(Presence.Type.unavailable);
                    presence.setPacketID("ID_NOT_AVAILABLE");
                    presence.setFrom(con.getUser());
                    presence.setTo(entry.getUser());
                    if (con.isConnected())
                        con.sendPacket(presence);
                }

                presence = new Presence(Presence.Type.unavailable);
                presence.setPacketID("ID_NOT_AVAILABLE");
                presence.setFrom(con.getUser());
                presence.setTo(StringUtils.parseBareAddress(con.getUser()));

                break;
            case 3:// 繁忙
                presence = new Presence(Presence.Type.available);
                presence.setMode(Presence.Mode.dnd);
                break;
            case 4:// 离开
                presence = new Presence(Presence.Type.available);
                presence.setMode(Presence.Mode.away);
                break;
            case 5:// 离线
                // Unlike case 2, this unavailable presence has no recipient, so it goes out as a
                // general broadcast.
                presence = new Presence(Presence.Type.unavailable);
                break;

            default:
                break;
        }
        // Sent only while connected; otherwise the change is dropped without an error.
        if (presence != null && con.isConnected()) {
            con.sendPacket(presence);
        }

    }

    /**
     * 获得所有的好友信息
     */
    public ArrayList<RosterEntry> getAllEntries(Roster roster) {
        // Collects only unfiled entries, those in no group, into a new list. Entries inside groups
        // are left out, and a roster without unfiled entries gives an empty list. addFriend
        // creates entries with no groups, so friends added there show up here.
        ArrayList<RosterEntry> EntriesList = new ArrayList<RosterEntry>();

        // 获取未分组的好友
        Collection rosterEntry = roster.getUnfiledEntries();

        Iterator i = rosterEntry.iterator();
        while (i.hasNext()) {
            RosterEntry rosterentry = (RosterEntry) i.next();
            Log.i(TAG, "getAllEntries>>>>好友数据>>>>>>>：" + rosterentry.getUser()
                    + "," + rosterentry.getName() + ","
                    + rosterentry.getType().name() + ","
                    + rosterentry.getStatus() + "," + rosterentry.getGroups());
            EntriesList.add(rosterentry);
        }
        return EntriesList;
    }

    /**
     * 发送信息
     */
    public void sendMessage(XMPPConnection mXMPPConnection, String content,
                            String toUser) throws XMPPException {

        Log.i(TAG, "sendMessage>>>>>>>>content=" + content + "\r\ntoUser=="
                + toUser);

        // The checks run in this order, and the first null found is named in the exception
        // message.
        if (content == null)
            throw new XMPPException(" message is null");
        if (toUser == null)
            throw new XMPPException(" userName is null");
        if (LYServer.getXmpp_name() == null)
            throw new XMPPException(" serverName is null");
        if (mXMPPConnection == null)
            throw new XMPPException(" XMPPConnection is null");

        // Addresses toUser@xmppName as a chat message and asks for a delivery receipt.
        Message newMessage = new Message(toUser + '@' + LYServer.getXmpp_name(), Message.Type.chat);
        newMessage.setBody(content);

        newMessage.addExtension(new DeliveryReceiptRequest());

        Log.i("sendMessage", ">>>>>XmppName=" + LYServer.getXmpp_name());
        // When the connection is not authenticated, the message is not sent. A reconnect is
        // started and an XMPPException is thrown anyway, so the caller has to resend once the
        // connection recovers.
        if (mXMPPConnection.isAuthenticated()) {
            mXMPPConnection.sendPacket(newMessage);
            Log.i(TAG, "发送成功");
        } else {
            Log.i(TAG, "发送失败,重新链接");
            mXMPPConnection.connect();

            throw new XMPPException();
        }

    }

    /**
     * Adds userName@xmppName to the roster under the display name name with no groups; Smack's
     * createEntry also requests a presence subscription.
     */
    public boolean addFriend(Roster roster, String userName, String name)
            throws XMPPException {

        if (userName == null)
            throw new XMPPException(" userName is null");
        if (name == null)
            throw new XMPPException(" friend name is null");
        if (LYServer.getXmpp_name() == null)
            throw new XMPPException("serverName is null");
        if (roster == null)
            throw new XMPPException(" roster is null");

        // Null arguments throw, but a failure while creating the entry is only printed and
        // reported as false.
        try {
            roster.createEntry(userName + '@' + LYServer.getXmpp_name(), name,
                    null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Removes name@xmppName from the roster. It returns true even when no such entry exists, and
     * false only when lookup or removal throws.
     */
    public boolean deleteFriend(Roster roster, String name)
            throws XMPPException {

        if (name == null)
            throw new XMPPException(" userName is null");
        if (LYServer.getXmpp_name() == null)
            throw new XMPPException(" serverName is null");
        if (roster == null)
            throw new XMPPException(" roster is null");

        String userName = name + '@' + LYServer.getXmpp_name();


        Log.e("delete", ">>>deleteFriend>>>userName>>>>" + userName);
        try {
            RosterEntry rosterEntry = roster.getEntry(userName);
            if (rosterEntry != null) {
                roster.removeEntry(rosterEntry);
            } else {
                Log.e("delete", ">>>deleteFriend>>> 花名册中不存在这个人");

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("delete", ">>>deleteFriend>>>>Exception>>>>>>" + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Creates the persistent room roomName@mucName, joined with roomName as the creator's nickname
     * and owned by the current user. Returns null for a null connection, name or MUC domain, or
     * when any step throws.
     */
    public MultiUserChat createMucRoom(XMPPConnection connection, String roomName) {

        MultiUserChat multiUserChat = null;

        if (connection == null) {
            return null;
        }


        if (roomName == null) {
            return null;
        }

        if (LYServer.getMuc_name() == null)
            return null;


        try {
            multiUserChat = new MultiUserChat(connection, roomName + '@'
                    + LYServer.getMuc_name());

            // 创建这个聊天室
            multiUserChat.create(roomName);

            // 获得表单
            Form form = multiUserChat.getConfigurationForm();
            // 根据原始表单创建一个要提交的新表单。
            Form submitForm = form.createAnswerForm();
            // 向要提交的表单添加默认答复
            Iterator<FormField> fields = form.getFields();

            // The answer form starts from the server's defaults for each non-hidden field that has
            // a variable name, and the options below then override them.
            while (fields.hasNext()) {

                FormField field = fields.next();

                if (!"hidden".equals(field.getType())
                        && field.getVariable() != null) {
                    // 设置默认值作为答复

                    submitForm.setDefaultAnswer(field.getVariable());
                }
            }

            // The owner list holds only the connection's full user JID.
            List<String> owners = new ArrayList<String>();
            owners.add(connection.getUser());// 用户JID
            submitForm.setAnswer("muc#roomconfig_persistentroom", true);// 设置聊天室是持久聊天室，即将要被保存下来
            submitForm.setAnswer("muc#roomconfig_membersonly", false);// 是否必须邀请
            submitForm.setAnswer("muc#roomconfig_allowinvites", true);// 是否允许普通用户邀请
            submitForm.setAnswer("x-muc#roomconfig_canchangenick", true);// 是否允许普通用户改变昵称
            submitForm.setAnswer("x-muc#roomconfig_registration", false);// 是否允许注册
            submitForm.setAnswer("muc#roomconfig_roomowners", owners);// 拥有者
            multiUserChat.sendConfigurationForm(submitForm);// 发送已完成的表单（有默认值）到服务器来配置聊天室
        } catch (Exception e) {
            e.printStackTrace();
            // An exception after create succeeded still returns null, even though the room may
            // already have been created on the server.
            multiUserChat = null;
        }

        return multiUserChat;
    }

    /**
     * Returns true only when the connection is connected and authenticated and leave did not
     * throw. Any exception, including one caused by a null argument, gives false.
     */
    public boolean leaveMucGroup(XMPPConnection xmppConnection, MultiUserChat room) {
        try {
            if (xmppConnection.isConnected()) {
                if (xmppConnection.isAuthenticated()) {
                    room.leave();
                    Log.i("发送", "room---222");
                    return true;
                }

            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 返回离线消息
     */
    public List<LYMsg> getOfflineMessage(XMPPConnection connection) {
        // The returned list is never null and may be empty.
        List<LYMsg> msgList = new ArrayList<>();
        OfflineMessageManager offlineMessageManager;
        Log.i("离线消息", "111111111111111111");
        offlineMessageManager = new OfflineMessageManager(connection);
        try {
            Iterator<Message> it = offlineMessageManager.getMessages();
            System.out.println(offlineMessageManager.supportsFlexibleRetrieval());
            System.out.println("离线消息数量: " + offlineMessageManager.getMessageCount());
            // Each offline message goes through LYMsg.convertFromXmpp, so messages with JSON
            // bodies come back as incoming messages addressed to the logged-in user.
            while (it.hasNext()) {
                Message message = it.next();
                System.out.println("收到离线消息, Received from 【" + message.getFrom()
                        + "】 message: " + message.getBody());
                msgList.add(LYMsg.convertFromXmpp(message));
                Log.i("离线消息", "---" + message.toString());
            }
            // 处理完之后删除离线消息
            offlineMessageManager.deleteMessages();
        } catch (Exception e) {
            // Server-side deletion runs only after every message has been converted. If anything
            // throws earlier, the messages stay on the server and the list holds those converted
            // so far.
            e.printStackTrace();
        }
        return msgList;
    }


}
