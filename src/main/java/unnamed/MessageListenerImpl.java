/*
 * Reacts to each group chat message only by passing its sender to the debug toast helper; the
 * message body is not read here.
 */
package unnamed;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/** 聊天室的消息 (内容由 StanzaListenerImpl 处理) */
public class MessageListenerImpl implements MessageListener {

    public MessageListenerImpl(XmppService service) {
    }

    @Override
    public void processMessage(Message message) {
        ToastUtil.debug("muc message from " + message.getFrom());
    }
}
