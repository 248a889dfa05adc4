/*
 * Handles the publish-activity button on the main screen. It closes the publish menu and both
 * overlays, then sends guests to login. Otherwise it shows a picker built from
 * MainActivity.activities and opens the publish screen, named by a class-name string, with the
 * picked type's ID and default title.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.model.PublicActivitesModels;

import java.util.List;

/**
 * 主页发布菜单: 发布活动 (游客先去登录), 先选活动类型
 */
public class ActivityPublishClickListener implements View.OnClickListener {
    MainActivity mainActivity;
    private final String publishScreen;

    public ActivityPublishClickListener(MainActivity activity) {
        this(activity, "com.alvetia.travel.activity.mine.activity.PublishActivitiesActivity");
    }

    /**
     * Package-private so that a different target screen name can be passed in.
     */
    ActivityPublishClickListener(MainActivity activity, String publishScreen) {
        this.mainActivity = activity;
        this.publishScreen = publishScreen;
    }

    @Override
    public void onClick(View v) {
        // The menu and overlays are cleared before the login check, so they are gone on both
        // paths.
        mainActivity.publishMenu.close(false);
        mainActivity.bgView.setVisibility(View.GONE);
        mainActivity.blurView.setVisibility(View.GONE);
        if (mainActivity.isFree()) {
            mainActivity.toLogin();
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(mainActivity, publishScreen);
        start(intent);
    }

    /** 选一种活动 (MainActivity.activities), 发布页带上它的类型和默认标题 */
    void start(final Intent intent) {
        final List<PublicActivitesModels.DataEntity> types = mainActivity.activities;
        // names keeps the order of types, so the dialog's which index picks the matching entry. An
        // empty list gives a dialog with no items.
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).getName();
        }
        new AlertDialog.Builder(mainActivity).setTitle(R.string.main_publish_activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Extras are added only when an item is tapped. Closing the dialog without a pick
                // starts nothing.
                intent.putExtra("ACTIVITE_ID", types.get(which).getTypeID());
                intent.putExtra("ACTIVITE_NAME", types.get(which).getDefaultTitle());
                mainActivity.startActivity(intent);
            }
        }).show();
    }
}
