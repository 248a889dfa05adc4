/*
 * Draws one dot per emoticon set and highlights one of them. setIndicatorCount rebuilds the row
 * from scratch, and playTo sets alpha 1 on the chosen dot and 0.3 on the rest.
 */
package com.lantavel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 表情组的指示点
 */
public class EmoticonsIndicatorView extends LinearLayout {

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView dot = new TextView(getContext());
            dot.setText("●");
            addView(dot);
        }
    }

    public void playTo(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0..count-1 dims every dot.
            getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
        }
    }
}
