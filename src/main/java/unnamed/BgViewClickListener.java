package unnamed;

import android.view.View;
import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 点背景遮罩收起发布菜单
 */
public class BgViewClickListener implements View.OnClickListener {
    private final NearDynamicFragment fragment;

    public BgViewClickListener(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Tapping the dim background only closes the menu.
     */
    @Override
    public void onClick(View v) {
        fragment.actionMenu.close(true);
    }
}
