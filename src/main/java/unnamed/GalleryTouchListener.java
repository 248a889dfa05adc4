/*
 * Touch listener on the hotel banner that checks on every move whether the gesture so far is more
 * horizontal than vertical, and if so stops refreshLayout and its parents from intercepting the
 * touch. The down and latest coordinates are kept on NearHotelFragment.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.alvetia.travel.activity.near.NearHotelFragment;

/**
 * 横向滑动横幅时不让下拉刷新和列表抢走手势
 */
public class GalleryTouchListener implements View.OnTouchListener {
    private final NearHotelFragment fragment;

    public GalleryTouchListener(NearHotelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.touchStartX = event.getX();
            fragment.touchStartY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            fragment.touchLastX = event.getX();
            fragment.touchLastY = event.getY();
            // Compares total movement from the down point, e.g. down at (100,200) and now at
            // (160,220): dx 60 > dy 20, so interception is disallowed; a later, mostly vertical
            // position allows it again.
            boolean horizontal = Math.abs(fragment.touchLastX - fragment.touchStartX) > Math.abs(fragment.touchLastY - fragment.touchStartY);
            fragment.refreshLayout.requestDisallowInterceptTouchEvent(horizontal);
        }
        // Returning false leaves the event to the banner's own touch handling.
        return false;
    }
}
