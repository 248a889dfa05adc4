package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvetia.travel.R;

/**
 * 定位 (替身): 位置取自设置 (字符串资源 location_*), 存入 PreferenceUtil, 再在主线程上通知监听者.
 */
public class CacheManager {
    private static CacheManager instance;

    public interface Listener {
        void onLocated(String latitude, String longitude, String city);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean forceRefresh = true;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) instance = new CacheManager(context);
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCallback(Listener listener) {
        setListener(listener);
    }

    /** false: 已有位置时直接用它. */
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void start() {
        if (forceRefresh || TextUtils.isEmpty(PreferenceUtil.getString("latitude"))) {
            PreferenceUtil.saveLocation(UserPrefs.getString("user_id"),
                    context.getString(R.string.location_latitude),
                    context.getString(R.string.location_longitude),
                    context.getString(R.string.location_city),
                    context.getString(R.string.location_address),
                    context.getString(R.string.location_district),
                    context.getString(R.string.location_province));
            PreferenceUtil.putString("location_city", context.getString(R.string.location_city));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocated(PreferenceUtil.getString("latitude"), PreferenceUtil.getString("longitude"),
                            PreferenceUtil.getString("city"));
                }
            }
        });
    }

    public void stop() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
