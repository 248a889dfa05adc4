/*
 * Follows the chat server connection for the XMPP service. When a connection is made it starts the
 * login. After authentication it sets loggedIn and registers the listeners. Closing, an error or a
 * failed reconnect clear the logged-in state or report the connection as lost. Each state change
 * is sent as an app-local broadcast, either connected or not connected.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

/**
 * 连接的状态: 连上就注册并登录, 登录后加监听, 取离线消息, 进群; 广播 xmpp.connected / xmpp.notconnected.
 * 账号在别处登录 (conflict) 时发通知.
 */
public class ConnectionListenerImpl implements ConnectionListener {
    private final XmppService service;

    public ConnectionListenerImpl(XmppService service) {
        this.service = service;
    }

    @Override
    public void connected(XMPPConnection connection) {
        // Connecting and logging in are separate steps: this callback only starts the login, and
        // authenticated runs once the login has succeeded.
        service.login();
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        // loggedIn is set before registerListeners and the connected broadcast, so code that
        // reacts to the broadcast already sees the service as logged in.
        service.loggedIn = true;
        service.registerListeners();
        broadcast("com.alvetia.travel.action.xmpp.connected");
    }

    @Override
    public void connectionClosed() {
        service.loggedIn = false;
        broadcast("com.alvetia.travel.action.xmpp.notconnected");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        service.loggedIn = false;
        // A stream error with the conflict condition means the server ended this session because
        // the same account connected elsewhere; that case also shows the kicked notification
        // before the not-connected broadcast.
        if (e instanceof XMPPException.StreamErrorException
                && ((XMPPException.StreamErrorException) e).getStreamError().getCondition() == StreamError.Condition.conflict) {
            service.showKickedNotification();
        }
        broadcast("com.alvetia.travel.action.xmpp.notconnected");
    }

    @Override
    public void reconnectionSuccessful() {
        // The loggedIn flag is not changed here; it is set again when authenticated runs.
        broadcast("com.alvetia.travel.action.xmpp.connected");
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionFailed(Exception e) {
        broadcast("com.alvetia.travel.action.xmpp.notconnected");
    }

    private void broadcast(String action) {
        // setPackage limits the broadcast to receivers inside this app.
        service.sendBroadcast(new Intent(action).setPackage(service.getPackageName()));
    }
}
