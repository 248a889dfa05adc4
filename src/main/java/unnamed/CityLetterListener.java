/*
 * Handles touches on the alphabet side bar of the city picker. It shows the touched letter in an
 * overlay, scrolls the city list to the first city starting with that letter, and hides the
 * overlay a second after the last touch.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.CityActiviy;
import com.alvetia.travel.view.AlphaView;

/**
 * 字母条: 显示浮动的字母, 列表跳到这个字母的第一个城市
 */
public class CityLetterListener implements AlphaView.OnTouchingLetterChangedListener {
    private final CityActiviy activity;

    public CityLetterListener(CityActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        activity.overlayView.setText(letter);
        activity.overlayView.setVisibility(View.VISIBLE);
        activity.overlayView.startAnimation(activity.fadeInAnimation);
        // A linear scan finds the first city whose pinyin initial matches, ignoring case. This
        // gives the start of the letter's block only because the list is sorted by pinyin. If no
        // city has that letter, the list does not move.
        for (int i = 0; i < activity.allCities.size(); i++) {
            if (CitySearchAdapter.letterOf(activity.allCities.get(i)).equalsIgnoreCase(letter)) {
                activity.cityListView.setSelection(i);
                break;
            }
        }
        // Removing the pending hide task before posting a new one restarts the one-second
        // countdown. While the user keeps sliding along the bar, the overlay stays visible.
        activity.handler.removeCallbacks(activity.overlayHideTask);
        activity.handler.postDelayed(activity.overlayHideTask, 1000);
    }
}
