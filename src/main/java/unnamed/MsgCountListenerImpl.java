/*
 * When the progress dialog is cancelled, clears MainActivity.loadingDialog so the activity no
 * longer refers to that dialog.
 */
package unnamed;

import com.alvetia.travel.activity.MainActivity;

/**
 * 主页: 进度对话框取消后不再持有它
 */
public class MsgCountListenerImpl implements ProgressDialog.Listener {
    private MainActivity mainActivity;

    public MsgCountListenerImpl(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onCancel() {
        mainActivity.loadingDialog = null;
    }
}
