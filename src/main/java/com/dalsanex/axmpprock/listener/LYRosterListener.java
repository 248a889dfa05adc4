/*
 * Roster listener that only logs friend additions, deletions and updates; updates also print each
 * changed address, and presence changes are ignored.
 */
package com.dalsanex.axmpprock.listener;

import android.util.Log;

import java.util.Collection;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

/**
 * 类名：LYRosterListener 包名
 * com.dalsanex.axmpprock.listener 功能: 好友监听器
 */
public class LYRosterListener implements RosterListener {

	@Override
	public void entriesAdded(Collection<String> addresses) {
		Log.i("好友动态", "添加好友");
	}

	@Override
	public void entriesDeleted(Collection<String> addresses) {
		Log.i("好友动态", "删除好友");
	
	}

	@Override
	public void entriesUpdated(Collection<String> addresses) {
		System.out.println("entriesUpdated: New Buddy Comes!"); 
		// Prints one line per updated address; an empty collection prints only the header line.
		for (String str : addresses) { 
			System.out.println("Buddy: " + str + "Added"); 
		}
		Log.i("好友动态", "好友更新");
	}

	@Override
	public void presenceChanged(Presence presence) {
	}

}
