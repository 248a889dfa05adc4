/*
 * Main-looper handler that turns recording events into changes on ViewdRecordActivity's views, one
 * change per message code. Progress values are read from and stored back into the activity before
 * the bar is updated. Codes not listed are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.xmpp.ViewdRecordActivity;

/**
 * 小视频录制的界面: 10 进度 (两头向中间走), 16 显示 "上移取消", 17 显示 "松手取消", 18 隐藏提示,
 * 19 "时间太短", 20 结束并返回结果.
 */
public class RecordHandler extends Handler {
    private final ViewdRecordActivity activity;

    public RecordHandler(ViewdRecordActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                int ticks = ViewdRecordActivity.getElapsedTicks(activity);
                ViewdRecordActivity.setProgress(activity, ticks);
                // The limit mirrors elapsed ticks from the far end: with max 100 and 30 ticks,
                // progress is 30 and the secondary progress 170, and both reach 100 when ticks
                // reach max.
                ViewdRecordActivity.setProgressLimit(activity, ViewdRecordActivity.getMaxTicks(activity) * 2 - ticks);
                ViewdRecordActivity.getProgressBar(activity).setProgress(ViewdRecordActivity.getProgress(activity));
                ViewdRecordActivity.getProgressBar(activity).setSecondaryProgress(ViewdRecordActivity.getProgressLimit(activity));
                break;
            case 16:
                // 16 and 17 each show exactly one of the two hints.
                ViewdRecordActivity.getUpCancelView(activity).setVisibility(View.VISIBLE);
                ViewdRecordActivity.getTopCancelView(activity).setVisibility(View.GONE);
                break;
            case 17:
                ViewdRecordActivity.getUpCancelView(activity).setVisibility(View.GONE);
                ViewdRecordActivity.getTopCancelView(activity).setVisibility(View.VISIBLE);
                break;
            // 18 hides both hints.
            case 18:
                ViewdRecordActivity.getUpCancelView(activity).setVisibility(View.GONE);
                ViewdRecordActivity.getTopCancelView(activity).setVisibility(View.GONE);
                break;
            case 19:
                ToastUtil.showToast(activity, activity.getString(R.string.viewd_record_toast2));
                break;
            case 20:
                ViewdRecordActivity.callFinishWithResult(activity);
                break;
            default:
                break;
        }
    }
}
