/*
 * Extends ScrollView to report the scroll position and per-move finger drag to an
 * OnScrollListener. Touch-down reports the current scrollY. Each move reports half the finger's
 * change in Y as an up or down offset. After the finger lifts, a handler polls scrollY every 5 ms
 * so the position reached by a fling is also reported.
 */
package com.dalsanex.arocklite.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 监听ScrollView滚动<p/>
 */
public class LYMyScrollView extends ScrollView {
	private static final String TAG = "MyScrollView";

	private OnScrollListener onScrollListener;
	/**
	 * 手指按下的Y值
	 */
	private int startY;


	/**
	 * Last scrollY seen; touch-down and each poll set it, and the handler compares against it to
	 * detect that scrolling has stopped.
	 */
	private int lastScrollY;

	public LYMyScrollView(Context context) {
		this(context, null);
	}

	public LYMyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LYMyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置滚动接口
	 *
	 * @param onScrollListener
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * 用于用户手指离开MyScrollView的时候获取MyScrollView滚动的Y距离，然后回调给onScroll方法中
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is bound to the looper of the thread that constructs the view. It
			// reports on every poll: from lastScrollY 100, reads of 140, 160, 160 report 140, 160
			// and 160 again, then stop.
			int scrollY = LYMyScrollView.this.getScrollY();

			// 此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}

		}

	};

	/**
	 * 重写onTouchEvent， 当用户的手在MyScrollView上面的时候，
	 * 直接将MyScrollView滑动的Y方向距离回调给onScroll方法中
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//处理真正的onScroll事件
				if (onScrollListener != null) {
					onScrollListener.onScroll(lastScrollY = this.getScrollY());
				}
				startY = y;//手指按下时记录当前位置
				Log.i("MyListView", "手指按下时记录当前位置");
				break;
			case MotionEvent.ACTION_UP:
				Log.i("MyListView", "手指抬起时记录当前位置");
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
				break;
			case MotionEvent.ACTION_MOVE:
				Log.d(TAG, "真正touch事件,移动");
				// Measured per event and halved with integer division: startY 200 and y 170 give
				// delY 30 and onUpScroll(-15), while a 1-pixel move gives 0.
				int delY = Math.abs(startY - y);
				if (startY > y) {//上移
					if (onScrollListener != null) {
						onScrollListener.onUpScroll(-(delY / 2));
					}
				} else {//下移
					if (onScrollListener != null) {
						onScrollListener.onDownScroll(delY / 2);
					}
				}

				// Moves the reference point so the next move is measured from here, not from the
				// down position.
				startY = y;
				break;

		}
		// Always passes the event on so ScrollView still scrolls and flings normally.
		return super.onTouchEvent(ev);
	}

	/**
	 * 滚动的回调接口
	 */
	public interface OnScrollListener {
		/**
		 * 回调方法， 返回MyScrollView滑动的Y方向距离
		 *
		 * @param scrollY
		 *            、
		 */
		public void onScroll(int scrollY);

		/**
		 * 向上滑动 delY 的偏移量
		 * @param delY
		 */
		public void onUpScroll(int delY);


		/**
		 * 向下滑动 delY 的偏移量
		 *
		 * @param delY
		 */
		public void onDownScroll(int delY);

	}
}
