/*
 * Blurs a bitmap by averaging each channel over a window of 2r+1 pixels, first along rows, then
 * along columns of the row-blurred result. fastblur works on a mutable ARGB_8888 copy, so the
 * source bitmap is left as it was.
 */
package com.alvetia.travel.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 位图模糊 (盒式模糊, 横竖各一遍)
 */
public class Bliur {
    public static Bitmap fastblur(Context context, Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the unblurred copy.
        if (radius < 1) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows are w long with neighbours 1 apart and rows w apart; the second call swaps these to
        // walk columns.
        blur(pixels, w, h, radius, 1, w);
        blur(pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 沿一个方向求 (2r+1) 个像素的平均: 每条线 len 个像素, 像素间隔 step, 线间隔 lineStep */
    private static void blur(int[] pixels, int len, int lines, int r, int step, int lineStep) {
        // Each line is copied out first so the averages read its values from before this pass, not
        // ones already written.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) line[i] = pixels[base + i * step];
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is cut at the line ends and n counts only pixels inside it, so edge
                // pixels average fewer neighbours: with r = 2, pixel 0 averages pixels 0 to 2.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                pixels[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
