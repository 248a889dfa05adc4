package unnamed;

import com.alvetia.travel.model.GroupListModel;
import com.alvetia.travel.service.XmppService;

/** 自己的群组 (本地还没有时从服务器取): 逐个加入 */
public class GroupListResponseCallback extends ResponseCallback {
    private XmppService service;

    public GroupListResponseCallback(XmppService service) {
        this.service = service;
    }

    @Override
    public void onResponse(String response) {
        final GroupListModel model = new JsonParser().parse(response, GroupListModel.class);
        if (service == null || model == null || model.getResultCode() != 1000 || model.getData() == null
                || model.getData().getList() == null) {
            return;
        }
        final String account = UserPrefs.getString("account");
        new Thread() {
            @Override
            public void run() {
                for (GroupListModel.DataEntity.ListEntity group : model.getData().getList()) {
                    XmppManager.getInstance().joinGroupRoom(account, group.getRoomJID(), group.getTitle(), 0, true);
                }
            }
        }.start();
    }
}
