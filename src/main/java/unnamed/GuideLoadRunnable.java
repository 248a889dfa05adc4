/*
 * Decodes the three guide images on whichever thread runs it and stores them in the activity's
 * public bitmap fields. It then sends message 0 through the activity's handler.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.sign.GuideActivity;

/**
 * 引导页: 在后台解码三张引导图, 再回到主线程显示
 */
public class GuideLoadRunnable implements Runnable {
    private GuideActivity guideActivity;

    public GuideLoadRunnable(GuideActivity activity) {
        this.guideActivity = activity;
    }

    @Override
    public void run() {
        guideActivity.bitmapFirst = BitmapFactory.decodeResource(guideActivity.getResources(), R.mipmap.ic_guide1);
        guideActivity.bitmapSecond = BitmapFactory.decodeResource(guideActivity.getResources(), R.mipmap.ic_guide2);
        guideActivity.bitmapThird = BitmapFactory.decodeResource(guideActivity.getResources(), R.mipmap.ic_guide3);
        // The message is queued only after all three fields are assigned.
        GuideActivity.getHandler(guideActivity).sendEmptyMessage(0);
    }
}
