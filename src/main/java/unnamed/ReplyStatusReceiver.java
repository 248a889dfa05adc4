/*
 * Turns each reply stanza this listener receives into a status update, in SendMsgService, of the
 * message with the same stanza id.
 */
package unnamed;

import com.alvetia.travel.service.SendMsgService;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/** 消息已被服务器收下 (或聊天室发回): 标成已发送; 带错误的回答标成失败 */
public class ReplyStatusReceiver implements StanzaListener {
    private final SendMsgService service;

    public ReplyStatusReceiver(SendMsgService service) {
        this.service = service;
    }

    @Override
    public void processPacket(Stanza packet) {
        // Status is 0 when the reply has no error and 2 when it carries one; send position and
        // content type come from the service's current fields at reply time, not from the packet.
        SendMsgService.updateMessageStatusFrom(service, packet.getStanzaId(), packet.getError() == null ? 0 : 2,
                SendMsgService.getSendPosition(service), SendMsgService.getContentType2(service));
    }
}
