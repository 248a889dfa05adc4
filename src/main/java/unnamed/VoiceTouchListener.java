/*
 * Stores a copy of every touch, and its view, on the chat page. With RECORD_AUDIO granted, the
 * activity's onTouchEvent handles the event and decides the return value. Otherwise only
 * ACTION_DOWN requests the permission, so one press asks once, and the event is consumed.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 按住说话: 有录音权限就交给页面处理, 没有就先申请 (请求码 77) */
public class VoiceTouchListener implements View.OnTouchListener {
    private final ChattingActivity activity;

    public VoiceTouchListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A copy is kept because Android recycles the original event after dispatch.
        ChattingActivity.setTouchEvent(activity, MotionEvent.obtain(event));
        ChattingActivity.setVoiceTouchView(activity, v);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return activity.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionHelper.REQUEST_CODE);
        }
        return true;
    }
}
