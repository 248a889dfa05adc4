/*
 * Shows a full-width bottom bar with one equal-width button per listed platform. Every button gets
 * the same handler, whatever platform it names: it shows a short toast ending in the given
 * activity's title and closes the panel.
 */
package com.alvetia.travel.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.model.Activities;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享活动的面板 (微信, QQ); 本版没有可用的分享平台, 选了平台即报分享取消
 */
public class CustomShareBoardPopupWindow extends PopupWindow {

    public CustomShareBoardPopupWindow(final Activity activity, UMSocialService controller, final Activities act) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(0xFFFFFFFF);
        // Adding a name to this array adds one more button that behaves the same way.
        for (String platform : new String[]{"微信", "QQ"}) {
            Button button = new Button(activity);
            button.setText(platform);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is read when the button is clicked, not when the panel is built.
                    Toast.makeText(activity, "分享取消: " + act.getTitle(), Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
            // Each button has zero width and weight 1, so the buttons split the row evenly; with
            // two buttons, each takes half.
            layout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.dialogWindowAnim);
        // The background is transparent, so the bar's own white colour is what shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
