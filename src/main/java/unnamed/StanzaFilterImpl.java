/*
 * Decides which incoming stanzas reach the chat service: one-to-one chat messages, and group chat
 * messages sent by a room member.
 */
package unnamed;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.util.XmppStringUtils;

/** 聊天服务要处理的消息: 单聊和群聊里某人说的话 (不含错误回执, 聊天室自己发的通知) */
public class StanzaFilterImpl implements StanzaFilter {

    public StanzaFilterImpl(XmppService service) {
    }

    @Override
    public boolean accept(Stanza stanza) {
        // A groupchat sender with an empty resource part is the room's own address, so room
        // notices fail the length check; error and other message types never match.
        return stanza instanceof Message && (((Message) stanza).getType() == Message.Type.chat
                || ((Message) stanza).getType() == Message.Type.groupchat && XmppStringUtils.parseResource(stanza.getFrom()).length() > 0);
    }
}
