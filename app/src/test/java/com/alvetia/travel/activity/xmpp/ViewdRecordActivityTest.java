package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** 小视频: 按住超过 2 秒松开得到视频 (时长以 10 毫秒计); 不到 2 秒作废 */
@RunWith(RobolectricTestRunner.class)
public class ViewdRecordActivityTest {

    /**
     * Holds the touch area for about millis of wall-clock time, then releases it and waits for the
     * activity to finish.
     */
    private ViewdRecordActivity hold(long millis) throws InterruptedException {
        // Recording is started with audio permission granted and external storage mounted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ViewdRecordActivity activity = Robolectric.buildActivity(ViewdRecordActivity.class).setup().get();
        View touch = activity.findViewById(R.id.tv_touch);
        long now = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Waits in real time while idling the looper, so the activity's timers run during the
        // hold.
        long end = System.currentTimeMillis() + millis;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
        // The up event's time is the down time plus millis, matching the real hold length.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, 1, 1, 0));
        // The wait's result is ignored, because after a short hold the activity stays open.
        TestBackend.idleUntil(activity::isFinishing);
        return activity;
    }

    @Test
    public void holdingLongerThanTwoSecondsGivesAVideo() throws Exception {
        ViewdRecordActivity activity = hold(2600);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        int ticks = shadowOf(activity).getResultIntent().getIntExtra("VideoTimeMSG", 0);
        // The duration counts 10 ms ticks. A 2600 ms hold is about 260; the range 200..800 leaves
        // slack for timing.
        assertTrue("ticks " + ticks, ticks > 200 && ticks <= 800);
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("VideoFilePath")).isFile());
    }

    @Test
    public void holdingTooShortKeepsRecording() throws Exception {
        // 600 ms is under the 2 s minimum.
        ViewdRecordActivity activity = hold(600);
        assertTrue(!activity.isFinishing());
        assertEquals(activity.getString(R.string.viewd_record_toast2), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePermissionDialogDoesNotCloseTheRecorder() {
        // A pause, as when the permission dialog covers the screen, must not finish the recorder.
        ViewdRecordActivity activity = Robolectric.buildActivity(ViewdRecordActivity.class).setup().pause().get();
        assertTrue(!activity.isFinishing());
    }
}
