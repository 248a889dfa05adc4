/*
 * Receiver owned by the chat service. The group-update action reloads groups and rooms on a new
 * thread. Any other action restarts the service login, but only when the connection manager
 * reports no connection.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseBrocastReceiver;
import com.alvetia.travel.service.XmppService;

/** 聊天服务的广播: update.group 重新进群和聊天室, xmpp.reconnection 重新连接 */
public class BrocastReceiverImpl extends BaseBrocastReceiver {
    private final XmppService service;

    public BrocastReceiverImpl(XmppService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.alvetia.travel.action.update.group".equals(intent.getAction())) {
            // onReceive runs on the main thread, so the group load gets its own thread.
            new Thread() {
                @Override
                public void run() {
                    service.loadGroupsAndRooms();
                }
            }.start();
        } else if (!XmppManager.getInstance().isConnected()) {
            // loggedIn is cleared first, then the service is started again with the stored account
            // and the password string resource; a connected client ignores the broadcast.
            service.loggedIn = false;
            service.startService(new Intent(service, XmppService.class)
                    .putExtra(XmppService.EXTRA_USER_NAME, UserPrefs.getString("account"))
                    .putExtra(XmppService.EXTRA_PASSWORD, service.getString(R.string.xmpp_password)));
        }
    }
}
