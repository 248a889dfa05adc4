/*
 * Base bean carrying only the sort key that LYPinyinComparator reads. The key is null until set.
 */
package com.dalsanex.arocklite.sortListView;

/**
 * 按拼音首字母排序的数据的基类 (城市, 好友)
 */
public class LYPinyinModel {
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
