/*
 * Passes each delivered stanza to XmppService.dealMessage as a Message, with both trailing
 * arguments set to 0.
 */
package unnamed;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/** 收到的单聊和群聊消息交给聊天服务 */
public class StanzaListenerImpl implements StanzaListener {
    private final XmppService service;

    public StanzaListenerImpl(XmppService service) {
        this.service = service;
    }

    @Override
    public void processPacket(Stanza packet) {
        // The unchecked cast throws for any non-Message stanza, so this listener only works
        // alongside a filter that admits messages alone.
        service.dealMessage((Message) packet, 0, 0);
    }
}
