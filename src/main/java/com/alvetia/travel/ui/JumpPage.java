/*
 * Static helpers that move the user between screens, some after fetching data from the server. The
 * order, user and hotel-detail helpers make an asynchronous request and start the next activity
 * only inside responseData, passing the result as a Serializable extra. Both hotel helpers also
 * build a one-night stay from today to tomorrow. loginTO and logoutTO handle the session edges:
 * login opens the main tabs and starts background work for the new user, while logout wipes stored
 * user data, stops the chat service and returns to the login screen in a fresh task. Every helper
 * needs a Context from the caller, and loginTO needs an Activity.
 */
package com.alvetia.travel.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alvetia.db.DBHelper;
import com.alvetia.db.DBManager;
import com.alvetia.db.UserManager;
import com.alvetia.travel.httpsend.HotelHttpSendUtil;
import com.alvetia.travel.httpsend.HttpClientSend;
import com.alvetia.travel.httpsend.OrdersHttpClientSend;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.HotelOrderModel;
import com.alvetia.travel.model.HotelScreeningConditionsModel;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.hotel.HotelDetailsActivity;
import com.alvetia.travel.ui.hotel.OrderDetailsActivity;
import com.alvetia.travel.ui.hotel.UserDetailsActivity;
import com.alvetia.travel.ui.mine.UserInformationActivity;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.alvetia.travel.ui.user.LoginActivity;
import com.alvetia.travel.util.FileSystem;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.alvetia.travel.wxapi.WXEntryActivity;
import com.alvetia.xmpp.service.XmppService;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.network.LYHeaderSave;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.user.view.LYParentLoginActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYDataCleanManager;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.axmpprock.database.LYDBHelper;

import java.util.Calendar;

public class JumpPage {
	private static final String TAG = "JumpPage";
	
	/**
	 * 到订单详情页面
	 * 
	 * @param context
	 * @param order_id
	 */
	public static void toOrderDetailView(final Context context, final String order_id, final String fromView) {
		// The activity is started from the response callback, so context must still be usable when
		// the reply arrives; on failure the callback does nothing and no page opens.
		OrdersHttpClientSend.getOrderInfoByOrderId(context, order_id, new LYOnResponseDataListener() {
			@Override
			public void responseData(Object obj) {
				HotelOrderModel order = (HotelOrderModel) obj;
				Log.i(TAG, order.toString());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("hotelOrder", order);
				intent.putExtra("hotelOrder", order);
				intent.putExtra("fromView", fromView);
				intent.setClass(context, OrderDetailsActivity.class);
				context.startActivity(intent);
			}

			@Override
			public void onFailure(int statusCode) {

			}
		});
	}

