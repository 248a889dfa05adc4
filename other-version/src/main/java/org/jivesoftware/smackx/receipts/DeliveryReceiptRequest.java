// 替身: asmack 的 XEP-0184 回执请求扩展
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * An extension added to a message to ask the receiver for a delivery receipt; toXML writes the
 * same element name and namespace the getters return.
 */
public class DeliveryReceiptRequest implements PacketExtension {
    public String getElementName() {
        return "request";
    }

    public String getNamespace() {
        return "urn:xmpp:receipts";
    }

    public String toXML() {
        return "<request xmlns='urn:xmpp:receipts'/>";
    }
}
