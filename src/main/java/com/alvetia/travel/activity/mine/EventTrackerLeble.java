/*
 * A single event label string, equal to its constant's name.
 */
package com.alvetia.travel.activity.mine;

/**
 * "我的" 统计事件的标签
 */
public class EventTrackerLeble {
    public static final String mine_working = "mine_working";
}
