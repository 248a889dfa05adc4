/*
 * Finishes sending a voice or short-video message after its file upload. On success it puts the
 * first returned URL into the message body and broadcasts a refresh with that content and the
 * stanza id. It then calls send2 with true; a bad reply or an error calls send2 with false.
 */
package unnamed;

import com.alvetia.travel.model.UpLoadFileModel;
import com.alvetia.travel.model.XMPPBody;
import com.alvetia.travel.service.SendMsgService;

import org.jivesoftware.smack.packet.Message;

/** 语音, 小视频上传完: 消息内容换成文件地址后发出; 上传失败则标成失败 */
public class TextSendCallback extends ResponseCallback {
    final SendMsgService service;
    final int position;
    final int roomType;
    final Message stanza;
    final XMPPBody body;

    public TextSendCallback(SendMsgService service, int position, int roomType, Message stanza, XMPPBody body, int contentType) {
        this.service = service;
        this.position = position;
        this.roomType = roomType;
        this.stanza = stanza;
        this.body = body;
    }

    @Override
    public void onResponse(String response) {
        UpLoadFileModel model = new JsonParser().parse(response, UpLoadFileModel.class);
        // A code other than 1000, or an absent or empty URL list, counts as a failed upload.
        if (model == null || model.getResultCode() != 1000 || model.getData() == null || model.getData().isEmpty()) {
            service.send2(position, roomType, false, stanza, body);
            return;
        }
        onUploaded(model.getData().get(0));
        // Runs after onUploaded, so the broadcast carries the URL instead of the old content.
        SendMsgService.sendRefreshBroadcastFrom(service, body.getData().getContent(), stanza.getStanzaId());
        service.send2(position, roomType, true, stanza, body);
    }

    void onUploaded(String url) {
        body.getData().setContent(url);
    }

    @Override
    public void onError(String error) {
        service.send2(position, roomType, false, stanza, body);
    }
}
