/*
 * Receives standard XMPP multi-user chat invitations and only shows an info toast naming the room
 * and the inviter. The room is not joined here.
 */
package unnamed;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;

/** XMPP 自带的聊天室邀请 (本应用的群邀请是 contentType 9 的消息) */
public class InvitationListenerImpl implements InvitationListener {

    public InvitationListenerImpl(XmppService service) {
    }

    @Override
    public void invitationReceived(XMPPConnection conn, MultiUserChat room, String inviter, String reason, String password,
                                   Message message) {
        ToastUtil.info("invitation to " + room.getRoom() + " from " + inviter);
    }
}
