/*
 * Shows a modal dialog with an optional title, a message and up to two buttons, and reports the
 * pressed button to a ClickListener. The constructor stores the texts, finds the views in
 * dialog_simple, then applies the texts. A title or button whose text is null or empty is hidden
 * with GONE rather than shown blank. Pressing either button calls the listener and then closes the
 * dialog. The styling setters use views found in the constructor, so they work any time after it
 * returns.
 */
package com.alvetia.travel.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 单一选择按钮对话框
 * 
 */
public class SimpleDialog extends Dialog implements View.OnClickListener {

	private Button btn_positive;
	private Button btn_negative;
	private TextView tv_content;
	private TextView tv_title;
	private Context context;
	private ClickListener clickListener;
	private String title, content, btnText1, btnText2;

	public SimpleDialog(Context context, ClickListener mClickListener,
			String title, String content, String btnText1, String btnText2) {
		// The layout must be set before initView runs, since findViewById searches the content
		// view and would return null otherwise.
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_simple);
		this.context = context;
		this.clickListener = mClickListener;
		this.title = title;
		this.content = content;
		this.btnText1 = btnText1;
		this.btnText2 = btnText2;
		initView();
		initValue();

	}

	private void initView() {
		btn_positive = (Button) findViewById(R.id.btn_positive);
		btn_negative = (Button) findViewById(R.id.btn_negative);
		tv_content = (TextView) findViewById(R.id.tv_dilog_content);
		tv_title = (TextView) findViewById(R.id.tv_dilog_title);

	}

	private void initValue() {
		btn_negative.setOnClickListener(this);
		btn_positive.setOnClickListener(this);
		tv_content.setText(content);
		btn_positive.setText(btnText1);
		if (TextUtils.isEmpty(title)) {

			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		if (TextUtils.isEmpty(btnText1)){
			btn_positive.setVisibility(View.GONE);
		}else{
			btn_positive.setText(btnText1);
		}
		if (TextUtils.isEmpty(btnText2)){
			btn_negative.setVisibility(View.GONE);
		}else{
			btn_negative.setText(btnText2);
		}

	}

	@Override
	public void onClick(View v) {
		// The positive button always passes 1 to yesClick; after either callback, and for any
		// other view id, the dialog is dismissed.
		switch (v.getId()) {
		case R.id.btn_positive:
			clickListener.yesClick(1);
			break;
		case R.id.btn_negative:
			clickListener.noClick();
			break;

		default:
			break;
		}
		dismiss();
		this.cancel();

	}

	/**
	 * 添加dialog点击按钮点击事件监听
	 * 
	 * 
	 */
	public interface ClickListener {
		void yesClick(int function);

		void noClick();
	}

	/**
	 * The argument is a color resource id resolved through the context, not a packed ARGB value;
	 * the size setters pass their number to setTextSize, which treats it as scaled pixels.
	 */
	public void setTitltColor(int color) {
		tv_title.setTextColor(context.getResources().getColor(color));
	}

	public void setTitltSize(int size) {
		tv_title.setTextSize(size);
	}

	public void setContentColor(int color) {
		tv_content.setTextColor(context.getResources().getColor(color));
	}

	public void setContentSize(int size) {
		tv_content.setTextSize(size);
	}

	/**
	 * 确定按钮不能按不设置setClickable后为true
	 */
	public void setButton() {
		// setOnClickListener made this button clickable in the constructor; calling this
		// afterwards turns that off, so taps no longer reach onClick.
		btn_positive.setClickable(false);
	}
	public void setContentGravity(int gravity){
		tv_content.setGravity(gravity);
		
	}

}
