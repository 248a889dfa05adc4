/*
 * A lazily created singleton that turns Chinese text into ASCII pinyin with no spaces, for example
 * "北京" becomes "beijing". Han-Latin romanises the text, Latin-ASCII strips the tone marks, and
 * then the spaces are removed. A null input returns null.
 */
package com.dalsanex.arocklite.sortListView;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音 (用于按首字母排序)
 */
public class LYCharacterParser {
    private static LYCharacterParser instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized LYCharacterParser getInstance() {
        if (instance == null) instance = new LYCharacterParser();
        return instance;
    }

    public String getSelling(String chs) {
        return chs == null ? null : transliterator.transliterate(chs).replace(" ", "");
    }
}
