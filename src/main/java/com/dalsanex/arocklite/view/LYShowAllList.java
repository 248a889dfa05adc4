package com.dalsanex.arocklite.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvetia.travel.view.AutoHeightListView;

/**
 * 放在 ScrollView 里的 ListView: 展开显示全部条目 (即 AutoHeightListView)
 */
public class LYShowAllList extends AutoHeightListView {
    public LYShowAllList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
