package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvetia.travel.application.AlvetiaApplication;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位 (高德): 记下定位到的城市 (location_city) 和位置 (AlvetiaApplication 的 setAppInfo);
 * 还没有保存过位置时 (或强制刷新时) 把它存为当前位置并广播切换城市.
 */
public class CacheManager implements AMapLocationListener {

    public interface Listener {
        void onLocated(AMapLocation location);
    }

    private static CacheManager instance;
    private final Context context;
    private AMapLocationClient client;
    private Listener listener;
    private boolean forceRefresh;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (client == null) {
            client = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        listener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            ToastUtil.log("定位失败 " + (location == null ? "" : location.getErrorInfo()));
            return;
        }
        String latitude = String.valueOf(location.getLatitude()), longitude = String.valueOf(location.getLongitude());
        String city = CommonUtils.formatCity(location.getCity());
        PreferenceUtil.putString("location_city", city);
        AlvetiaApplication.getInstance().setAppInfo(latitude, longitude, city, location.getAddress(),
                location.getDistrict(), location.getProvince());
        if (forceRefresh || TextUtils.isEmpty(PreferenceUtil.getString("latitude"))) {
            PreferenceUtil.saveLocation(UserPrefs.getString("user_id"), latitude, longitude, city,
                    location.getAddress(), location.getDistrict(), location.getProvince());
            context.sendBroadcast(new Intent("com.alvetia.travel.action.switch.city"));
        }
        if (listener != null) {
            listener.onLocated(location);
        }
    }
}
