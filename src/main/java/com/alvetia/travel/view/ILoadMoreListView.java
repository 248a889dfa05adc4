/*
 * Declares the callback a list uses to ask its owner for more items.
 */
package com.alvetia.travel.view;

/**
 * 能加载更多的列表
 */
public interface ILoadMoreListView {

    interface OnLoadMoreListener {
        void onLoadMoreListener();
    }
}
