/*
 * Turns group chat join and leave events into broadcasts sent by the XMPP service. Each
 * participant address is split with XmppStringUtils. The local part goes into extra "room" and the
 * resource into extra "name".
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smackx.muc.DefaultParticipantStatusListener;
import org.jxmpp.util.XmppStringUtils;

/** 有人进出聊天室: 广播 xmpp.mul.join / left (extra "room" 聊天室, "name" 昵称即账号), 聊天页面加一条提示 */
public class ParticipantListenerImpl extends DefaultParticipantStatusListener {
    private final XmppService service;

    public ParticipantListenerImpl(XmppService service) {
        this.service = service;
    }

    @Override
    public void joined(String participant) {
        broadcast("com.alvetia.travel.action.xmpp.mul.join", participant);
    }

    @Override
    public void left(String participant) {
        broadcast("com.alvetia.travel.action.xmpp.mul.left", participant);
    }

    private void broadcast(String action, String participant) {
        Intent intent = new Intent(action);
        intent.putExtra("room", XmppStringUtils.parseLocalpart(participant));
        intent.putExtra("name", XmppStringUtils.parseResource(participant));
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(service.getPackageName());
        service.sendBroadcast(intent);
    }
}
