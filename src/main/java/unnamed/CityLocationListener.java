/*
 * Implements CityLocationClient's empty Listener. The constructor takes the city activity but
 * keeps no reference to it.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.CityActiviy;

/**
 * CityLocationClient 的回调 (程序里没有注册它)
 */
public class CityLocationListener implements CityLocationClient.Listener {
    public CityLocationListener(CityActiviy activity) {
    }
}
