/*
 * Hosts the message list fragment under a title bar and sends the back key to the main screen.
 * onCreate sets up the bar and then adds the fragment, reusing one that is already in the
 * container.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.view.TopBarView;

import unnamed.MsgListBackListener;

/**
 * 消息列表
 */
public class MsgListActivity extends BaseActivity {

	private TopBarView topBar;
	private MsgListFragment msgListFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_list);
		initTopBar();
		addFragment();
	}
	/**
	 * 加载标题栏
	 */
	private void initTopBar() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setLeftButtonVisible(View.VISIBLE);
		topBar.setLeftButtonOnClickListener(new MsgListBackListener(this));
		topBar.setTitleVisible(View.VISIBLE);
		topBar.setTitileText(getString(R.string.message));
	}
	
	/**
	 * 加载fragment
	 */
	private void addFragment() {
		try {
			// After recreation the fragment manager can already hold the fragment in fl_msg, and
			// reusing it avoids adding a second copy.
			if (getSupportFragmentManager().findFragmentById(R.id.fl_msg) instanceof MsgListFragment) {
				msgListFragment = (MsgListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_msg);
				return;
			}
			msgListFragment = new MsgListFragment();

			if (isFinishing()||msgListFragment.isAdded())
				return;

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fl_msg, msgListFragment);
			// Lets the commit go through after the state is saved, where a plain commit would
			// throw.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			// Returns to an existing MainActivity and clears the activities above it instead of
			// starting a new one. This screen then finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
