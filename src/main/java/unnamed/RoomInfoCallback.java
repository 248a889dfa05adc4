/*
 * Handles the join-group reply for GroupFragment: result code 1000 opens the chat; anything else
 * passes the code and message to fragment.showError.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.GroupFragment;
import com.alvetia.travel.model.Base;

/** 加入酒店圈群组: 成功后打开群聊 */
public class RoomInfoCallback extends ResponseCallback {
    private final GroupFragment fragment;

    public RoomInfoCallback(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        LoadingDialog2.dismiss();
        Base result = new JsonParser().parse(response, Base.class);
        if (result != null && result.getResultCode() == 1000) {
            fragment.openChat();
        } else {
            // An unparseable reply becomes code 0 with an empty message, the same values the
            // network-failure path below uses.
            fragment.showError(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        LoadingDialog2.dismiss();
        fragment.showError(0, "");
    }
}
