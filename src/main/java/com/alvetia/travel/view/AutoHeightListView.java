/*
 * A ListView that measures itself tall enough to show every row instead of scrolling, for use
 * inside another scrolling container, and that keeps overscroll effects turned off.
 */
package com.alvetia.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AutoHeightListView extends ListView {

	public AutoHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoHeightListView(Context context) {
		super(context);
	}

	// 高度不受限制，展开显示全部条目
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size within MeasureSpec's size bits, since its top two bits hold the
		// mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	// 始终禁用越界滚动效果
	@Override
	public void setOverScrollMode(int mode) {
		// The requested mode is ignored.
		super.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

}
