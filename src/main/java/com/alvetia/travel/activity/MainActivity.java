/*
 * Hosts the app's five-tab main screen and the work that runs while it lives. onCreate loads the
 * stored user and routes an incoming deep link to a detail screen. It then builds views, fragments
 * and the tab bar, sets the unread badge on tab 2, sends GET requests through one shared
 * HttpRequester and registers a receiver for location broadcasts. A location alarm starts once the
 * result for request code 77 is a grant. An Exit extra of "yes" finishes the activity before any
 * of this setup, and onDestroy releases what onCreate acquired.
 */
package com.alvetia.travel.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.activity.dynamic.DynamicFragment;
import com.alvetia.travel.activity.mine.MineFragment;
import com.alvetia.travel.activity.mine.activity.ActivityDetailActivity;
import com.alvetia.travel.activity.near.NearHotelFragment;
import com.alvetia.travel.activity.near.NearPeopleFragment;
import com.alvetia.travel.activity.xmpp.MsgListFragment;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.FloatingModel;
import com.alvetia.travel.model.PublicActivitesModels;
import com.alvetia.travel.model.UserInfoModel;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.ToastUtil;
import unnamed.MainHandler;
import unnamed.UserInfoCallback;
import unnamed.DiscoveryCallback;
import unnamed.ProfileCallback;
import unnamed.MsgCountListenerImpl;
import unnamed.CitySwitchCallback;
import unnamed.MsgCountCallback;
import unnamed.LocationThread;
import unnamed.PermissionCallback;
import unnamed.PublishMenuToggleListener;
import unnamed.HotelPublishClickListener;
import unnamed.ActivityPublishClickListener;
import unnamed.TabSelectListener;
import unnamed.LocationReceiver;
import unnamed.ApiUrls;
import unnamed.UnreadCountUtil;
import unnamed.UserPrefs;
import unnamed.ProgressDialog;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.HttpRequester.HttpMethod;
import unnamed.TabBar;
import unnamed.CacheManager;
import unnamed.PermissionHelper;
import unnamed.PreferenceStore;
import unnamed.KeyBoardBuilder;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private Context context = this;
	
	/**
	 * tab栏
	 */
	public TabBar tabBar;
	/**
	 * fragments
	 */
	public List<Fragment> fragments;
	/**
	 * tab栏menu容器
	 */
	private LinearLayout tabMenu;
	/**
	 * tab名称
	 */
	private String[] tabNames;
	/**
	 * tab图片
	 */
	private int[] tabIcons;

	// 客户端发送客户端位置信息定时器
	private AlarmManager alarmManager;
	/**
	 * Broadcast fired by the alarm; kept so onDestroy can cancel the same PendingIntent.
	 */
	private PendingIntent locationIntent;
	/**
	 * 时间间隔
	 */
	private long locationInterval = 10 * 60 * 1000;
	/**
	 * 网络请求
	 */
	public HttpRequester httpRequester;

	/**
	 * 第三方登录头像
	 */
	private String avatar;

	/**
	 * Placeholder instance until onCreate replaces it with the profile read from preferences.
	 */
	public UserInfoModel.Data userInfo = new UserInfoModel().new Data(); // 用户信息
	private boolean thirdLogin = false; // 第三方登录标志
	/** 已经切换到哪个位置的tab */
	private int tabPosition = 0;
  /**
   * Set in onResume and cleared in onPause and onStop, so it is true only while the screen is in
   * the foreground.
   */
  public boolean resumed;
  
	/**
	 * 加载效果dialog
	 */
  public ProgressDialog loadingDialog;
	private ProgressDialog.Listener loadingDialogListener = new MsgCountListenerImpl(this);

	public List<PublicActivitesModels.DataEntity> activities = new ArrayList<>();//活动数据
	public FloatingModel.DataEntity floatingData; // 悬浮窗数据
	private PreferenceStore preferences;
	/**
	 * Value of the Exit extra. onCreate finishes early on "yes", and onDestroy reads it again to
	 * decide whether the receiver was ever registered.
	 */
	private String exitExtra;
	
	/**
	 * All pending messages and callbacks on this handler are removed in onDestroy.
	 */
	public Handler handler=new MainHandler(this);
	
	public FloatingActionMenu publishMenu;
	private FloatingActionButton publishHotelButton;
	private FloatingActionButton publishActivityButton;
	public BlurView blurView;
	public View bgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setPage(false);
		
		// Profile, third-party avatar and login flag are read from stored preferences before any
		// view is built.
		userInfo = UserPrefs.getUserInfo(AlvetiaApplication.b().d());
		avatar = UserPrefs.getString("thriLoginAvatar");
		thirdLogin = UserPrefs.getBoolean("is_third_login");

		// The URI authority picks the target screen, and the last path segment must parse as an
		// integer id; for example, authority dynamics with path /42 opens dynamic 42. A
		// non-numeric segment is only logged and startup continues, and the user authority
		// launches nothing.
		Uri data = getIntent().getData();
		if (data != null) {
			try {
				if (data.getAuthority().equals("dynamics")) {
					Intent intent = new Intent();
					intent.setClass(this, DynamicDetailsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("ISLOADDYNAMIC", true);
					intent.putExtra("DINAMICID", Integer.valueOf(data.getLastPathSegment()));
					startActivity(intent);
				} else if (data.getAuthority().equals("user")) {

				} else if (data.getAuthority().equals("activity")) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(this, ActivityDetailActivity.class);
					intent.putExtra("activityID", Integer.valueOf(data.getLastPathSegment()));
					startActivity(intent);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		// Must be set before restoreTabPosition, which reads from it.
		preferences = PreferenceStore.getInstance(context);
		exitExtra = getIntent().getStringExtra("Exit");
		// Returning here skips every later step, including XMPP start and receiver registration.
		if ("yes".equals(exitExtra)) {
			ToastUtil.log("退出app");
			AnalyticsHelper.onKillProcess(MainActivity.this);
			finish();
			return;
		}

		// The XMPP connection starts only when an account is stored; its password comes from a
		// string resource.
		if (!TextUtils.isEmpty(UserPrefs.getString("account"))) {
			startXMPPService(UserPrefs.getString("account"), getString(R.string.xmpp_password));
		}

		KeyBoardBuilder.create(getApplicationContext());

		// initViews builds the fragment list and tab container that initTabs needs, so it runs
		// first. A saved tab index overrides the one restored from preferences.
		initViews();
		restoreTabPosition();
		if (savedInstanceState != null) {
			tabPosition = savedInstanceState.getInt("TabPosition");
		}
		initTabs();

		// Badge on tab 2, the message list: 0 or less hides it, 1 to 99 shows the count and more
		// shows 99+, so 150 gives 99+. This must run after initTabs because the badge helpers do
		// nothing while tabBar is null.
		int unReadCount = UnreadCountUtil.getUnreadCount(AlvetiaApplication.b().d(), UserPrefs.getString("account"));
		if (unReadCount >= 1) {
			if (unReadCount > 99) {
				setTabBadge(2, "99+");
			} else {
				setTabBadge(2, unReadCount + "");
			}
		} else {
			hideTabBadge(2);
		}
		setMsgCountUpdateListner(new MsgCountCallback(this));

		// The requester must exist before requestUserInfo and requestDiscoveryConfig below, which
		// both use it.
		httpRequester = new HttpRequester(context);
		requestUserInfo(); // 刷新本地的用户资料 (动态、粉丝、关注数等)

		new Thread(new LocationThread(this)).start();
		// Listens for the location action the alarm fires and for the city-dialog action;
		// onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alvetia.travel.action.location");
		intentFilter.addAction("com.alvetia.travel.action.show.city.dialog");
		registerReceiver(locationReceiver, intentFilter);
		PermissionHelper.request(context, Manifest.permission.ACCESS_COARSE_LOCATION,
				getString(R.string.main_toast1), true, new PermissionCallback(MainActivity.this));
		// 需要时重新上传设备token
		String deviceToken = preferences.getString("UPLOADDEVICETOKEN");
		// A stored flag of "1" triggers one upload, and the flag is then set to "0" so later
		// launches skip it.
		if("1".equals(deviceToken)){
			uploadDeviceToken();
			preferences.putString("UPLOADDEVICETOKEN", "0");
		}
		showCitySwitchDialog();
		requestDiscoveryConfig();
	}
	
	public void showPublishMenu() {
		if (publishMenu.getVisibility() != View.VISIBLE) {
			publishMenu.setVisibility(View.VISIBLE);
		}
	}

	public void hidePublishMenu() {
		publishMenu.setVisibility(View.GONE);
	}


	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	/**
	 * Dialogs are cancelled and their fields nulled on every pause, so code using switchCityDialog
	 * must expect null after the first pause.
	 */
	protected void onPause() {
		super.onPause();
		resumed = false;
		if(loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		if (switchCityDialog != null) {
			switchCityDialog.cancel();
			switchCityDialog = null;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
	}

	@Override
	public void onTrimMemory(int level) {
		if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
			ToastUtil.logDebug("Main>>>>>>>>onTrimMemory>>>释放缓存>>>>>");
			if (tabBar != null) {
			}
		}
		super.onTrimMemory(level);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Called when the location permission is granted.
	 */
	private void restartAlarmTask() {
		startLocationAlarm();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// Saves the tab bar's live selection under the key that onCreate reads back.
			tabPosition = tabBar.getCurrentIndex();
			outState.putInt("TabPosition", tabPosition);
		}
	}

	/**
	 * 初始化控件信息
	 */
	private void initViews() {
		tabMenu = (LinearLayout) findViewById(R.id.tabMenu);
		// Fragments are created here so that initTabs can hand them to the tab bar.
		fragments = createFragments();

		publishMenu = (FloatingActionMenu) findViewById(R.id.fam_dynamic);
		publishHotelButton = (FloatingActionButton) findViewById(R.id.fab_publish_hotel);
		publishActivityButton = (FloatingActionButton) findViewById(R.id.fab_publish_activity);
		bgView = findViewById(R.id.bg_view);
		bgView.setOnClickListener(this);

		blurView = (BlurView) findViewById(R.id.blurView);

		// The blur samples the content root, draws the window background first in each frame and
		// uses radius 13.
		View decorView = getWindow().getDecorView();
		//Activity's root View. Can also be root View of your layout (preferably)
		View rootView = decorView.findViewById(android.R.id.content);
		//Set drawable to draw in the beginning of each blurred frame (Optional).
		// Can be used in case your layout has a lot of transparent space and your content
		// gets kinda lost after after blur is applied.
		Drawable windowBackground = decorView.getBackground();

		blurView.setupWith(rootView)
				.windowBackground(windowBackground)
				.blurAlgorithm(new RenderScriptBlur(context, true))
				.blurRadius(13f);

		publishMenu.setOnMenuToggleListener(new PublishMenuToggleListener(this));
		publishHotelButton.setOnClickListener(new HotelPublishClickListener(this));
		publishActivityButton.setOnClickListener(new ActivityPublishClickListener(this));
	}

	/**
	 * 初始化tab
	 */
	private void initTabs() {
		tabNames = getResources().getStringArray(R.array.tab_names);
		// Icons must stay in the same order as the fragments list: near, hotel, message, dynamic,
		// mine.
		tabIcons = new int[] { R.drawable.ic_main_near, R.drawable.ic_main_hotel, R.drawable.ic_main_message,
				R.drawable.ic_main_dynamic, R.drawable.ic_main_mine };

		// The tab bar starts at the restored tabPosition and shows its fragments in the R.id.main
		// container.
		tabBar = new TabBar.Builder(this, fragments, tabMenu, R.anim.translate_in, R.anim.translate_out)
				.setBadgeBackground(R.drawable.bg_circle_cirlce05_bgcd92929)
				.setCurrentIndex(tabPosition).setIcons(tabIcons).setContainer(R.id.main).setNames(tabNames).build();
		tabBar.setOnTabSelectListener(new TabSelectListener(this));
	}

	/**
	 * 创建fragments
	 */
	public List<Fragment> createFragments() {
		// Reuses any fragment already registered under the tags TAB0 to TAB4 and creates a new one
		// only when none is found, so recreation does not duplicate them. A fragment's position in
		// the list is the tab index used by setCurrentTab and the badge calls.
		List<Fragment> fragments = new ArrayList<Fragment>();
		FragmentManager manager = getSupportFragmentManager();

		NearPeopleFragment nearFragment = (NearPeopleFragment) manager.findFragmentByTag("TAB0");
		if (nearFragment == null) {
			nearFragment = new NearPeopleFragment();
		}
		NearHotelFragment chatroomFragment = (NearHotelFragment) manager.findFragmentByTag("TAB1");
		if (chatroomFragment == null) {
			chatroomFragment = new NearHotelFragment();
		}
		MsgListFragment discoveryFragment = (MsgListFragment) manager.findFragmentByTag("TAB2");
		if (discoveryFragment == null) {
			discoveryFragment = new MsgListFragment();
		}
		DynamicFragment dynamicFragment = (DynamicFragment) manager.findFragmentByTag("TAB3");
		if (dynamicFragment == null) {
			dynamicFragment = new DynamicFragment();
		}
		MineFragment mineFragment = (MineFragment) manager.findFragmentByTag("TAB4");
		if (mineFragment == null) {
			mineFragment = new MineFragment();
		}
		fragments.add(nearFragment);
		fragments.add(chatroomFragment);
		fragments.add(discoveryFragment);
		fragments.add(dynamicFragment);
		fragments.add(mineFragment);

		return fragments;
	}

	/**
	 * 恢复tab位置
	 */
	private void restoreTabPosition() {
		// Maps the stored value Discovery to tab 2 and Chatroom to tab 1; anything else, including
		// null, gives tab 0.
		String chatType = preferences.getString(ApiUrls.p);
		if (TextUtils.equals(chatType, "Discovery")) {
			tabPosition = 2;
		} else if (TextUtils.equals(chatType, "Chatroom")) {
			tabPosition = 1;
		} else {
			tabPosition = 0;
		}
	}

	public void setTabBadge(int tabIndex, String msg) {
		if (tabBar != null) {
			// Visibility 0 is View.VISIBLE.
			tabBar.setBadgeVisibility(tabIndex, 0);
			tabBar.setBadgeText(tabIndex, msg);
		}
	}

	public void hideTabBadge(int tabIndex) {
		if (tabBar != null) {
			tabBar.setBadgeVisibility(tabIndex, View.GONE);
		}
	}

	/**
	 * 设置当前tab显示哪个fragment
	 */
	public void setCurrentTab(int index) {
		if (tabBar != null) {
			tabBar.select(index);
		}
	}

	/**
	 * 开启定位上传器
	 */
	public void startLocationAlarm() {
		// The action matches the one registered for locationReceiver. FLAG_UPDATE_CURRENT reuses
		// the existing PendingIntent, so a second call replaces the earlier alarm instead of
		// adding one.
		Intent intent = new Intent("com.alvetia.travel.action.location");
		locationIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		// On API 19 and up, the alarm is delivered once within a window of locationInterval
		// (600000 ms, or 10 minutes) starting now. Older releases repeat it every
		// locationInterval.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), locationInterval, locationIntent);
		} else {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), locationInterval, locationIntent);
		}
	}

	/**
	 * 定位回调监听器
	 */
	private BroadcastReceiver locationReceiver = new LocationReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CacheManager.getInstance(context).stop();
		// When Exit was "yes", onCreate returned before registering, and unregistering an
		// unregistered receiver throws IllegalArgumentException.
		if (locationReceiver != null && !"yes".equals(exitExtra)) {
			unregisterReceiver(locationReceiver);
		}
		if (alarmManager != null) {
			alarmManager.cancel(locationIntent);
		}
		if (httpRequester != null) {
			httpRequester.release();
			httpRequester = null;
		}
		if(loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		if (switchCityDialog != null) {
			switchCityDialog.cancel();
			switchCityDialog = null;
		}
		// Passing null removes every pending message and callback, so none runs after destroy.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open publish menu without animation and hides the dimming view.
			// Otherwise the task moves to the background instead of finishing, before the default
			// key handling runs.
			if (publishMenu.getVisibility() == View.VISIBLE && publishMenu.isOpened()){
				publishMenu.close(false);
				bgView.setVisibility(View.GONE);
				return false;
			}
			this.moveTaskToBack(false);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Every result goes to all five fragments, so each fragment must check the request
			// code itself. An exception is only printed, and it also skips the remaining fragments
			// and the super call.
			if (fragments != null) {
				if (fragments.get(0) != null) {
					fragments.get(0).onActivityResult(requestCode, resultCode, data);
				}
				if (fragments.get(1) != null) {
					fragments.get(1).onActivityResult(requestCode, resultCode, data);
				}
				if (fragments.get(2) != null) {
					fragments.get(2).onActivityResult(requestCode, resultCode, data);
				}
				if (fragments.get(3) != null) {
					fragments.get(3).onActivityResult(requestCode, resultCode, data);
				}
				if (fragments.get(4) != null) {
					fragments.get(4).onActivityResult(requestCode, resultCode, data);
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			case 77:// 定位权限请求
				// A grant starts the location alarm; a denial only shows a toast.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 权限被允许
					restartAlarmTask();
				} else {
					ToastUtil.show(context, getString(R.string.main_toast2));
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	public static boolean hasPermission(Context context, String permission) {
		boolean result = false;
		// API 23 and up checks the runtime grant; older releases check the install-time grant
		// through PackageManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		} else {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			result = pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
		}
		return result;
	}

	/**
	 * 请求用户信息
	 */
	public void requestUserInfo() {
		UserInfoCallback userInfoCallback = new UserInfoCallback(this);
		// The requester is shared, so the loading mode and method are set again before each
		// request.
		httpRequester.setShowLoading(false);
		httpRequester.setMethod(HttpMethod.GET);
		httpRequester.request(ApiUrls.ai, userInfoCallback);
	}

	/**
	 * 请求发现配置
	 */
	public void requestDiscoveryConfig() {
		DiscoveryCallback discoveryCallback = new DiscoveryCallback(this);
		httpRequester.setShowLoading(false);
		httpRequester.setMethod(HttpMethod.GET);
		httpRequester.request(ApiUrls.p, discoveryCallback);
	}
	
	public void requestProfile(){
		ProfileCallback profileCallback = new ProfileCallback(this);
		httpRequester.setShowLoading(false);
		httpRequester.setMethod(HttpMethod.GET);
		httpRequester.request(ApiUrls.bD, profileCallback);
	}

	@Override
	public void onClick(View v) {
		// Tapping the dimming view closes the publish menu with animation.
		switch (v.getId()){
			case R.id.bg_view:
				publishMenu.close(true);
				break;
		}
	}

	public ConfirmDialog switchCityDialog;

	private void showCitySwitchDialog() {
		// Only builds the dialog, with an empty title and cancel and switch buttons; this method
		// does not show it.
		switchCityDialog = new ConfirmDialog(this, new CitySwitchCallback(this), "", "定位城市与当前城市不一致，是否切换？", "取消", "切换");
	}
}
