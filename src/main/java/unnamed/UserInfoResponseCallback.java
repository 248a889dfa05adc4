/*
 * Writes the user info reply to the debug log and does nothing else; the service argument is not
 * kept.
 */
package unnamed;

import com.alvetia.travel.service.XmppService;

/** 聊天服务登录后取的用户资料: 只记日志 */
public class UserInfoResponseCallback extends ResponseCallback {

    public UserInfoResponseCallback(XmppService service) {
    }

    @Override
    public void onResponse(String response) {
        ToastUtil.debug("user info " + response);
    }
}
