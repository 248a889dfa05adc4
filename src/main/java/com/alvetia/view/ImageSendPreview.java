/*
 * Shows the local image named by the imageUrl extra above a send button. Pressing send returns
 * RESULT_OK with the same path under imageUrl and closes; leaving by back sets no result, so the
 * caller sees the default RESULT_CANCELED.
 */
package com.alvetia.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 发送图片前的预览 (extra "imageUrl" 为本地路径): 发送则 RESULT_OK 并带回 "imageUrl"
 */
public class ImageSendPreview extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String imageUrl = getIntent().getStringExtra("imageUrl");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
        // -1 is MATCH_PARENT; height 0 with weight 1 lets the image take all the height the button
        // does not use.
        layout.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("imageUrl", imageUrl));
                finish();
            }
        });
        layout.addView(send);
        setContentView(layout);
    }
}
