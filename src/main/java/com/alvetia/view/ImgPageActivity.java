/*
 * Shows the image at the url extra in one full-screen ImageView on black, loaded through Universal
 * Image Loader, and closes on a tap anywhere.
 */
package com.alvetia.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全屏看图 (extra "url"), 点一下关闭
 */
public class ImgPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(0xFF000000);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        // Universal Image Loader loads asynchronously and requires its singleton to be initialised
        // with a configuration before this call.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), image);
    }
}
