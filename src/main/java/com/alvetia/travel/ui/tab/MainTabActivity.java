/*
 * Hosts five child activities in a TabHost driven by a row of radio buttons, and keeps the
 * TabHost, the buttons and two badge views in static fields so other screens can switch tabs or
 * show badges through the static methods. onCreate collects the buttons, builds the tabs in
 * setupIntent and registers three broadcast receivers. Checking a button runs setTabChecked to
 * uncheck the others, then selects the tab tagged "<index>_TAB", and the tab-change listener
 * repaints every icon through setTabIcon. The two notification receivers put a red badge on tab 2
 * or 3 while that tab is not selected, and selecting the tab clears it. The static methods depend
 * on onCreate having run first; onDestroy unregisters the receivers, stops XmppService and cancels
 * notification 1.
 */
package com.alvetia.travel.ui.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.contacts.ContactsMainActivity;
import com.alvetia.travel.ui.fond.FoundMainActivity;
import com.alvetia.travel.ui.main.MainActivity;
import com.alvetia.travel.ui.mine.MineActivity;
import com.alvetia.travel.ui.msg.MsgMainActivity;
import com.alvetia.xmpp.service.XmppService;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYPreferencesUtils;

import java.util.ArrayList;

public class MainTabActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Child activity intents, indexed the same way as tabs, so intents[i] is the content of tab
	 * "i_TAB".
	 */
	Intent[] intents;
	private Context context = this;
	/**
	 * Static so toChildView and setTabIcon can reach it without an instance; it is assigned in
	 * setupIntent and stays null until the first onCreate.
	 */
	public static TabHost mTabHost;
	public static int width;
	static int height;
	/**
	 * Left at tabs.length (5) by the loop in setupIntent; onCheckedChanged uses it as the bound
	 * when looking up the tab to show, so before setupIntent it finds nothing.
	 */
	int tabNUm;
	/**
	 * Red badge views for tab 2 and tab 3, the only tabs that show badges.
	 */
	static TextView textview2;
	static TextView textview3;
	private NotificationBroadcast broadcast;
	private NotificationBroadcastContact broadcastContact;
	private StartServiceBroadcast startServiceBroadcast;
	XmppService xmppService;
	private static final String TAG = "MainTabActivity";
	private NotificationManager notiManager;
	/**
	 * Icons for unselected tabs; icons0 holds the selected ones. icons, icons0, tabTitle and tabs
	 * share one order, so index i describes the same tab in all four arrays.
	 */
	static int[] icons = new int[] { R.mipmap.img0, R.mipmap.img1,
			R.mipmap.img2, R.mipmap.img3, R.mipmap.img4 };
	static int[] icons0 = new int[] { R.mipmap.img01, R.mipmap.img11,
			R.mipmap.img21, R.mipmap.img31, R.mipmap.img41 };
	static int[] tabTitle = new int[] { R.string.main_home,
			R.string.main_hotel, R.string.main_news, R.string.main_friends,
			R.string.main_mine };
	static int[] tabs = new int[] { R.id.radio_button0, R.id.radio_button1,
			R.id.radio_button2, R.id.radio_button3, R.id.radio_button4 };
	/**
	 * Static list shared by the static helpers; onCreate clears it before refilling, so a
	 * recreated activity does not add a second set of five buttons.
	 */
	static ArrayList<RadioButton> tabBtns = new ArrayList<RadioButton>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// Kept so onDestroy can cancel notification id 1.
		notiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		broadcast = new NotificationBroadcast();
		broadcastContact = new NotificationBroadcastContact();
		LYPreferencesUtils.putSharePreContact(
				this.getApplicationContext(), "contact", true);
		LYPreferencesUtils.putSharePreSession(
				this.getApplicationContext(), "session", true);
		LYAppManager.getAppManager().addActivity(this);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// Without this clear, a second onCreate would leave ten buttons, and setTabChecked would
		// reach buttons from the old layout.
		tabBtns.clear();
		// Order of this loop fixes each button's index: radio_button0 becomes index 0, and so on.
		for (int i = 0; i < tabs.length; i++) {
			RadioButton tab = (RadioButton) findViewById(tabs[i]);
			tab.setOnCheckedChangeListener(this);
			tabBtns.add(tab);
		}
		textview2 = (TextView) findViewById(R.id.radio_button_red2);
		textview3 = (TextView) findViewById(R.id.radio_button_red3);
		// Must follow the button loop, because setupIntent ends in setTabIcon(0), which looks the
		// buttons up inside the TabHost.
		setupIntent();
		IntentFilter intentFilter = new IntentFilter(
				"NotificationBroadcast");
		// Each receiver registered here is unregistered in onDestroy; skipping one would leak it.
		registerReceiver(broadcast, intentFilter);
		IntentFilter intentFilterContact = new IntentFilter(
				"NotificationBroadcastContact");
		registerReceiver(broadcastContact, intentFilterContact);
		startServiceBroadcast = new StartServiceBroadcast();
		IntentFilter intentFilterServiceStart = new IntentFilter(
				"StartServiceBroadcast");
		registerReceiver(startServiceBroadcast, intentFilterServiceStart);
		UserManager.getInstance(this).loadLoginUserImage(LoginUser.getAvataUrl());
	}

	/**
	 * On binding, unwraps the local binder to keep a direct XmppService reference, and drops it
	 * when the service disconnects.
	 */
	private ServiceConnection mConnectionXMPP = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			XmppService.LocalBinder binder = (XmppService.LocalBinder) service;
			xmppService = binder.getService();
			Log.d("MainTabActivity", "onServiceConnected");
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			xmppService = null;
		}
	};

	/**
	 * Checks only tabNum and unchecks the rest. A tabNum outside 0..4 matches no index, so every
	 * button is unchecked. CompoundButton notifies listeners only on a real state change, so when
	 * this is called from onCheckedChanged the already-checked button does not fire again. The
	 * other buttons fire with isChecked false, which onCheckedChanged ignores.
	 */
	public static void setTabChecked(int tabNum) {
		for (int i = 0; i < tabBtns.size(); i++) {
			if(i == tabNum){
				tabBtns.get(tabNum).setChecked(true);
			}else{
				tabBtns.get(i).setChecked(false);
			}
		}
		// Opening the messages or contacts tab clears its badge.
		if (tabNum == 2 || tabNum == 3) {
			cancelRedFlag(tabNum);
		}

	}

	/**
	 * Uncheck events are ignored. The first loop syncs the radio group; the second finds the same
	 * index again and switches the TabHost, for example radio_button3 selects "3_TAB".
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			for (int i = 0; i < tabs.length; i++) {
				if (buttonView.getId() == tabs[i]) {
					setTabChecked(i);
					break;
				}
			}
			for (int i = 0; i < tabNUm; i++) {
				if (tabs[i] == buttonView.getId()) {
					int tab = i;
					mTabHost.setCurrentTabByTag(tab + "_TAB");
					return;
				}
			}
		}

	}

	/**
	 * Acts only when the activity LYAppManager reports as current is this class; otherwise it does
	 * nothing. It updates the icons, switches the tab and syncs the radio buttons.
	 */
	public static void toChildView(int index) {
		Class<?> cls = LYAppManager.getAppManager().currentActivity()
				.getClass();
		if (cls.equals(MainTabActivity.class)) {
			setTabIcon(LYAppManager.getAppManager().currentActivity(), index);
			mTabHost.setCurrentTabByTag(index + "_TAB");
			setTabChecked(index);
		}
	}

	/**
	 * Adds the tabs "0_TAB" to "4_TAB" in array order, leaves tabNUm at 5, and paints tab 0 as
	 * selected.
	 */
	private void setupIntent() {
		mTabHost = getTabHost();
		TabHost localTabHost = mTabHost;
		Intent mAIntent = new Intent(MainTabActivity.this, MainActivity.class);
		Intent mBIntent = new Intent(MainTabActivity.this,
				FoundMainActivity.class);
		Intent mCIntent = new Intent(MainTabActivity.this,
				MsgMainActivity.class);
		Intent mDIntent = new Intent(MainTabActivity.this,
				ContactsMainActivity.class);
		Intent mEIntent = new Intent(MainTabActivity.this, MineActivity.class);
		intents = new Intent[] { mAIntent, mBIntent, mCIntent, mDIntent,
				mEIntent };
		for (tabNUm = 0; tabNUm < tabs.length; tabNUm++) {
			localTabHost.addTab(buildTabSpec(tabNUm + "_TAB",
					tabTitle[tabNUm], icons[tabNUm], intents[tabNUm]));

		}
		setTabIcon(MainTabActivity.this, 0);

		// Repaints the icons on every tab switch, including switches made through
		// setCurrentTabByTag.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				setTabIcon(MainTabActivity.this, mTabHost.getCurrentTab());

			}
		});
	}

	/**
	 * Loops over the TabWidget children, so it covers the five tabs added in setupIntent. The
	 * selected position gets its icons0 drawable and choice_font colour; every other tab gets
	 * icons and c_333333. The relative-drawable setter needs API 17, and the annotation only
	 * silences the lint check.
	 */
	@SuppressLint("NewApi")
	public static void setTabIcon(Activity activity, int position) {
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			if (position == i) {
				RadioButton rb = (RadioButton) mTabHost.findViewById(tabs[i]);
				Resources res = activity.getResources();
				Drawable img_off = res.getDrawable(icons0[i]);
				rb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						img_off, null, null);
				rb.setTextColor(activity.getResources().getColorStateList(
						R.color.choice_font));
			} else {
				RadioButton rb = (RadioButton) mTabHost.findViewById(tabs[i]);
				Resources res = activity.getResources();
				Drawable img_off = res.getDrawable(icons[i]);
				rb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						img_off, null, null);
				rb.setTextColor(activity.getResources().getColorStateList(
						R.color.c_333333));
			}
		}
	}

	/**
	 * Each tab gets a label and icon from resources, and its content is the given intent, launched
	 * as an embedded child activity.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * A launch intent whose "notification" extra equals "1" opens tab 2; a missing extra gives
	 * null and is skipped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String notification = getIntent().getStringExtra("notification");
		if (notification != null && notification.equals("1")) {
			MainTabActivity.toChildView(2);
		}
	}

	@Override
	protected void onDestroy() {
		// Receivers are unregistered before super.onDestroy; this matches the three
		// registerReceiver calls in onCreate.
		unregisterReceiver(broadcast);
		unregisterReceiver(broadcastContact);
		unregisterReceiver(startServiceBroadcast);
		stopXmppService();
		notiManager.cancel(1);
		super.onDestroy();
	}

	private void stopXmppService() {
		Intent intent = new Intent();
		intent.setClass(MainTabActivity.this, XmppService.class);
		stopService(intent);
	}

	/**
	 * Indexes other than 2 and 3 are ignored. textview2 and textview3 must already be set by
	 * onCreate.
	 */
	public static void setRedFlag(int indexFlag) {
		if (indexFlag == 2) {
			textview2.setBackgroundResource(R.drawable.button_circle_red);
		} else if (indexFlag == 3) {
			textview3.setBackgroundResource(R.drawable.button_circle_red);
		}
	}

	/**
	 * Restores a transparent background, which hides the badge set by setRedFlag.
	 */
	public static void cancelRedFlag(int index) {
		if (index == 2) {
			textview2.setBackgroundResource(R.color.transparent);
		} else if (index == 3) {
			textview3.setBackgroundResource(R.color.transparent);
		}
	}

	/**
	 * 新消息
	 */
	class NotificationBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LYPreferencesUtils.getSharePreContacts(MainTabActivity.this
					.getApplicationContext(), "contact");
			LYPreferencesUtils.getSharePreSession(MainTabActivity.this
					.getApplicationContext(), "session");
			// A badge appears only when the messages tab is not the one selected.
			if (!tabBtns.get(2).isChecked()) {
				setRedFlag(2);
			}
		}
	}

	/**
	 * 新联系人
	 */
	class NotificationBroadcastContact extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LYPreferencesUtils.getSharePreContacts(MainTabActivity.this
					.getApplicationContext(), "contact");
			LYPreferencesUtils.getSharePreSession(MainTabActivity.this
					.getApplicationContext(), "session");
			// Same rule for the contacts tab, index 3.
			if (!tabBtns.get(3).isChecked()) {
				setRedFlag(3);
			}
		}
	}
	
	/**
	 * Starts the XMPP service through JumpPage, using the context passed to the receiver, when a
	 * broadcast with this action arrives.
	 */
	class StartServiceBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("StartServiceBroadcast")){
				JumpPage.startXmppService(context);
			}
			
		}
		
	}
}