	/**
	 * 到用户信息页面
	 * 
	 * @param context
	 * @param user_id
	 */
	public static void toUserInfoView(final Context context, final String user_id) {
		SharedPreferencesHelper msp = SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO);
		Log.i("toUser", "share user_id:" + msp.getStringValue(ServerKey.USER_ID) + " cellphone:"
				+ msp.getStringValue(ServerKey.CELLPHONE) + " user_id:" + user_id);
		// 如果user_id是当前用户则到我的个人信息页面，否则到朋友或通用用户页面
		if (msp.getStringValue(ServerKey.USER_ID).equals(user_id)
				|| msp.getStringValue(ServerKey.CELLPHONE).toUpperCase().equals(user_id.toUpperCase())) {
			Intent intent = new Intent(context, UserInformationActivity.class);
			context.startActivity(intent);
		} else {
			// Other users are fetched first; after their details page is started, the same User
			// object refreshes the local friend record.
			UserHttpSendUtil.getUserInfo(context, user_id, new LYOnResponseDataListener() {
				@Override
				public void responseData(Object obj) {
					User user = (User) obj;
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					intent.putExtra("user", user);
					intent.setClass(context, UserDetailsActivity.class);
					context.startActivity(intent);

					// 重新插入friend表
					UserManager.getInstance(context).updateFriendInfo(user);
				}

				@Override
				public void onFailure(int statusCode) {
					// A duration of 0 equals Toast.LENGTH_SHORT.
					Toast.makeText(context, "获取好友信息失败", 0).show();
				}
			});
		}
	}

	/**
	 * 到酒店信息页面
	 * 
	 * @param context
	 * @param hotel
	 */
	public static void toHotelInfoView(final Context context, final HotelModel hotel) {
		// Both hotel helpers build the stay dates the same way: a month or day below 10 gets a
		// leading zero, so the start reads YYYY-MM-DD, e.g. month 3 and day 7 become 03 and 07.
		String beginDate = "", endDate = "";
		Calendar c = Calendar.getInstance();
		String mYear = String.valueOf(c.get(Calendar.YEAR));
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String Month = (c.get(Calendar.MONTH) + 1) < 10 ? "0" + mMonth : mMonth;
		String Day = c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + mDay : mDay;
		beginDate = mYear + "-" + Month + "-" + Day;
		Long dd = LYTimeUtil.StringToConver(beginDate);
		// The end date is the start parsed to milliseconds plus 86,400,000 ms, one day, then
		// turned back into a string by LYTimeUtil, so the stay covers one night starting today.
		Long ddd = dd + 24 * 60 * 60L * 1000;
		endDate = LYTimeUtil.ConverToString(ddd);

		HotelScreeningConditionsModel hotelScreening = new HotelScreeningConditionsModel();
		hotelScreening.setBiginTIme(beginDate);
		hotelScreening.setEndTIme(endDate);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("hotel", hotel);
		intent.putExtra("hotel", hotel);
		bundle.putSerializable("hotelScreening", hotelScreening);
		intent.putExtra("hotelScreening", hotelScreening);
		// HotelDetailsActivity receives the hotel, the stay dates and the way marker under the
		// same extra keys that the hotel-detail path below uses.
		intent.putExtra("way", "hotel");

		intent.setClass(context, HotelDetailsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 到酒店详情页面
	 * 
	 * @param context
	 * @param hotel_id
	 */
	public static void toHotelDetailView(final Context context, final String hotel_id) {
		String beginDate = "", endDate = "";
		Calendar c = Calendar.getInstance();
		String mYear = String.valueOf(c.get(Calendar.YEAR));
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String Month = (c.get(Calendar.MONTH) + 1) < 10 ? "0" + mMonth : mMonth;
		String Day = c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + mDay : mDay;
		beginDate = mYear + "-" + Month + "-" + Day;
		Long dd = LYTimeUtil.StringToConver(beginDate);
		// This product is computed in int; 86,400,000 lies within int range, so the result matches
		// the long version above.
		Long ddd = dd + 24 * 60 * 60 * 1000;
		endDate = LYTimeUtil.ConverToString(ddd);

		HotelScreeningConditionsModel hotelScreening = new HotelScreeningConditionsModel();
		hotelScreening.setBiginTIme(beginDate);
		hotelScreening.setEndTIme(endDate);

		// 获取酒店信息
		final HotelScreeningConditionsModel finalHotelScreening = hotelScreening;
		// The server is queried for the same begin and end dates that are sent on to the details
		// page, so the shown data matches the screening model.
		HotelHttpSendUtil.getHotelInfo(0, hotel_id, beginDate, endDate, new LYOnResponseDataListener() {
			@Override
			public void responseData(Object obj) {
				HotelModel hotel = (HotelModel) obj;
				Log.i(TAG, hotel.toString());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("hotel", hotel);
				intent.putExtra("hotel", hotel);
				bundle.putSerializable("hotelScreening", finalHotelScreening);
				intent.putExtra("hotelScreening", finalHotelScreening);
				intent.putExtra("way", "hotel");

				intent.setClass(context, HotelDetailsActivity.class);
				context.startActivity(intent);
			}

			@Override
			public void onFailure(int statusCode) {

			}
		});
	}

	/**
	 * 到“我的页面”
	 */
	public static void loginTO(Context mContext, String phoneNumber) {
		// mContext must be an Activity, because the cast on the finish call throws
		// ClassCastException otherwise. The main tabs are started before the login screen
		// finishes, then the coordinate upload, XMPP reconnect, per-phone file system setup and
		// blacklist sync run in that order.
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, MainTabActivity.class);
		mContext.startActivity(mIntent);
		((Activity) mContext).finish();
		Log.i("LocationApplication", "login");
		// 上传百度坐标
		HttpClientSend.uploadBaiduCoordinate(mContext);
		// 重新连接xmpp
		startXmppService(mContext);
		FileSystem.initFileSystem(mContext, phoneNumber);
		// 更新服务器黑名单到本地数据库
		UserManager.getInstance(mContext).updateBlackList();
	}

	public static void startXmppService(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, XmppService.class);
		intent.putExtra("again", "");
		// If XmppService is already running, startService does not create a new instance but
		// delivers this intent to its onStartCommand again.
		mContext.startService(intent);
	}

	// 如果是退出不是切换用户
	public static void logoutTO(final Context context) {
		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Log.e("DevTrace", "JumpPagelogoutTO SharedPreferencesHelper clearPreference");
		// 清除配置信息和数据库表格
		SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO).clearPreference();
		SharedPreferencesHelper.getInstance(context, ServerKey.MESSAGE_REMIND).clearPreference();
		DBManager.refreshTable(DBHelper.getInstance(context).openDatabase(), "table_user");
		DBManager.refreshTable(LYDBHelper.getInstance(context).openDatabase(), "table_session");
		DBManager.refreshTable(LYDBHelper.getInstance(context).openDatabase(), "table_msg");
		// 需要重置
		WXEntryActivity.resp = null;
		LYParentLoginActivity.wxResp = null;
		// 取消通知
		notiManager.cancel(1);
		// 清除所有activity
		LYAppManager.getAppManager().finishAllActivity();
		// 停止服务
		context.stopService(new Intent(context, XmppService.class));
		// 清除基类工具单例对象
		LYImageManager.getInstance().setImageManager(null);
		UserManager.getInstance(context).setUserManager(null);
		// 清除缓存
		LYDataCleanManager.cleanInternalCache(context);
		LYDataCleanManager.cleanExternalCache(context);
		LYHeaderSave.clear(context);

		// 去登陆页面
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the login page, and
		// FLAG_ACTIVITY_CLEAR_TASK clears any activity still in that task, so Back cannot return
		// to the logged-out screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
