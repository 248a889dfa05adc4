/*
 * Reacts to Smack connection events for an Android context. Most callbacks only log, while a close
 * on error stops XmppService and then starts it again. An inner TimerTask reads the saved
 * cellphone and password from the user-info preferences. When both are present, it reconnects
 * through the LYXmpp singleton and broadcasts a room-rebuild intent.
 */
package com.dalsanex.axmpprock.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.alvetia.xmpp.service.XmppService;
import com.dalsanex.axmpprock.vo.LYXmpp;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionListener;

/**
 * 类名：LYConnectionListener 功能:连接监听器
 */
public class LYConnectionListener implements ConnectionListener {
	private Context context;
	private int logintime = 2 * 1000;
	private Timer tExit;

	public LYConnectionListener(Context context) {
		this.context = context;
	}

	@Override
	public void connectionClosed() {
		Log.e("LYConnectionListener", "connectionClosed>>>>>>>");

	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Log.e("LYConnectionListener", "connectionClosedOnError>>>>>>>" + e.getMessage());
		// Stops XmppService and then starts it with the same intent, so an error close always
		// leads to a service restart request.
		Intent intent = new Intent();
		intent.setClass(context, XmppService.class);
		context.stopService(intent);
		Intent intent11 = new Intent();
		intent11.setClass(context, XmppService.class);
		context.startService(intent);
	}

	@Override
	public void reconnectingIn(int seconds) {
		Log.e("LYConnectionListener", "reconnectingIn>>>>>>>" + seconds);
	}

	@Override
	public void reconnectionFailed(Exception e) {
		Log.e("LYConnectionListener", "reconnectionFailed>>>>>>>");
	}

	@Override
	public void reconnectionSuccessful() {
		Log.e("LYConnectionListener", "reconnectionSuccessful>>>>>>>");

	}

	/**
	 * Reconnects with stored credentials and does nothing if either value is null; the rebuild
	 * broadcast goes out only after reConnectToServer returns.
	 */
	class timetask extends TimerTask {

		@Override
		public void run() {
			SharedPreferencesHelper user_info_sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context,ServerKey.USER_INFO);
			String cellphone = user_info_sharedPreferencesHelper.getStringValue(ServerKey.CELLPHONE);
			String password = user_info_sharedPreferencesHelper.getStringValue(ServerKey.USER_PASSWORD);
			if(cellphone!=null && password !=null){
				Log.e("LYConnectionListener", "recoennectionSuccessful>>>9090909090>>>>");
				LYXmpp.getInstance().reConnectToServer(cellphone,password);
				context.sendBroadcast(new Intent("com.dalsanex.atrip.room.rebuild"));
			}
		}
		
	}
}
