package unnamed;

import android.app.Activity;
import android.view.View;

/** 返回: 关闭页面 */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes the page with whatever result is already set.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
