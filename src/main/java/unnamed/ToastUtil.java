/*
 * Shows short toasts from any thread and writes debug, info and error logs under one tag. The
 * alias methods each route to show, log, info or error.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alvetia.travel.application.AlvetiaApplication;

/**
 * 提示和日志.
 */
public class ToastUtil {
    private static final String TAG = "Alvetia";

    public static void show(final Context context, final String text) {
        // A null context or null text is dropped without a toast.
        if (context == null || text == null) return;
        if (Looper.myLooper() == null) { // 后台线程 (如 Smack 回调发送结果) 里不能弹, 交给主线程
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The reposted call runs on the main thread, where myLooper is set, so this
                    // time it shows the toast instead of posting again.
                    show(context, text);
                }
            });
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        show(AlvetiaApplication.getInstance(), text);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        error(msg);
    }
}
