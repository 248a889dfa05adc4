/*
 * Animates a marker from a start position to the map centre along a bounce curve over 1500 ms,
 * counted from the given start time. Each run computes progress from the uptime clock, sets the
 * marker once, and reposts itself through the handler while the progress is below 1.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.BounceInterpolator;

import com.alvetia.travel.activity.xmpp.SendPositionActivity;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

/**
 * Marker 从上方弹跳落到地图中心
 */
public class MarkerBounceRunnable implements Runnable {
    private static final long DURATION = 1500;
    private final SendPositionActivity activity;
    private final long start;
    private final BounceInterpolator interpolator;
    private final LatLng startLatLng;
    private final Marker marker;
    private final Handler handler;

    public MarkerBounceRunnable(SendPositionActivity activity, long start, BounceInterpolator interpolator,
                                LatLng startLatLng, Marker marker, Handler handler) {
        this.activity = activity;
        this.start = start;
        this.interpolator = interpolator;
        this.startLatLng = startLatLng;
        this.marker = marker;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Elapsed time is clamped to at most 1 before interpolation; for example, 750 ms after
        // start feeds 0.5 to the bounce curve.
        float t = interpolator.getInterpolation(Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION));
        // The end point is read again each frame, so the marker follows the centre if the map
        // moves mid-animation.
        LatLng end = SendPositionActivity.getCenterLatLng(activity);
        // A linear blend per coordinate: t 0 keeps the start, t 1 lands on the centre, and t 0.25
        // covers a quarter of each gap.
        marker.setPosition(new LatLng(startLatLng.latitude + t * (end.latitude - startLatLng.latitude),
                startLatLng.longitude + t * (end.longitude - startLatLng.longitude)));
        if (t < 1f) {
            // 16 ms is roughly one frame at 60 Hz.
            handler.postDelayed(this, 16);
        }
    }
}
