/*
 * Lazily created singleton that wraps one XMPPConnection and reads and changes its roster through
 * LYXmppUtil. Contact names come back as bare user names. Add and delete report any failure as
 * false instead of throwing.
 */
package com.dalsanex.axmpprock.manager;

import com.dalsanex.axmpprock.util.LYXmppUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 类名：FriendManager 包名 com.dalsanex.axmpprock.manager 功能:
 * 好友管理类
 */
public class FriendManager {
	private  XMPPConnection xmppConnection;
	private  LYXmppUtil lyXmppUtil;
	private  static FriendManager friendManager;
	

	/**
	 * The connection is captured only on the first call; later calls return the same instance and
	 * ignore their argument.
	 */
	public static FriendManager getInstance(XMPPConnection xmppConnection){
		if (friendManager==null) {
			friendManager=new FriendManager(xmppConnection);
		}
		return friendManager;
	}
	

	private FriendManager(XMPPConnection xmppConnection) {
		this.xmppConnection = xmppConnection;
		this.lyXmppUtil = LYXmppUtil.getInstance();
	}

	/**
	 * 获取联系人列表
	 * 
	 * @return 联系人用户名列表
	 */
	public ArrayList<String> getContactsList() {
		Roster roster = xmppConnection.getRoster();
		ArrayList<RosterEntry> infoList = lyXmppUtil.getAllEntries(roster);
		ArrayList<String> userList = new ArrayList<String>();
		for (RosterEntry buddy : infoList) {
			// Keeps only the part before '@', e.g. 'user1@host' becomes 'user1'.
			String jid = buddy.getUser().split("@")[0];
			userList.add(jid);

		}
		return userList;
	}
	
	/**
	 * 添加好友
	 * @param userName 用户名，同时作为备注名
	 */
	public boolean addFriend(String userName){
		Roster roster = xmppConnection.getRoster();
		boolean isAdd=false;
		try {
			isAdd= lyXmppUtil.addFriend(roster, userName, userName);
		} catch (Exception e) {
			e.printStackTrace();
			isAdd=false;
		}
		return isAdd;
	}
	
	/**
	 * 删除好友
	 * @param friendName
	 * @return 是否删除成功
	 */
	public boolean deleteFriend(String friendName){
		Roster roster = xmppConnection.getRoster();
		boolean isDel=false;
		try {
			isDel=lyXmppUtil.deleteFriend(roster,friendName);
		} catch (Exception e) {
			e.printStackTrace();
			isDel=false;
		}
		return isDel;
	}
	
	
	
	
	
}
