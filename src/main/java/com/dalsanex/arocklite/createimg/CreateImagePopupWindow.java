/*
 * Shows a full-width popup menu with take-photo, pick-photo and cancel buttons, finding its
 * layout, view ids and animation style by name through MResource at run time. The constructor
 * inflates the layout, sends both photo buttons to the caller's listener and wires cancel to
 * dismiss. It lowers the host activity window's alpha to 0.5 as soon as it is constructed, before
 * any show call, and the dismiss override puts alpha back to 1. A tap released above the inner
 * content area also closes the popup.
 */
package com.dalsanex.arocklite.createimg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dalsanex.arocklite.MResource;

public class CreateImagePopupWindow extends PopupWindow {
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    /**
     * Root of the inflated layout; the touch listener searches it for pop_window_layout on every
     * event.
     */
    private View mMenuView;

    /**
     * Kept so dismiss can reach the activity's window and restore its alpha.
     */
    private Activity context;
	
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	public CreateImagePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		// Inflated with no parent, so the popup's own width and height set below decide its size.
		mMenuView = inflater.inflate(MResource.getIdByName(context.getApplication(), "layout", "popup_window"), null);
		btn_take_photo = (Button) mMenuView.findViewById(MResource.getIdByName(context.getApplication(), "id", "btn_take_photo"));
		btn_pick_photo = (Button) mMenuView.findViewById(MResource.getIdByName(context.getApplication(), "id", "btn_pick_photo"));
		btn_cancel = (Button) mMenuView.findViewById(MResource.getIdByName(context.getApplication(), "id", "btn_cancel"));

		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		btn_pick_photo.setOnClickListener(itemsOnClick);
		// Both photo buttons share one listener, so the caller tells them apart by view id.
		btn_take_photo.setOnClickListener(itemsOnClick);
		// 设置弹出窗口的View
		this.setContentView(mMenuView);
		// 设置弹出窗口的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口可获取焦点
		this.setFocusable(true);
		// 设置弹出窗口动画效果
		this.setAnimationStyle(MResource.getIdByName(context.getApplication(), "style", "dialogWindowAnim"));
		// The black drawable becomes the popup's background; this getColor form without a theme is
		// what the deprecation suppression covers.
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.black));

		// 设置弹出窗口的背景
		this.setBackgroundDrawable(dw);

		// Dims the whole activity window behind the popup, and this happens at construction rather
		// than when the popup is shown.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();	
		lp.alpha=0.5f;
		context.getWindow().setAttributes(lp);
		
		// 点击外部关闭弹框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 销毁弹出框
				int height = mMenuView.findViewById(MResource.getIdByName(CreateImagePopupWindow.this.context.getApplication(), "id", "pop_window_layout")).getTop(); // 获取自定义布局的顶部位置
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every event is consumed, including down and move, so this view keeps receiving
				// the gesture through to ACTION_UP.
				return true;
			}
		});
	}
	@Override
	public void dismiss() {
		// The cancel button and the outside-tap handler both call this override, so each close
		// path restores full window opacity.
		super.dismiss();
		WindowManager.LayoutParams lp1 = context.getWindow().getAttributes();
		lp1.alpha = 1f;
		context.getWindow().setAttributes(lp1);
	}
}
