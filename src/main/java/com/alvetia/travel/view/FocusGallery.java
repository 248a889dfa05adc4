/*
 * A Gallery that moves one item per fling and decides early whether a horizontal drag belongs to
 * it or to its parent. onFling turns a fling into a single D-pad key press. onInterceptTouchEvent
 * records the down X in downX and compares each later event against it to decide who handles the
 * gesture.
 */
package com.alvetia.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class FocusGallery extends Gallery {

    private static final int touchSlop = 5;

    float downX, lastX;

    public FocusGallery(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }


    private boolean isMovingRight(MotionEvent e1, MotionEvent e2) {
        return (e2.getX() > e1.getX());
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right sends DPAD_LEFT, which steps to the previous item; moving left
        // steps to the next one.
        int event = isMovingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(event, null);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
        } else {
            // With a down at x=100, a move to 106 gives 6 > 5, so the gallery takes the gesture
            // and lets the parent intercept again. A move to 103 stays within the slop, and the
            // parent is asked not to intercept.
            if (Math.abs(downX - e.getX()) > touchSlop) {
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            } else {
                this.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
