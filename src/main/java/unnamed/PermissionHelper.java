package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * 运行时权限: 已有时直接回调, 否则向系统申请 (请求码 77, 结果在 onRequestPermissionsResult)
 */
public class PermissionHelper {

    public interface Callback {
        void onGranted();
    }

    public static void request(Context context, String permission, String rationale, boolean showRationale, Callback callback) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        Activity activity = (Activity) context;
        if (showRationale && !TextUtils.isEmpty(rationale) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ToastUtil.show(context, rationale);
        }
        ActivityCompat.requestPermissions(activity, new String[] {permission}, 77);
    }
}
