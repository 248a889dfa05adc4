/*
 * Finishes whichever activity it was built with when the bound view is clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏左按钮: 关闭页面
 */
public class TopBarBackListener implements View.OnClickListener {

    private final Activity activity;

    public TopBarBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
