/*
 * Serves one of two callers, chosen by the constructor. For the group fragment it ends the refresh
 * and load-more indicators and passes the response on for parsing. For the XMPP service it parses
 * the group list and joins each room on a background thread.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.GroupFragment;
import com.alvetia.travel.model.GroupListModel;
import com.alvetia.travel.service.XmppService;

/** 自己的群组 (本地还没有时从服务器取): 逐个加入; 群组页面: 显示这一页的群组 */
public class GroupListResponseCallback extends ResponseCallback {
    private XmppService service;

    public GroupListResponseCallback(XmppService service) {
        this.service = service;
    }

    private GroupFragment fragment;

    public GroupListResponseCallback(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (fragment != null) {
            fragment.refreshLayout.refreshComplete();
            fragment.listView.onLoadMoreComplete(true);
            fragment.parseGroupList(response);
            // Returning here means the join path below never runs for the fragment.
            return;
        }
        final GroupListModel model = new JsonParser().parse(response, GroupListModel.class);
        // Only result code 1000 with a non-null list triggers joins. Anything else is dropped
        // without a report.
        if (service == null || model == null || model.getResultCode() != 1000 || model.getData() == null
                || model.getData().getList() == null) {
            return;
        }
        // The account is read once on the calling thread and captured by the worker.
        final String account = UserPrefs.getString("account");
        // Joins run off the calling thread, one room after another in list order.
        new Thread() {
            @Override
            public void run() {
                for (GroupListModel.DataEntity.ListEntity group : model.getData().getList()) {
                    XmppManager.getInstance().joinGroupRoom(account, group.getRoomJID(), group.getTitle(), 0, true);
                }
            }
        }.start();
    }

    @Override
    public void onError(String error) {
        if (fragment != null) {
            fragment.refreshLayout.refreshComplete();
            // Passes false where the success path passes true.
            fragment.listView.onLoadMoreComplete(false);
            fragment.showError(0, "");
        }
    }
}
