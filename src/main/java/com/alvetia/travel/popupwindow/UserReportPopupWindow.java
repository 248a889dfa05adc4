/*
 * Builds a full-screen report popup with a confirm and a cancel button whose clicks go to the
 * listener the caller passes in. The constructor inflates popup_report, wires both buttons, and
 * sets size, focus, animation and a translucent backdrop; show then places it at the bottom of the
 * screen. The window itself does not close on button clicks, only on taps above the inner panel.
 */
package com.alvetia.travel.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alvetia.travel.R;

/**
 * 举报用户
 * 
 */
public class UserReportPopupWindow extends PopupWindow {
	private View mMenuView ;

	private Button btn_report_ok, btn_report_no;

	public UserReportPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_report, null);
		btn_report_ok = (Button) mMenuView.findViewById(R.id.btn_user_report_ok);
		btn_report_no = (Button) mMenuView.findViewById(R.id.btn_user_report_no);
		// 设置按钮监听
		btn_report_ok.setOnClickListener(itemsOnClick);
		btn_report_no.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.dialogWindowAnim);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);//0xB0000000:颜色，B0表示不透明度，后面六位代表颜色
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Because the window fills the screen, taps outside the panel still land on
				// mMenuView; comparing the release point with pop_layout's top tells them apart,
				// e.g. with a top of 600, lifting at y 400 dismisses and at y 700 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the backdrop, including ones that do not
				// dismiss.
				return true;
			}
		});
	}

	public void show(){
		this.showAtLocation(mMenuView, Gravity.BOTTOM, 0, 0);
	}
}
