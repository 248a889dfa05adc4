/*
 * Smack exception callback for one sent message: when sending fails with an exception, it asks
 * SendMsgService to set that stanza's status to 2, passing the list position and the body's
 * content type so the matching row can be updated.
 */
package unnamed;

import com.alvetia.travel.model.XMPPBody;
import com.alvetia.travel.service.SendMsgService;

import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.packet.Message;

/** 发出的消息没有回答 (超时, 断线): 标成失败 */
public class SendStanzaListener implements ExceptionCallback {
    private final SendMsgService service;
    private final Message stanza;
    private final int position;
    private final XMPPBody body;

    public SendStanzaListener(SendMsgService service, Message stanza, int position, XMPPBody body) {
        this.service = service;
        this.stanza = stanza;
        this.position = position;
        this.body = body;
    }

    @Override
    public void processException(Exception exception) {
        SendMsgService.updateMessageStatusFrom(service, stanza.getStanzaId(), 2, position, body.getData().getContentType());
    }
}
