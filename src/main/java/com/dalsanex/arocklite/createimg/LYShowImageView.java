/*
 * Shows the image at the path extra with two buttons below it. Either button returns RESULT_OK and
 * finishes, and only the choose extra, sure or cancel, tells the caller which one was pressed.
 * Leaving by back sets no result and no choose extra, so the caller gets RESULT_CANCELED.
 */
package com.dalsanex.arocklite.createimg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 照片预览: 看 "path" 的图, 选 "确定" 或 "取消" (结果 extra "choose" = "sure" / "cancel")
 */
public class LYShowImageView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        // Height 0 with weight 1 gives the image whatever height the two buttons leave, so the
        // buttons always stay on screen.
        layout.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        layout.addView(button("确定", "sure"));
        layout.addView(button("取消", "cancel"));
        setContentView(layout);
    }

    private Button button(String text, final String choose) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("choose", choose));
                finish();
            }
        });
        return button;
    }
}
