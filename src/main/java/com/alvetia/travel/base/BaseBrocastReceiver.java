package com.alvetia.travel.base;

import android.content.BroadcastReceiver;

/**
 * 程序内广播接收器的基类
 */
public abstract class BaseBrocastReceiver extends BroadcastReceiver {
}
