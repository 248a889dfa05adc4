package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限: 已有时回调 onGranted, 否则向用户申请 (请求码 77, 结果在 Activity.onRequestPermissionsResult)
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 77;

    public interface PermissionCallback {
        void onGranted();
    }

    public static void requestPermission(Context context, String permission, String rationale, boolean showRationale,
                                         PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        if (showRationale && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            ToastUtil.show(context, rationale);
        }
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, REQUEST_CODE);
    }
}
