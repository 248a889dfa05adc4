/*
 * Start screen of a feature hub: each tile opens another screen, and the chat-room tile first
 * looks up a hotel over HTTP. During that lookup every tile is made unclickable and a loading
 * dialog is shown. Whenever that dialog is dismissed, the tiles become clickable again. The
 * activity-theme list is fetched into a static list in onCreate and onResume whenever it is empty,
 * and the "take part" tile shows a dialog built from it. The back key sends the user to the
 * launcher's home screen instead of finishing this activity.
 */
package com.alvetia.travel.ui.fond;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.httpsend.HotelHttpSendUtil;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.PublicActivitesModel;
import com.alvetia.travel.popupwindow.PublishActivitiesDialog;
import com.alvetia.travel.ui.activities.NewActivitiesListActivity;
import com.alvetia.travel.ui.dynamic.DynamicListActivity;
import com.alvetia.travel.ui.friends.DoorServiceActivity;
import com.alvetia.travel.ui.friends.SpecialProductsActivity;
import com.alvetia.travel.ui.msg.ChatRoomActivity;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class FoundMainActivity extends ActionBarActivity implements View.OnClickListener
{

	private LYCustomToolbar mToolbar;
	LinearLayout shakeToShake;// 摇一摇
	LinearLayout chatRoom;// 聊天室
	LinearLayout newActive;// 新版活动
	LinearLayout newDynamic;// 新版动态
	LinearLayout takeActive;// 参与活动
	LinearLayout doorToDoor;// 上门服务
	LinearLayout endemicGoods;// 特产商品
	LYLoadingDialog loadDialog;
	/**
	 * Reset to 1 on each chat-room click; the response callback raises it to 2 and acts only then,
	 * so any further response in the same round (3, 4, …) is ignored.
	 */
	int count = 1;
	public static final String TAG = "FoundMainActivity";
	/**
	 * Static, so the fetched themes outlive this activity and are shared with any other instance;
	 * an empty list means a fetch is still needed.
	 */
	public static List<PublicActivitesModel> models = new ArrayList<PublicActivitesModel>(); // 活动主题列表

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.found_main_activity);

		// Overriding dismiss means every close of the loading dialog turns all seven tiles
		// clickable again, whichever path closes it.
		loadDialog = new LYLoadingDialog(this)
		{
			@Override
			public void dismiss()
			{
				super.dismiss();
				shakeToShake.setClickable(true);
				chatRoom.setClickable(true);
				newActive.setClickable(true);
				newDynamic.setClickable(true);
				takeActive.setClickable(true);
				doorToDoor.setClickable(true);
				endemicGoods.setClickable(true);
			}
		};

		loadDialog.setTitle("正在查询...");
		initToolBar();
		initView();

		// 获取活动主题列表
		if (models.size() <= 0)
		{
			// Only fetches when nothing is cached yet.
			getActivitiesThemeListData();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// 获取活动主题列表
		if (models.size() <= 0)
		{
			// onResume runs each time the screen comes back to the front, so a failed or empty
			// fetch is retried then.
			getActivitiesThemeListData();
		}
	}

	private void initToolBar()
	{
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(getTitle().toString());
	}

	public void initView()
	{
		shakeToShake = (LinearLayout) findViewById(R.id.found_main_signaturedata1);
		chatRoom = (LinearLayout) findViewById(R.id.found_main_signaturedata2);
		newDynamic = (LinearLayout) findViewById(R.id.found_main_signaturedata3);
		newActive = (LinearLayout) findViewById(R.id.found_main_signaturedata4);
		takeActive = (LinearLayout) findViewById(R.id.found_main_signaturedata5);
		doorToDoor = (LinearLayout) findViewById(R.id.found_main_signaturedata6);
		endemicGoods = (LinearLayout) findViewById(R.id.found_main_signaturedata7);
		shakeToShake.setOnClickListener(this);
		chatRoom.setOnClickListener(this);
		newActive.setOnClickListener(this);
		newDynamic.setOnClickListener(this);
		takeActive.setOnClickListener(this);
		doorToDoor.setOnClickListener(this);
		endemicGoods.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		Intent intent;
		// The ids map to fields out of order: signaturedata3 is newDynamic and signaturedata4 is
		// newActive.
		switch (view.getId())
		{
			case R.id.found_main_signaturedata1:
				intent = new Intent();
				intent.setClass(this, ShakeActivity.class);
				startActivity(intent);
				break;
			case R.id.found_main_signaturedata2:
				// Blocks every tile while the hotel lookup runs, so a second tap cannot start
				// another request or open another screen.
				shakeToShake.setClickable(false);
				chatRoom.setClickable(false);
				newActive.setClickable(false);
				newDynamic.setClickable(false);
				takeActive.setClickable(false);
				doorToDoor.setClickable(false);
				endemicGoods.setClickable(false);

				count = 1;
				downloadHotHotel(0);
				break;
			case R.id.found_main_signaturedata3:
				startActivity(new Intent(this, DynamicListActivity.class));
				break;
			case R.id.found_main_signaturedata4:
				startActivity(new Intent(this, NewActivitiesListActivity.class));
				break;
			case R.id.found_main_signaturedata5:

				// 查询活动主题
				if (models != null && models.size() > 0)
				{
					// The dialog receives TAG, so it can tell that this screen opened it.
					PublishActivitiesDialog dialog = new PublishActivitiesDialog(this, models, TAG);
					dialog.show();
				}
				else
				{
					Toast.makeText(this, "获取活动主题失败", 0).show();
				}

				break;
			case R.id.found_main_signaturedata6:
				intent = new Intent(this, DoorServiceActivity.class);
				startActivity(intent);
				break;
			case R.id.found_main_signaturedata7:
				intent = new Intent(this, SpecialProductsActivity.class);
				intent.putExtra("index", "4");
				startActivity(intent);
				break;
			default:
				break;
		}

	}

	/**
	 * 下载热度高酒店
	 */
	public void downloadHotHotel(final int sort)
	{
		loadDialog.show();
		// The outcome decides the next step: a first hotel opens its chat room, while no data, an
		// empty list or a failure shows a toast. Each of these ends by dismissing the dialog.
		HotelHttpSendUtil.getHotHotel(this, sort, 1, new LYOnResponseDataListener()
		{
			@Override
			public void responseData(Object data)
			{
				// Example: after a click count is 1, the first callback makes it 2 and is handled;
				// a repeat callback makes it 3 and does nothing.
				count++;
				if (count == 2)
				{
					if (null != data)
					{
						ArrayList<HotelModel> hotels = (ArrayList<HotelModel>) data;
						if (null != hotels && hotels.size() > 0)
						{
							// Only the first hotel in the returned list is used; its chat receiver
							// id is "hotel_room_" followed by the hotel's id.
							HotelModel hotel = hotels.get(0);

							Intent intent = new Intent(FoundMainActivity.this, ChatRoomActivity.class);
							intent.putExtra("receiver", "hotel_room_" +hotel.getId());
							intent.putExtra("title", hotel.getHotelName());
							intent.putExtra("hotelPic", hotel.getHotelPicUrl());
							intent.putExtra("isUser", "0");
							startActivity(intent);

							loadDialog.dismiss();
							shakeToShake.setClickable(true);
							chatRoom.setClickable(true);
							newActive.setClickable(true);
							newDynamic.setClickable(true);
							takeActive.setClickable(true);
							doorToDoor.setClickable(true);
							endemicGoods.setClickable(true);
						} else
						{
							LYToastUtil.showShortToast(FoundMainActivity.this, "聊天室获取不到");
							loadDialog.dismiss();
							shakeToShake.setClickable(true);
							chatRoom.setClickable(true);
							newActive.setClickable(true);
							newDynamic.setClickable(true);
							takeActive.setClickable(true);
							doorToDoor.setClickable(true);
							endemicGoods.setClickable(true);
						}
					} else
					{
						LYToastUtil.showShortToast(FoundMainActivity.this, "聊天室获取不到");
						loadDialog.dismiss();
						shakeToShake.setClickable(true);
						chatRoom.setClickable(true);
						newActive.setClickable(true);
						newDynamic.setClickable(true);
						takeActive.setClickable(true);
						doorToDoor.setClickable(true);
						endemicGoods.setClickable(true);
					}
				}
			}

			// On failure the tiles are re-enabled and the dialog closed, just as in the empty-data
			// branches.
			@Override
			public void onFailure(int statusCode)
			{
				LYToastUtil.showShortToast(FoundMainActivity.this, "聊天室获取不到");
				loadDialog.dismiss();
				shakeToShake.setClickable(true);
				chatRoom.setClickable(true);
				newActive.setClickable(true);
				newDynamic.setClickable(true);
				takeActive.setClickable(true);
				doorToDoor.setClickable(true);
				endemicGoods.setClickable(true);
			}
		});
	}
	/**
	 * 监听返回键，按下后跳到手机桌面而不是关闭当前界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Looks up the activity that answers the HOME intent, then, for the back key only, starts
		// it by its exact component and consumes the key.
		PackageManager pm = getPackageManager();
		ResolveInfo mInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			ActivityInfo ai = mInfo.activityInfo;
			Intent startIntent = new Intent(Intent.ACTION_MAIN);
			startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
			startActivitySafely(startIntent);
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	private void startActivitySafely(Intent intent)
	{
		// A new task flag is needed because the home activity belongs to another app's task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			startActivity(intent);
		} catch (ActivityNotFoundException | SecurityException e)
		{
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取活动主题列表
	 */
	private void getActivitiesThemeListData()
	{
		// Failure is silent, so models stays empty and the next onResume tries again.
		ActivitiesHttpSendUtil.getActivitiesThemeList(this, new LYOnResponseDataListener()
		{
			@Override
			public void responseData(Object obj)
			{
				if (obj != null)
				{
					// Replaces the shared static list only when data arrived; a null result leaves
					// the previous contents.
					models = (ArrayList<PublicActivitesModel>) obj;

					if (models == null || models.size() <= 0)
					{
						Log.e("Zhaoqiang", TAG + " 获取活动主题列表为null");
					}
				}

			}

			@Override
			public void onFailure(int statusCode)
			{

			}
		});
	}

}
