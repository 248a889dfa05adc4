/*
 * Result handler for one feedback message upload: it reports back through onMessageSent with the
 * message id and list index it was built with, passing status 0 and the returned content on
 * success, or status 2 and null content otherwise.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.FeedBackChatActivity;
import com.alvetia.travel.model.FeedbackChatModel;

/** 意见反馈发出的结果: 成功 (图片带回地址) 标成已发送, 否则发送失败 */
public class FeedbackSendCallback extends ResponseCallback {
    private final FeedBackChatActivity activity;
    private final int messageId;
    private final int index;

    public FeedbackSendCallback(FeedBackChatActivity activity, int messageId, int index) {
        this.activity = activity;
        this.messageId = messageId;
        this.index = index;
    }

    @Override
    public void onResponse(String response) {
        FeedbackChatModel model = new JsonParser().parse(response, FeedbackChatModel.class);
        // Success needs a parsed model, result code 1000 and non-null data; unparsable JSON falls
        // to the failure branch.
        if (model != null && model.getResultCode() == 1000 && model.getData() != null) {
            activity.onMessageSent(messageId, 0, index, model.getData().getContent());
        } else {
            activity.onMessageSent(messageId, 2, index, null);
        }
    }

    @Override
    public void onError(String error) {
        // Transport errors take the same status-2 path as a bad response.
        activity.onMessageSent(messageId, 2, index, null);
    }
}
