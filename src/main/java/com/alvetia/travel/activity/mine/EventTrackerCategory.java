/*
 * Event names for the rows of the "mine" list, each string equal to its constant's name.
 */
package com.alvetia.travel.activity.mine;

/**
 * "我的" 列表各行的统计事件
 */
public class EventTrackerCategory {
    public static final String mine_myactivity = "mine_myactivity";
    public static final String mine_phonebook = "mine_phonebook";
    public static final String mine_taginterest = "mine_taginterest";
    public static final String mine_tagmakefriends = "mine_tagmakefriends";
}
