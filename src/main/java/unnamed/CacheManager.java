/*
 * Process-wide locator. start either reuses saved coordinates or runs one location fix and writes
 * the result into preferences. It then calls the single registered listener with the latitude,
 * longitude and location city read back from preferences. stop drops the listener and any queued
 * reports.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位: 经高德定位取得位置 (替身: 位置取自设置), 存入 PreferenceUtil (定位到的城市: location_city), 再在主线程上通知监听者.
 */
public class CacheManager {
    /**
     * Created on the first getInstance call; later calls ignore the context they pass.
     */
    private static CacheManager instance;

    public interface Listener {
        void onLocated(String latitude, String longitude, String city);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    /**
     * True by default, so the first start always asks for a fresh fix.
     */
    private boolean forceRefresh = true;

    private CacheManager(Context context) {
        // Keeps the application context so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) instance = new CacheManager(context);
        return instance;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and setCallback does the
     * same.
     */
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
        // The cached path is taken only when not forced and a latitude is saved; the report is
        // still posted to the main handler, so the listener is not called from inside start.
        if (!forceRefresh && !TextUtils.isEmpty(PreferenceUtil.getString("latitude"))) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyLocated();
                }
            });
            return;
        }
        // A new client is made on each start and destroyed in its first callback, so each start
        // produces one report.
        final AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.onDestroy();
                // Error code 0 means a usable fix; on any other code nothing is saved, but the
                // listener is still told the previously saved values, which may be empty.
                if (location != null && location.getErrorCode() == 0) {
                    // 选过的城市 (city) 不变, 还没选过时就用定位到的
                    String city = PreferenceUtil.getString("city");
                    PreferenceUtil.saveLocation(UserPrefs.getString("user_id"), String.valueOf(location.getLatitude()),
                            String.valueOf(location.getLongitude()), TextUtils.isEmpty(city) ? location.getCity() : city, location.getAddress(),
                            location.getDistrict(), location.getProvince());
                    // Unlike the chosen city, location_city always takes the city of the new fix.
                    PreferenceUtil.putString("location_city", location.getCity());
                }
                notifyLocated();
            }
        });
        client.startLocation();
    }

    private void notifyLocated() {
        // With no listener, as after stop, the report is dropped.
        if (listener != null) {
            listener.onLocated(PreferenceUtil.getString("latitude"), PreferenceUtil.getString("longitude"),
                    PreferenceUtil.getString("location_city"));
        }
    }

    public void stop() {
        listener = null;
        // Removes pending cached-path reports; a fix still running calls back later but finds no
        // listener.
        handler.removeCallbacksAndMessages(null);
    }
}
