/*
 * Retry handler for the hotel service fragment: shows its loading view again, then calls loadData
 * to repeat the request.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.HotelServiceFragment;

/**
 * 酒店服务加载失败后重试
 */
public class HotelServiceClickListener implements View.OnClickListener {
    private final HotelServiceFragment fragment;

    public HotelServiceClickListener(HotelServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HotelServiceFragment.getLoadingView(fragment).setLoadingViewVisible(View.VISIBLE);
        fragment.loadData();
    }
}
