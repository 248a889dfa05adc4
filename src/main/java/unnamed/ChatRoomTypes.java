/*
 * Builds the pieces of an outgoing XMPP chat message. createBody fills an XMPPBody whose sender
 * nickname and avatar always come from the logged-in user's preferences. createMessage makes the
 * Smack stanza addressed by room type, and createInvite wraps a group's JID, avatar and title.
 * roomType 0 means a one-to-one chat in both builders; any other value means a group or room.
 */
package unnamed;

import com.alvetia.travel.model.GroupInviteModel;
import com.alvetia.travel.model.XMPPBody;

import org.jivesoftware.smack.packet.Message;

/** 要发出的聊天消息: body (发送人的昵称头像取自登录用户; 群聊另带群名和群头像), stanza, 群邀请 */
public class ChatRoomTypes {

    public static XMPPBody createBody(int ver, int burnState, int contentType, String content, String time, int recordTime,
                                      int burnTime, int roomType, String nickName, String avatar) {
        XMPPBody.DataEntity data = new XMPPBody.DataEntity();
        data.setContentType(contentType);
        data.setContent(content);
        data.setTime(time);
        data.setBurnState(burnState);
        // The burn time is kept only when burn-after-reading is on: burnState 1 with burnTime 10
        // stores 10, and burnState 0 with burnTime 10 stores 0.
        data.setBurnTime(burnState == 1 ? burnTime : 0);
        data.setRecordTime(recordTime);
        data.setNickName(UserPrefs.getString("nickname"));
        data.setAvatar(UserPrefs.getString("avatar"));
        // For group messages the nickName and avatar arguments become the group's name and avatar.
        // For a one-to-one chat (roomType 0) they are not written at all.
        if (roomType != 0) {
            data.setGroupName(nickName);
            data.setGroupAvatar(avatar);
        }
        XMPPBody body = new XMPPBody();
        body.setVer(ver);
        body.setOs("android");
        body.setData(data);
        return body;
    }

    /** 单聊发给 to@服务名, 群和聊天室发给 to@conference.服务名; id 为空时 Smack 生成 */
    public static Message createMessage(int roomType, String id, String chatType, String from, String to) {
        XmppManager manager = XmppManager.getInstance();
        // roomType 0 sends a chat-type stanza to the user's JID. Every other roomType sends a
        // groupchat stanza to the room JID built by XmppManager.
        Message message = new Message(roomType == 0 ? manager.userJid(to) : manager.roomJid(to),
                roomType == 0 ? Message.Type.chat : Message.Type.groupchat);
        // A null or empty id leaves the stanza id as Smack assigned it. A non-empty id replaces
        // it.
        if (id != null && id.length() > 0) {
            message.setStanzaId(id);
        }
        return message;
    }

    public static GroupInviteModel createInvite(String groupId, String avatar, String title) {
        GroupInviteModel invite = new GroupInviteModel();
        invite.setGroupJID(groupId);
        invite.setAvatar(avatar);
        invite.setTitle(title);
        return invite;
    }
}
