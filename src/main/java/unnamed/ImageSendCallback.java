/*
 * Puts an uploaded file's URL into a chat message body. Location messages (content type 3) keep
 * their JSON and get the URL as the place image. Every other type goes to the parent's handling.
 */
package unnamed;

import com.alvetia.travel.model.PoiInfoModel;
import com.alvetia.travel.model.XMPPBody;
import com.alvetia.travel.service.SendMsgService;

import org.jivesoftware.smack.packet.Message;

/** 图片, 位置截图上传完: 图片消息的内容换成地址, 位置消息的截图换成地址, 然后发出 */
public class ImageSendCallback extends TextSendCallback {

    public ImageSendCallback(SendMsgService service, int position, int roomType, Message stanza, XMPPBody body, int contentType) {
        super(service, position, roomType, stanza, body, contentType);
    }

    @Override
    void onUploaded(String url) {
        // For content type 3, the content is a place serialized as JSON. Only its image field is
        // replaced by the URL, and the rest of the place is written back unchanged.
        if (body.getData().getContentType() == 3) {
            JsonParser parser = new JsonParser();
            PoiInfoModel poi = parser.fromJson(body.getData().getContent(), PoiInfoModel.class);
            poi.setImg(url);
            body.getData().setContent(parser.toJson(poi));
        } else {
            super.onUploaded(url);
        }
    }
}
