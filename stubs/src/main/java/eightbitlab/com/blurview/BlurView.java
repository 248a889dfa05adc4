// eightbitlab BlurView 1.x 的替身: 一个普通的 FrameLayout, 不做模糊
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root view is ignored and nothing is drawn blurred; the settings calls only return the
     * same object.
     */
    public ControllerSettings setupWith(View rootView) {
        return new ControllerSettings();
    }

    public class ControllerSettings {

        public ControllerSettings windowBackground(Drawable frameClearDrawable) {
            return this;
        }

        public ControllerSettings blurAlgorithm(BlurAlgorithm algorithm) {
            return this;
        }

        public ControllerSettings blurRadius(float radius) {
            return this;
        }
    }
}
