/*
 * Draws a vertical index of "#" and A to Z, giving each letter an equal slice of the view's
 * height, and turns touches on it into letter choices. dispatchTouchEvent maps the touch's y to a
 * slice index, stores it in selectedIndex, notifies the listener and invalidates, and onDraw then
 * paints that letter in the highlight colour. Lifting the finger resets the index to -1. Without a
 * listener set, touches never change the selection.
 */
package com.alvetia.travel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvetia.travel.R;

//自定义字母表控件
public class AlphaView extends View {

	/**
	 * Multiplier from sp to pixels, used for the 12 sp letter size.
	 */
	private float scaledDensity;
	private float density;
	private float bubbleWidth;
	private float margin;
	//字母文字基线的偏移量
	private float baselineOffset;
	//选中字母的索引
	int selectedIndex = -1;
	// 自定义画笔
	Paint paint = new Paint();
	boolean touching = false;
	// 选中字母后的回调
	OnTouchingLetterChangedListener listener;
	//被选中的文字的颜色
	private int highlightColor;
	
	/**
	 * This order is both the top-to-bottom drawing order and the index that touch positions map
	 * to, so the 27 entries make 27 equal slices.
	 */
	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	/**
	 * All three constructors do the same pixel conversions and colour lookup, so a change to one
	 * must be repeated in the others.
	 */
	public AlphaView(Context context) {
		super(context);
		this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;  
		this.density = context.getResources().getDisplayMetrics().density;  
		this.bubbleWidth = 20 * density;
		this.margin = 10 * density;
		this.baselineOffset = 5 * density;
		highlightColor = context.getResources().getColor(R.color.color_013c6e);
	}

	public AlphaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;  
		this.density = context.getResources().getDisplayMetrics().density;  
		this.bubbleWidth = 20 * density;
		this.margin = 10 * density;
		this.baselineOffset = 5 * density;
		highlightColor = context.getResources().getColor(R.color.color_013c6e);
	}

	public AlphaView(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
		this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;  
		this.density = context.getResources().getDisplayMetrics().density;  
		this.bubbleWidth = 20 * density;
		this.margin = 10 * density;
		this.baselineOffset = 5 * density;
		highlightColor = context.getResources().getColor(R.color.color_013c6e);
		
	}

	/**
	 * 重写onDraw
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
			
		}
		int i = getHeight();// 获取对应高度
		int j = getWidth(); // 获取对应宽度
		// 每个字母所占的高度
		int index = i / letters.length;

		//draw letter
		for (int k=0; k<letters.length; k++) {
			// Set on every pass because the reset at the end of the loop clears all paint
			// settings, including the highlight colour and fake bold.
			paint.setTextSize(12 * scaledDensity);
			paint.setColor(Color.parseColor("#515151"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			if (k == selectedIndex) {
				//绘制被选中的文字
				paint.setColor(highlightColor);
				paint.setFakeBoldText(true);
			}
			// x坐标等于中间-字符串宽度的一半.(x, y, paint)
			float xPos = j/2 - paint.measureText(letters[k]) / 2;
			// The baseline sits at the bottom of slice k, raised by baselineOffset; with a height
			// of 540 each slice is 20 px, so "A" (k=1) is drawn at 40 minus the offset.
			float yPos = k * index + index - baselineOffset;
			canvas.drawText(letters[k], xPos, yPos, paint);
			paint.reset();// 重置画笔
		}
	}
	
	/**
	 * 重写onTouchEvent
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 重写分发touch事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();//按下、抬起、移动
		final float y = event.getY();//获取Y坐标
		final int oldSelectedIndex = selectedIndex;//暂存未更改之前的索引
		final OnTouchingLetterChangedListener listener = this.listener;//回调接口
		// Scales y to a letter index: on a 540 px tall view, y=100 gives 100/540*27 = 5, which is
		// "E".
		final int c = (int) (y / getHeight() * letters.length);//获取点击的位置
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// Acts only when the finger enters a different slice and a listener is set, so staying
			// on one letter reports it once, and an index outside 0 to 26 is ignored.
			if (oldSelectedIndex != c && listener != null) {
				if (c >= 0 && c <= letters.length - 1) {
					listener.onLetterChanged(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != c && listener != null) {
				if (c >= 0 && c <= letters.length - 1) {
					listener.onLetterChanged(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		// Lifting the finger clears the highlight on the next draw.
		case MotionEvent.ACTION_UP:
			touching = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		// Returning true claims the whole gesture, so the view keeps receiving MOVE and UP after
		// DOWN.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onLetterChanged(String s);
	}
	

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		RectF bubbleRect = new RectF(w - margin - bubbleWidth, margin, w - margin, h - margin);
	}
}
