/*
 * Inflates the top bar layout and exposes its parts: buttons through getters, and title,
 * visibility and click settings through setters. TabButton is the icon-with-badge button placed in
 * that layout.
 */
package com.alvetia.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 页面顶部的标题栏: 左按钮 (btLeft), 标题, 右按钮 (btRight), 另一个右按钮, 带角标的按钮, 搜索, 底部分割线
 */
public class TopBarView extends RelativeLayout {

    private TextView btLeft;
    private TextView btRight;
    private TextView btOtherRight;
    private TextView tvTitle;
    private TextView tvSearch;
    private TabButton tabButton;
    private View viewLine;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every find below needs its id in view_top_bar.
        LayoutInflater.from(context).inflate(R.layout.view_top_bar, this, true);
        btLeft = (TextView) findViewById(R.id.btLeft);
        btRight = (TextView) findViewById(R.id.btRight);
        btOtherRight = (TextView) findViewById(R.id.btOtherRight);
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvSearch = (TextView) findViewById(R.id.tv_top_search);
        // The cast needs the layout to use the nested TabButton class for this id.
        tabButton = (TabButton) findViewById(R.id.tab_button);
        viewLine = findViewById(R.id.view_line);
    }

    /**
     * The getters hand out the views themselves, so callers can change what the setters don't
     * cover.
     */
    public TextView getBtLeft() {
        return btLeft;
    }

    public TextView getBtRight() {
        return btRight;
    }

    public TextView getBtOtherRight() {
        return btOtherRight;
    }

    public TabButton getTabButton() {
        return tabButton;
    }

    public TextView getTvSearch() {
        return tvSearch;
    }

    public void setTitleVisible(int visibility) {
        tvTitle.setVisibility(visibility);
    }

    public void setTitileText(String text) {
        tvTitle.setText(text);
    }

    /** 字号, 单位 sp */
    public void setTitileTextSize(float size) {
        // Given in sp, so the title follows the user's font scale.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitileTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setLeftButtonVisible(int visibility) {
        btLeft.setVisibility(visibility);
    }

    public void setRightButtonVisible(int visibility) {
        btRight.setVisibility(visibility);
    }

    /** 右按钮的文字, 同时显示右按钮 */
    public void setRightButtonText(String text) {
        // Setting text also shows the button; setRightButtonVisible can hide it again.
        btRight.setText(text);
        btRight.setVisibility(VISIBLE);
    }

    public void setLeftButtonOnClickListener(OnClickListener listener) {
        btLeft.setOnClickListener(listener);
    }

    public void setRightButtonOnClickListener(OnClickListener listener) {
        btRight.setOnClickListener(listener);
    }

    public void setTabButtonClickListener(OnClickListener listener) {
        tabButton.setOnClickListener(listener);
    }

    public void setSearchVisible(int visibility) {
        tvSearch.setVisibility(visibility);
    }

    public void setSearchOnClickListener(OnClickListener listener) {
        tvSearch.setOnClickListener(listener);
    }

    public void setViewLineVisible(int visibility) {
        viewLine.setVisibility(visibility);
    }

    /**
     * 带角标的图标按钮
     */
    public static class TabButton extends FrameLayout {

        /**
         * The icon is drawn as a compound drawable of this TextView.
         */
        private TextView iconView;
        /**
         * Badge view; only its background is set here, not its visibility.
         */
        private View countView;

        /**
         * Only the attribute constructor exists, so TabButton is built from layout XML.
         */
        public TabButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater.from(context).inflate(R.layout.view_tab_button, this, true);
            iconView = (TextView) findViewById(R.id.tv_tab_icon);
            countView = findViewById(R.id.view_tab_count);
        }

        public void setDrawables(int left, int top, int right, int bottom) {
            // Arguments are drawable resource ids; 0 leaves that side empty.
            iconView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }

        public void setCountViewBackground(int resId) {
            // Takes a drawable resource id for the badge background.
            countView.setBackgroundResource(resId);
        }
    }
}
