/*
 * Builds one styled TextView per TagItem and places them left to right, starting a new row when
 * the next one would pass the inner width. onMeasure and onLayout run the same wrapping walk, so
 * the height reported during measuring matches where the children end up. spacing is the gap
 * between tags and between rows, and it is also the base of each tag's padding.
 */
package com.alvetia.travel.view.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.TagItem;

/**
 * 标签云: 标签一个接一个排开, 一行排不下就换行
 */
public class TagView extends ViewGroup {
    /**
     * 6 dp converted to pixels once, e.g. 18 px at density 3.
     */
    private int spacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void addTag(TagItem tag) {
        TextView view = new TextView(getContext());
        view.setText(tag.text);
        view.setTextColor(tag.textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize);
        // Padding is 12 dp left and right and 3 dp top and bottom.
        view.setPadding(spacing * 2, spacing / 2, spacing * 2, spacing / 2);
        StateListDrawable background = new StateListDrawable();
        // The pressed state goes first: a StateListDrawable uses the first matching entry, and the
        // empty state set that follows matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, shape(tag.pressedColor, tag.radius));
        background.addState(new int[]{}, shape(tag.backgroundColor, tag.radius));
        view.setBackground(background);
        addView(view);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so every tag stays on one row.
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps at least one tag on each row even if it is wider than the space. With
            // 300 px available, 18 px spacing and tags of 120, 120 and 100 px, x reaches 138 then
            // 276, and since 276 + 100 > 300 the third tag moves to a new row.
            if (x > 0 && x + child.getMeasuredWidth() > available) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the last row's top plus its height plus vertical padding, limited by the
        // parent spec through resolveSize.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must follow the same wrapping rule as onMeasure, here using the final bounds for the
        // available width.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > available) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
