/*
 * Orders items by sort letter using plain String comparison, except that "#" goes after everything
 * else. For example, "B" against "#" gives -1, and "#" against "#" gives 0.
 */
package com.dalsanex.arocklite.sortListView;

import java.util.Comparator;

/**
 * 按首字母 A-Z 排序, "#" 排最后
 */
public class LYPinyinComparator implements Comparator<LYPinyinModel> {
    @Override
    public int compare(LYPinyinModel o1, LYPinyinModel o2) {
        if ("#".equals(o1.getSortLetters())) return "#".equals(o2.getSortLetters()) ? 0 : 1;
        if ("#".equals(o2.getSortLetters())) return -1;
        // A null sort letter compares as the text "null".
        return String.valueOf(o1.getSortLetters()).compareTo(String.valueOf(o2.getSortLetters()));
    }
}
