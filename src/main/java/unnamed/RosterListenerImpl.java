/*
 * Smack roster listener that writes each roster change and presence update to the debug log. The
 * service passed to the constructor is not stored.
 */
package unnamed;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterListener;

import java.util.Collection;

/** 花名册的变化 (应用不用花名册, 只记日志) */
public class RosterListenerImpl implements RosterListener {

    public RosterListenerImpl(XmppService service) {
    }

    @Override
    public void entriesAdded(Collection<String> addresses) {
        ToastUtil.debug("roster added " + addresses);
    }

    @Override
    public void entriesUpdated(Collection<String> addresses) {
        ToastUtil.debug("roster updated " + addresses);
    }

    @Override
    public void entriesDeleted(Collection<String> addresses) {
        ToastUtil.debug("roster deleted " + addresses);
    }

    @Override
    public void presenceChanged(Presence presence) {
        // Logs the sender address and the presence type, e.g. available or unavailable.
        ToastUtil.debug("presence " + presence.getFrom() + " " + presence.getType());
    }
}
