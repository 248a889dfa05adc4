/*
 * Listens for presence changes in a group chat and only logs the sender and presence type through
 * ToastUtil.debug; the service given to the constructor is not kept.
 */
package unnamed;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.PresenceListener;
import org.jivesoftware.smack.packet.Presence;

/** 聊天室里的人上下线 (进出通知由 ParticipantListenerImpl 发) */
public class PresenceListenerImpl implements PresenceListener {

    public PresenceListenerImpl(XmppService service) {
    }

    @Override
    public void processPresence(Presence presence) {
        ToastUtil.debug("muc presence " + presence.getFrom() + " " + presence.getType());
    }
}
