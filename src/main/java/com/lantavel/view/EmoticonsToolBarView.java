/*
 * Builds one clickable tab per emoticon set, labelled with that set's first face, and reports tab
 * clicks by set index. setToolBtnSelect marks only the matching tab as selected; an index outside
 * the range clears every tab.
 */
package com.lantavel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.EmoticonsBuilder;

/**
 * 表情组的切换栏
 */
public class EmoticonsToolBarView extends LinearLayout {
    private OnToolBarItemClickListener itemClickListener;

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuilder(EmoticonsBuilder builder) {
        // Clearing first keeps the tab count equal to the set count when the builder changes.
        removeAllViews();
        for (int i = 0; i < builder.sets.size(); i++) {
            // Copied into a final local so each click listener reports its own index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(builder.sets.get(i)[0]);
            tab.setPadding(20, 10, 20, 10);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onToolBarItemClick(index);
                    }
                }
            });
            addView(tab);
        }
    }

    public void setToolBtnSelect(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(int position);
    }

    /** 表情栏的显示状态变化 */
    public interface ToolBarListener {
        void onViewStateChanged(int index);
    }
}
