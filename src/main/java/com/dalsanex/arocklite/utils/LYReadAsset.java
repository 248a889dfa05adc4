/*
 * Reads an asset file as text by joining its lines with no separators, so "a\nb" becomes "ab"; a
 * missing file or read error returns an empty string.
 */
package com.dalsanex.arocklite.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 读取asset目录下文件。
 **/

public class LYReadAsset {

    public static String getFromAssets(String fileName, Context context) {
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards any partial content read before the error.
            Result = "";
        }
        return Result;
    }

}
