/*
 * Subclass of LYChatRoomStatusListener whose joined and left overrides only delegate to the
 * parent, so it behaves like the parent.
 */
package com.dalsanex.axmpprock.listener;

import android.content.Context;

/**
 * 类名：MYlistenner 包名 com.dalsanex.axmpprock.listener
 */
public class MYlistenner extends LYChatRoomStatusListener{

	public MYlistenner(Context context) {
		super(context);
	}
	
	@Override
	public void joined(String name) {
		super.joined(name);
		
	}
	
	@Override
	public void left(String name) {
		super.left(name);
	}
}
