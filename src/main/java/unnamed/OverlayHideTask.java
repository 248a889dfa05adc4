/*
 * Runnable that starts the fade-out animation on the city list's floating letter overlay, then
 * marks the overlay invisible.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.CityActiviy;

/**
 * 隐藏浮动的字母
 */
public class OverlayHideTask implements Runnable {
    private final CityActiviy activity;

    public OverlayHideTask(CityActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.overlayView.startAnimation(activity.fadeOutAnimation);
        activity.overlayView.setVisibility(View.INVISIBLE);
    }
}
