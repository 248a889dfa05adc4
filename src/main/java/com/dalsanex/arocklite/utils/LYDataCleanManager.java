/*
 * Empties the app's internal and external cache directories by deleting their contents
 * recursively, while keeping the directories themselves.
 */
package com.dalsanex.arocklite.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class LYDataCleanManager {
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null directory (for example, when external storage is unavailable) or a plain file
        // makes listFiles null, which ends the recursion. Children are emptied first because
        // File.delete fails on a non-empty directory. Failed deletes are ignored.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
