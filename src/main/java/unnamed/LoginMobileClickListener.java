/*
 * Inherits MemberClickListener unchanged, so a click opens the profile of the chat's other party.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 换了会话 (通知打开) 后的右上角: 对方的资料 */
public class LoginMobileClickListener extends MemberClickListener {

    public LoginMobileClickListener(ChattingActivity activity) {
        super(activity);
    }
}
