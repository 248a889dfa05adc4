/*
 * On each broadcast carrying a stanzaId, asks SendMsgService to update that message's status with
 * code 0, using the service's current send position and content type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.service.SendMsgService;

/** 对方的送达回执 (xmpp.received): 消息标成已发送 */
public class StatusReceiver extends android.content.BroadcastReceiver {
    private final SendMsgService service;

    public StatusReceiver(SendMsgService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SendMsgService.updateMessageStatusFrom(service, intent.getStringExtra("stanzaId"), 0,
                SendMsgService.getSendPosition(service), SendMsgService.getContentType2(service));
    }
}
