/*
 * When the XMPP server stops answering pings, broadcasts the reconnection action so the service
 * can reconnect.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smackx.ping.PingFailedListener;

/** 服务器不回 ping: 连接断了, 请服务重连 */
public class PingFailedListenerImpl implements PingFailedListener {
    private final XmppService service;

    public PingFailedListenerImpl(XmppService service) {
        this.service = service;
    }

    @Override
    public void pingFailed() {
        // setPackage limits delivery to receivers inside this app.
        service.sendBroadcast(new Intent("com.alvetia.travel.action.xmpp.reconnection").setPackage(service.getPackageName()));
    }
}
