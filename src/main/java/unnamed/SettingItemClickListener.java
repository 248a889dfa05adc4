/*
 * Handles a tap on a settings row by its position. Rows 0 and 2 start activities named by a class
 * string, and row 1 starts the suggestions screen. Row 3 queues a cache-clearing task for the
 * app's cache directory on the activity's executor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.mine.setting.SettingActivity;
import com.alvetia.travel.activity.mine.setting.SuggestionsActivity;

/**
 * 设置页的行 (R.array.setting_list_names): 账户设置, 意见反馈, 关于, 清理缓存
 */
public class SettingItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Resolved by name through setClassName, so a wrong string only fails when the row is tapped.
     */
    private static final String ACCOUNT_MANAGE = "com.alvetia.travel.activity.mine.setting.AccountManageActivity";
    private static final String ABOUT = "com.alvetia.travel.activity.mine.setting.AboutApplicationActivity";
    private SettingActivity activity;

    public SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.startActivity(new Intent().setClassName(activity, ACCOUNT_MANAGE));
                break;
            case 1:
                activity.startActivity(new Intent(activity, SuggestionsActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent().setClassName(activity, ABOUT));
                break;
            case 3:
                // Clearing runs only while the activity's cacheClearable flag is set; any other
                // position does nothing.
                if (activity.cacheClearable) {
                    activity.executor.execute(activity.new ClearCacheTask(activity.getCacheDir().getPath()));
                }
                break;
            default:
                break;
        }
    }
}
