/*
 * Called on each new chat, local or remote; it logs the participant through ToastUtil.info and
 * does nothing else.
 */
package unnamed;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

/** 新的单聊会话 (消息本身由 StanzaListenerImpl 处理) */
public class ChatManagerListenerImpl implements ChatManagerListener {

    public ChatManagerListenerImpl(XmppService service) {
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        ToastUtil.info("chat with " + chat.getParticipant());
    }
}
