/*
 * Location listener for the nearby dynamics fragment: every location report makes the fragment
 * request its dynamics list.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 附近动态: 定位完成后加载第一页
 */
public class CacheCallback implements CacheManager.Listener {
    private final NearDynamicFragment fragment;

    public CacheCallback(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocated(String latitude, String longitude, String city) {
        fragment.requestDynamics();
    }
}
