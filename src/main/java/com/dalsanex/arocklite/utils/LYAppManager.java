/*
 * Keeps a process-wide stack of open activities. Callers push with addActivity and remove with
 * removeActivity. The finish methods pop from the top and call finish on each popped activity.
 * goToActivity unwinds to the topmost activity of a given class. If none is found, it starts that
 * class from the last activity before finishing it.
 */
package com.dalsanex.arocklite.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Stack;

/**
 * 界面栈: 打开的界面依次压入, "返回" 即结束最上面的一个
 */
public class LYAppManager {
    private static final Stack<Activity> activities = new Stack<Activity>();
    private static LYAppManager instance;

    public static synchronized LYAppManager getAppManager() {
        if (instance == null) instance = new LYAppManager();
        return instance;
    }

    public void addActivity(Context context) {
        // context must be an Activity, or the cast throws ClassCastException.
        activities.add((Activity) context);
    }

    public void removeActivity(Activity activity) {
        // Removes by equality from anywhere in the stack, not only from the top.
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.lastElement();
    }

    /** 结束最上面的界面 */
    public void finishLastActivity() {
        if (!activities.isEmpty()) activities.pop().finish();
    }

    /** 结束当前界面 (同 finishLastActivity) */
    public void finishActivity() {
        finishLastActivity();
    }

    public void finishAllActivity() {
        while (!activities.isEmpty()) activities.pop().finish();
    }

    /** 回到某个界面: 结束它上面的全部界面, 栈里没有它时打开它 */
    public void goToActivity(Class<?> cls) {
        // Matches the exact class, not subclasses. Trace: with a stack of Main, A, B, calling
        // goToActivity(Main) finishes B, then A, and stops. With a class not on the stack, it pops
        // B, then A, then Main. Since Main is the last one, it starts the target from Main and
        // then finishes it.
        while (!activities.isEmpty() && activities.lastElement().getClass() != cls) {
            Activity top = activities.pop();
            if (activities.isEmpty()) top.startActivity(new Intent(top, cls));
            top.finish();
        }
    }

    public void AppExit(Context context) {
        finishAllActivity();
    }
}
