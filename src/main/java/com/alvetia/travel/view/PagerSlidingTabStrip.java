/*
 * Draws a row of tab titles for a ViewPager, one per page, with the current tab in the selected
 * colour and a line under it that slides as the pager scrolls. setViewPager hooks a listener and
 * builds the tabs from the adapter's titles. PageListener keeps currentPosition and currentOffset
 * in step with scrolling, and onDraw blends the line between the current tab and the next by that
 * offset. A caller's own page listener receives each event after the strip has updated.
 */
package com.alvetia.travel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标题条: 每页一个标签 (页标题), 选中的标签换色, 下方一条指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds the tab TextViews; child index equals page index, which onDraw and onPageSelected rely
     * on.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page.
     */
    private float currentOffset;
    /**
     * Text size and paddings are in pixels, converted from sp and dp in the constructor.
     */
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF333333;
    private int indicatorHeight;
    private int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width, so the weighted tabs share
        // it when they fit.
        setFillViewport(true);
        // Needed for onDraw to run on this ViewGroup, where the line is drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // The line takes the selected text colour and changes with it.
        indicatorPaint.setColor(selectedTextColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The pager must already have its adapter, since notifyDataSetChanged reads it at once.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * This listener gets events only after PageListener has updated the strip.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Call again after the adapter's page count or titles change; the tabs are rebuilt from
     * scratch.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // A final copy gives each click listener its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the container.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Only colour depends on position; size and padding are reapplied to every tab so the
            // setters below take effect at once.
            tab.setTextColor(i == currentPosition ? selectedTextColor : textColor);
        }
    }

    /** 字号, 单位 px */
    public void setTextSize(int textSizePx) {
        // Restyles the current tabs now; tabs built later pick it up in updateTabStyles.
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        // Takes a colour resource id, not a colour; the line changes with the text.
        this.selectedTextColor = ContextCompat.getColor(getContext(), resId);
        indicatorPaint.setColor(selectedTextColor);
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw before the tabs exist, such as before setViewPager.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (currentOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend toward the next tab: offset 0.25 with a tab at 0 to 100 and the next at
            // 100 to 200 gives a line from 25 to 125.
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        // The line sits on the bottom edge, indicatorHeight tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // onPageScrolled reports the page at the left of the scroll, so position plus offset
            // gives where the line is.
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentOffset = 0f;
            updateTabStyles();
            // Scrolls the strip so the selected tab starts one padding from the left;
            // HorizontalScrollView keeps the scroll in range.
            scrollTo(tabsContainer.getChildAt(position).getLeft() - tabPadding, 0);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
