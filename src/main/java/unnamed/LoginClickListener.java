/*
 * Sends a guest to login from either the dynamic list or the message list fragment; both
 * constructors store into the same BaseFragment field, so onClick has one path.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.activity.xmpp.MsgListFragment;
import com.alvetia.travel.base.BaseFragment;

/**
 * 游客去登录
 */
public class LoginClickListener implements View.OnClickListener {
    private final BaseFragment fragment;

    public LoginClickListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public LoginClickListener(MsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When the fragment has no base activity, the click is ignored.
        if (fragment.getBaseActivity() != null) {
            fragment.getBaseActivity().toLogin();
        }
    }
}
