/*
 * Builds a full-width bottom panel with two stacked buttons. The call button's clicks go to the
 * listener the caller passes in, and the cancel button dismisses the popup itself. The caller
 * tells the call button apart in its shared listener by its id.
 */
package com.alvetia.travel.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alvetia.travel.R;

/**
 * 底部弹出的 "拨打电话 / 取消"; 拨打按钮的 id 为 R.id.btn_take_photo, 点击交给调用者
 */
public class CallPhonePopupWindow extends PopupWindow {

    public CallPhonePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        Button call = new Button(context);
        // This id is how the caller's listener recognises the button, so changing it needs the
        // matching check in the caller.
        call.setId(R.id.btn_take_photo);
        call.setText("拨打电话");
        call.setOnClickListener(itemsOnClick);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never reaches the caller's listener; it only closes this popup.
                dismiss();
            }
        });
        layout.addView(call);
        layout.addView(cancel);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.dialogWindowAnim);
        // The background is transparent, so only the layout's own white colour shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
