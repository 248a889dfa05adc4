/*
 * Debounces clicks. The shared last-click time moves forward only on accepted clicks, so a
 * rejected click never stretches the one-second wait.
 */
package com.alvetia.travel.activity.mine;

/**
 * 防止连续点击
 */
public class MinePushMessageTimeUtils {
    private static long lastClickTime;

    /** 距上次点击不到 1 秒时为 true (这次点击不算) */
    public static synchronized boolean button() {
        long now = System.currentTimeMillis();
        boolean tooSoon = now - lastClickTime < 1000;
        if (!tooSoon) lastClickTime = now;
        return tooSoon;
    }
}
