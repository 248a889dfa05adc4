package unnamed;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/** 聊天服务要处理的消息: 单聊和群聊 (不含错误回执等) */
public class StanzaFilterImpl implements StanzaFilter {

    public StanzaFilterImpl(XmppService service) {
    }

    @Override
    public boolean accept(Stanza stanza) {
        return stanza instanceof Message && (((Message) stanza).getType() == Message.Type.chat
                || ((Message) stanza).getType() == Message.Type.groupchat);
    }
}
