/*
 * Wraps the runtime permission check. If the permission is already granted, the callback runs at
 * once. Otherwise a system request is made with REQUEST_CODE, the callback is not invoked here,
 * and the result arrives in the activity's onRequestPermissionsResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限: 已有时直接回调; 没有时向系统申请 (请求码 77), 结果由 Activity 的 onRequestPermissionsResult 处理.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 77;

    public interface Callback {
        void onGranted();
    }

    /** showRationale: 用户拒绝过时先提示 rationale. */
    public static void request(Context context, String permission, String rationale, boolean showRationale, Callback callback) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        // A request needs an Activity. So a non-activity context that lacks the permission ends
        // here with no callback and no request.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        // The rationale toast appears only when showRationale is set and the system reports that
        // the user declined before. The request is made in either case.
        if (showRationale && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ToastUtil.show(activity, rationale);
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Same behaviour as request, offered as a second entry point.
     */
    public static void requestPermission(Context context, String permission, String rationale, boolean showRationale,
                                         Callback callback) {
        request(context, permission, rationale, showRationale, callback);
    }
}
