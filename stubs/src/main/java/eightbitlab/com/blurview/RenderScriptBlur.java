// eightbitlab BlurView 1.x 的替身: RenderScript 模糊 (不做模糊)
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context, boolean canModifyBitmap) {
    }
}
