/*
 * Relays XMPP delivery receipts as an app-local broadcast carrying the receipt id under
 * "stanzaId"; the sender and recipient JIDs and the receipt stanza are not used.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

/** 对方的送达回执: 广播 xmpp.received (extra "stanzaId"), 发送服务把消息标成已发送 */
public class ReceiptListenerImpl implements ReceiptReceivedListener {
    private final XmppService service;

    public ReceiptListenerImpl(XmppService service) {
        this.service = service;
    }

    @Override
    public void onReceiptReceived(String fromJid, String toJid, String receiptId, Stanza receipt) {
        Intent intent = new Intent("com.alvetia.travel.action.xmpp.received");
        // receiptId is the id of the acknowledged outgoing message, which lets receivers match it
        // to a stored message.
        intent.putExtra("stanzaId", receiptId);
        // Limits delivery to this app's own receivers.
        intent.setPackage(service.getPackageName());
        service.sendBroadcast(intent);
    }
}
