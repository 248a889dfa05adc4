/*
 * Declares an empty class that has no members.
 */
package com.alvetia.travel.httpsend;

public class MsgHttpSendUtil {
}
