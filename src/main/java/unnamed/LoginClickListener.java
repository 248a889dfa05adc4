package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;

/**
 * 游客去登录
 */
public class LoginClickListener implements View.OnClickListener {
    private final DynamicListFragment fragment;

    public LoginClickListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getBaseActivity() != null) {
            fragment.getBaseActivity().toLogin();
        }
    }
}
