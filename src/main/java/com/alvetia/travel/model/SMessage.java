/*
 * Declares chat message fields with no accessors; locked starts true, timeResume starts at 0, and
 * room and burnable start empty rather than null.
 */
package com.alvetia.travel.model;

public class SMessage {
    private String msgType;
    private String content;
    private String recording;
    private String hasRead;
    private String timeStamp;
    private String sender;
    private String receiver;
    public boolean locked = true;
    public int timeResume = 0;
    private String room = "";
    private String roomId;
    private String roomName;
    private String burnable = "";
    private int isSendMyMe;
}
