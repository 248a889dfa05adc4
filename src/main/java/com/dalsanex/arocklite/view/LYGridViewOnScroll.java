/*
 * Only forwards the XML constructor to AutoHeightGridView and adds no behaviour of its own.
 * Layouts can use it under this package's name.
 */
package com.dalsanex.arocklite.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvetia.travel.view.AutoHeightGridView;

/**
 * 放在 ScrollView 里的 GridView: 展开显示全部条目 (即 AutoHeightGridView)
 */
public class LYGridViewOnScroll extends AutoHeightGridView {
    public LYGridViewOnScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
