/*
 * Draws the 27 index entries, A to Z and then "#", in equal bands down a vertical view and maps
 * touches to them. On each touch event other than ACTION_UP, the band under the finger is sent to
 * the listener and shown in the optional overlay TextView. Lifting the finger or dragging outside
 * the bands hides the overlay. Both the listener and the TextView may be null.
 */
package com.dalsanex.arocklite.sortListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧 A-Z 索引条: 按到哪个字母就回调哪个, 并在 TextView 里放大显示
 */
public class LYSideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;

    public LYSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        // Converts 12sp to pixels with scaledDensity, so the letter size follows the user's
        // font-size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets a band of getHeight()/27 px, for example 20 px in a 540 px bar. The
        // letter is drawn with its baseline at the bottom of its band ("A" at 20, "#" at 540) and
        // centred by its measured width.
        float height = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], (getWidth() - paint.measureText(LETTERS[i])) / 2, height * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales the touch y, as a fraction of the height, to 27 bands: y=100 in a 540 px bar
        // gives 5, which is "F". The int cast truncates toward zero, so a slightly negative y
        // still maps to 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Indexes outside 0..26 come from a drag that has left the bar, and they are handled like
        // lifting the finger.
        if (event.getAction() == MotionEvent.ACTION_UP || index < 0 || index >= LETTERS.length) {
            if (textView != null) textView.setVisibility(View.INVISIBLE);
            return true;
        }
        // Fires on every DOWN and MOVE event, so the same letter can be reported many times in a
        // row. Returning true keeps the whole gesture coming to this view.
        if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
        if (textView != null) {
            textView.setText(LETTERS[index]);
            textView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
