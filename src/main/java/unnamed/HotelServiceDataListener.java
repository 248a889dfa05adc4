/*
 * A NetworkRequest.Callback whose constructor receives the hotel service fragment and keeps no
 * reference to it.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.HotelServiceFragment;

/**
 * NetworkRequest 的回调 (程序里没有发出那个请求)
 */
public class HotelServiceDataListener implements NetworkRequest.Callback {
    public HotelServiceDataListener(HotelServiceFragment fragment) {
    }
}
