/*
 * Starts the burn-after-reading countdown once Glide has delivered the image. The timer and its
 * task are stored on the activity, so they exist at most once.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.BurnImagesShowActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Timer;

/** 阅后即焚的图片显示出来后开始每秒倒计时 */
public class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    private final BurnImagesShowActivity activity;

    public ImageLoadListener(BurnImagesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, and no countdown starts when the load
        // fails.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        // Only the first ready callback creates the timer, so later callbacks for the same
        // activity start no second countdown. The task first fires after one second and then every
        // second.
        if (activity.timer == null) {
            activity.timer = new Timer();
            activity.timerTask = activity.new CountdownTask();
            activity.timer.schedule(activity.timerTask, 1000, 1000);
        }
        // Returning false lets Glide still put the image into its target.
        return false;
    }
}
