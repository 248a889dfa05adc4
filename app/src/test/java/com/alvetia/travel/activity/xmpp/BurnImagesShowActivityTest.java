package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.model.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImageLoadListener;

import java.io.File;
import java.io.FileOutputStream;

/** 阅后即焚图片: 显示后倒计时, 到时关闭并告诉聊天页面焚毁了哪一条; 已焚毁的只显示提示 */
@RunWith(RobolectricTestRunner.class)
public class BurnImagesShowActivityTest {

    /**
     * Position 4 goes in and must come back unchanged in the result intent.
     */
    private BurnImagesShowActivity open(ChatMessage message) {
        return Robolectric.buildActivity(BurnImagesShowActivity.class, new Intent().putExtra("message", message)
                .putExtra("position", 4)).setup().get();
    }

    @Test
    public void countsDownThenReturnsTheBurnedPosition() throws Exception {
        // A real PNG in the cache dir, so the path points at a decodable image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "burn.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatMessage message = new ChatMessage();
        message.setContent("http://127.0.0.1:18080/uploads/burn.png");
        message.setFilePath(picture.getPath());
        // A burn time of 2 counts down to "0", and then the page closes.
        message.setBurnTime(2);
        BurnImagesShowActivity activity = open(message);
        // Glide 在 Robolectric 里等不到 ImageView 的尺寸, 这里代它报告图片已显示
        new ImageLoadListener(activity).onResourceReady(null, picture.getPath(), null, false, true);
        android.widget.TextView time = (android.widget.TextView) activity.findViewById(R.id.tv_time);
        // Waits for both conditions, so the last tick is shown before the page closes.
        assertTrue(TestBackend.idleUntil(() -> activity.isFinishing() && "0".equals(time.getText().toString())));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default 0 differs from 4, so a missing extra fails here.
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("position", 0));
    }

    @Test
    public void anAlreadyBurnedImageShowsOnlyTheNotice() {
        // An empty message has no content and no file path. It is shown as already burned.
        BurnImagesShowActivity activity = open(new ChatMessage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_burn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_img).getVisibility());
    }
}
