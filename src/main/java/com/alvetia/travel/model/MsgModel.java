package com.alvetia.travel.model;

/**
 * 我的---消息
 *
 */

public class MsgModel {
}
