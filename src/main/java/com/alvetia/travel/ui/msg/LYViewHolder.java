/*
 * Binds one chat message into a reused list-row holder. It picks the right side for messages the
 * user sent and the left side for incoming ones, a normal or burn-after-reading layout, and a view
 * per integer message type. displayMsg first clears the row through hideComponents, then shows
 * only the views this message needs. Avatar and user-info lookups run asynchronously and check a
 * stored task id or view tag before touching views, so a recycled row ignores replies meant for an
 * earlier message. Burnable incoming messages run one CountDownTimer per holder that writes the
 * remaining seconds back into the message and broadcasts an intent when it ends.
 */
package com.alvetia.travel.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.model.User;
import com.alvetia.utils.ExpressionUtil;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.axmpprock.model.LYMsg;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class LYViewHolder {
	public RelativeLayout rl_chat;

	public TextView time;

	public TextView rightText;
	public ImageView rightLocation;
	public RelativeLayout rightContainer;
	public ImageView rightImg;
	public TextView rightName;
	public ImageView rightIcon;
	public TextView rightTime;

	public TextView leftText;
	public ImageView leftLocation;
	public RelativeLayout leftContainer;
	public ImageView leftImg;
	public TextView leftName;
	public ImageView leftIcon;
	public TextView leftTime;

	public ProgressBar progress_load;

	public RelativeLayout chatLeftBurn;
	public TextView chatLeftBurnContent;
	public TextView chatLeftBurnBadge;

	public RelativeLayout chatRightBurn;
	public TextView chatRightBurnContent;
	public TextView chatRightBurnBadge;

	/**
	 * Values for chatType: group chat fills the per-side time and name views, single chat fills
	 * the shared time view.
	 */
	public static int GROUP_CHAT = 101;
	public static int SINGLE_CHAT = 102;
	private int chatType;
	private BaseAdapter adapter;
	/**
	 * Task id of the newest left-avatar request; the image callback draws only when its result
	 * carries this id.
	 */
	private String iconTaskId;
	/**
	 * Task id of the newest user-info request; remote replies are applied only when they match it,
	 * while non-remote replies are applied as they come.
	 */
	private String userInfoTaskId;
	/**
	 * Sender name filled by the user-info callback and reset to null before each new lookup.
	 */
	private String uName;
	/**
	 * One timer per holder; startCountDownOnLeft cancels the old one first, so a recycled row
	 * never runs two countdowns.
	 */
	private CountDownTimer cdTimer;

	public LYViewHolder(int chatType, BaseAdapter adapter) {
		this.chatType = chatType;
		this.adapter = adapter;
	}

	/**
	 * Toggles the whole row; the shared time view is changed only in single chat.
	 */
	public void show() {
		rl_chat.setVisibility(View.VISIBLE);
		if (chatType == SINGLE_CHAT) {
			time.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		rl_chat.setVisibility(View.GONE);
		if (chatType == SINGLE_CHAT) {
			time.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets a recycled row so nothing from the previous message stays visible; the per-side name
	 * and time views are hidden only in group chat.
	 */
	private void hideComponents() {
		if (chatType == GROUP_CHAT) {
			leftTime.setVisibility(View.GONE);
			leftName.setVisibility(View.GONE);
			rightTime.setVisibility(View.GONE);
			rightName.setVisibility(View.GONE);
		}
		leftImg.setVisibility(View.GONE);
		leftLocation.setVisibility(View.GONE);
		rightImg.setVisibility(View.GONE);
		rightLocation.setVisibility(View.GONE);
		leftText.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);

		progress_load.setVisibility(View.GONE);

		chatLeftBurn.setVisibility(View.GONE);
		chatRightBurn.setVisibility(View.GONE);

		leftContainer.setVisibility(View.GONE);
		rightContainer.setVisibility(View.GONE);
	}

	/**
	 * The badge shows the lock state from before this call; for type 1, msg.locked is set
	 * afterwards. For example, a first bind with locked false shows the unlock badge, and the next
	 * rebind shows the locked badge.
	 */
	private void displayLockedMsgOnRight(Context context, LYMsg msg) {
		String msgToBeDisplayed = msg.displayedMsg();

		chatRightBurn.setVisibility(View.VISIBLE);
		chatRightBurnContent.setVisibility(View.VISIBLE);
		chatRightBurnBadge
				.setVisibility(View.VISIBLE);
		if (!msg.locked) {
			chatRightBurnBadge.setBackgroundResource(R.mipmap.badge_unlock_bg);
		} else {
			chatRightBurnBadge.setBackgroundResource(R.mipmap.badge_locked_bg);
		}

		switch (msg.getTypeOfInt()) {
		case 1:
			msg.locked = true;
			break;
		case 0:
		case 2:
			break;
		default:
		}

		SpannableStringBuilder sb = ExpressionUtil.parseIcon(context,
				chatRightBurnContent, msgToBeDisplayed);
		chatRightBurnContent.setText(sb);
	}

	/**
	 * An unlocked message shows an orange badge and starts the countdown, while a locked one
	 * clears the badge text; either way the content is shown with its icons parsed.
	 */
	private void displayLockedMsgOnLeft(Context context, LYMsg msg)

	{
		String msgToBeDisplayed = msg.displayedMsg();

		leftText.setVisibility(View.GONE);
		chatLeftBurn.setVisibility(View.VISIBLE);
		chatLeftBurnContent.setVisibility(View.VISIBLE);
		chatLeftBurnBadge.setVisibility(View.VISIBLE);
		if (!msg.locked) {
			chatLeftBurnBadge.setBackgroundResource(R.mipmap.badge_orange_bg);
			startCountDownOnLeft(context, msg);
		} else {
			chatLeftBurnBadge.setText("");
			chatLeftBurnBadge.setBackgroundResource(R.mipmap.badge_locked_bg);
		}

		switch (msg.getTypeOfInt()) {
		case 0:
		case 1:
		case 2:
			break;
		default:
		}

		SpannableStringBuilder sb = ExpressionUtil.parseIcon(context,
				chatLeftBurnContent, msgToBeDisplayed);
		chatLeftBurnContent.setText(sb);
	}

	/**
	 * Type 2 shows an audio icon or a voice label built from the recording time, type 1 loads the
	 * content as an image, and type 0 shows text with links made clickable; any other type, 3
	 * included, leaves the right side blank.
	 */
	private void displayNormalMsgOnRight(Context context, LYMsg msg,
			FinalBitmap finalImageLoader) {
		switch (msg.getTypeOfInt()) {
		case 2:
			rightText.setVisibility(View.VISIBLE);
			String recordTime = msg.getRecording();
			String content = "[icon/audio3_r.png]";
			// With no recording time the plain audio icon token is shown; false selects the
			// right-side voice format, where the left side passes true.
			if (recordTime != null)
				content = ExpressionUtil.makeVoiceMsg(recordTime, false);
			SpannableStringBuilder sb = ExpressionUtil.parseIcon(context,
					rightText, content);
			rightText.setText(sb);
			break;
		case 1:
			rightImg.setVisibility(View.VISIBLE);
			finalImageLoader.display(rightImg, msg.getContent());
			break;
		case 0:
			rightText.setVisibility(View.VISIBLE);
			SpannableStringBuilder sb1 = ExpressionUtil.parse(context,
					rightText, msg.getContent());
			rightText.setText(sb1);
			Linkify.addLinks(rightText, Linkify.ALL);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置位置的方法
	 * 
	 * @param iv
	 * @param path
	 * @param finalImageLoader
	 */
	private void getImg(ImageView iv, String path, FinalBitmap finalImageLoader) {
		// An empty or null path falls back to the default avatar resource.
		if (!TextUtils.isEmpty(path))
			finalImageLoader.display(iv, path);
		else
			iv.setImageResource(R.mipmap.default_avatar);
	}

	private void displayNormalMsgOnLeft(Context context, LYMsg msg,
			FinalBitmap finalImageLoader) {
		switch (msg.getTypeOfInt()) {
		case 2:
			leftText.setVisibility(View.VISIBLE);
			String recordTime = msg.getRecording();
			String content = "[icon/audio3_l.png]";
			if (recordTime != null)
				content = ExpressionUtil.makeVoiceMsg(recordTime, true);
			SpannableStringBuilder sb = ExpressionUtil.parseIcon(context,
					leftText, content);
			leftText.setText(sb);

			break;
		case 1:
			leftImg.setVisibility(View.VISIBLE);
			Log.i("img", "leftImg==" + msg.getContent());
			finalImageLoader.display(leftImg, msg.getContent());
			break;
		case 0:
			leftText.setVisibility(View.VISIBLE);
			SpannableStringBuilder sb1 = ExpressionUtil.parse(context,
					leftText, msg.getContent());
			leftText.setText(sb1);
			Linkify.addLinks(leftText, Linkify.ALL);
			break;
		// Location type: the content is used as both the map center and the marker of a 320x240
		// static map image at zoom 17.
		case 3:
			leftLocation.setVisibility(View.VISIBLE);
			// 百度地图静态资源图片
			String lat = msg.getContent();
			// Empty content falls back to a fixed default coordinate so the URL is still well
			// formed.
			if (TextUtils.isEmpty(lat))
				lat = "116.404,39.915";
			String url = "http://api.map.baidu.com/staticimage?width=320&height=240&zoom=17"
					+ "&center=" + lat + "&markers=|" + lat;
			url += "&markerStyles=l,A,0xFF0000";
			getImg(leftLocation, url, finalImageLoader);
			break;
		default:
			break;
		}
	}

	public void displayMsg(final Context context, final LYMsg msg,
			final FinalBitmap finalImageLoader) {

		TripApplication.getInstance().setupLoginUser(context);
		hideComponents();

		final boolean outmsg, burnable;
		// Only the value 1 counts as outgoing; any other value puts the message on the left.
		if (msg.getIsSendMyMe() == 1) {
			outmsg = true;
		} else {
			outmsg = false;
		}
		// Only the string "1" makes the message burnable; a null value throws NullPointerException
		// here.
		if (msg.getBurnable().equals("1")) {
			burnable = true;
		} else {
			burnable = false;
		}

		String date = msg.getTimeStamp();

		LYTimeUtil.getInstance();
		// The timestamp must be a numeric string of milliseconds; anything else throws
		// NumberFormatException.
		String msgDate = LYTimeUtil.parseTimeChat(Long.parseLong(date));

		if (chatType == SINGLE_CHAT) {
			time.setText(msgDate);
			time.setVisibility(View.VISIBLE);
		} else if (chatType == GROUP_CHAT) {

		}

		if (outmsg) {

			rightContainer.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.VISIBLE);
			final ImageView mIcon = rightIcon;

			LYImageManager.ImageSize mSize = new LYImageManager.ImageSize(80f, 80f);

			TripApplication.getInstance().setupLoginUser(context);
			Log.i("displayMsg", "displayMsg>>>>>>>" + LoginUser.getAvataUrl()
					+ "--" + UserManager.getInstance(context)
							.getLoginUserImage());
			String url_mine = LoginUser.getAvataUrl();
			if (!url_mine.contains("https://files.example")) {
				url_mine = "https://files.example" + url_mine;
			}
			LYImageManager.ImageManagerParams iconP = new LYImageManager.ImageManagerParams(
					url_mine,
					new LYImageManager.ImageManagerListener() {

						@Override
						public void onReceiveImage(LYImageManager.ImageManagerResult mResult) {
							// The tag holds the task id of the newest request for this row, so a
							// reply for a message this row showed earlier is dropped.
							if (mResult.taskId == mIcon.getTag()) {
								mIcon.setImageBitmap(mResult.image);
								Log.i("LYViewHolder",
										"leftIcon is " + mResult.image);
							}
						}
					}, mSize);
			mIcon.setTag(LYImageManager.getInstance().getImage(iconP));
			if (chatType == GROUP_CHAT) {
				String showName = LoginUser.getUserName();

				rightTime.setText(msgDate);
				time.setText(msgDate);
				rightName.setText(showName);
				rightName.setVisibility(View.VISIBLE);
			}
			if (burnable) {
				displayLockedMsgOnRight(context, msg);
			} else {
				displayNormalMsgOnRight(context, msg, finalImageLoader);
			}

		} else{ 
			leftContainer.setVisibility(View.VISIBLE);
			leftIcon.setVisibility(View.VISIBLE);
			// The upper-cased id is both the request key and the key used to read backUsers in the
			// callback.
			final String fromUserId = msg.getFromUser().toUpperCase();
			ArrayList<String> uids = new ArrayList<String>();
			uids.add(fromUserId);

			UserManager.UserManagerParams uP = new UserManager.UserManagerParams(
					uids,

					new UserManager.UserManagerListener() {

						@Override
						public void onReceiveUserResult(
								UserManager.UserManagerResult uResult) {

							// remote results only count for the latest request of this holder
							boolean shouldRefresh = false;
							// A remote reply counts only if it belongs to this holder's latest
							// request; a non-remote reply is applied without that check.
							if (uResult.isFromRemote) {
								if (userInfoTaskId == uResult.taskId) {
									shouldRefresh = true;
								}
							} else {
								shouldRefresh = true;
							}
							if (shouldRefresh) {
								if (uResult.backUsers != null) {
									final User user1 = uResult.backUsers
											.get(fromUserId);
									// The sender's name is kept in uName as well, so later code in
									// displayMsg can read the most recent value.
									uName = user1.getUserName();
									if (chatType == GROUP_CHAT) {
										leftName.setText(uName);
									}

									String url = user1.getAvatarUrl();
									if (!url.contains("https://files.example")) {
										url = "https://files.example" + url;
									}

									Log.i("LYViewHolder", "url is ---" + url);
									LYImageManager.ImageSize mSize = new LYImageManager.ImageSize(
											(float) 80.0, (float) 80.0);
									LYImageManager.ImageManagerParams iconP = new LYImageManager.ImageManagerParams(
											url,
											new LYImageManager.ImageManagerListener() {

												@Override
												public void onReceiveImage(
														LYImageManager.ImageManagerResult mResult) {
													if (mResult.taskId == iconTaskId) {
														leftIcon.setImageBitmap(mResult.image);
														Log.i("LYViewHolder",
																"leftIcon is "
																		+ mResult.image);
													}
												}
											}, mSize);
									// Stored after the request so that the image callback above
									// compares against the newest id.
									iconTaskId = LYImageManager.getInstance()
											.getImage(iconP);
								} else {
									Log.d("LYViewHolder",
											"无法获取到用户的信息, 服务器数据错误");
								}
							}
						}
					});

			// Cleared before the lookup, so the name shown below is null unless the callback has
			// already set it; a later callback writes leftName directly.
			uName = null;
			userInfoTaskId = UserManager.getInstance(context).getUserById(uP);

			if (chatType == GROUP_CHAT) {

				Log.i("LYViewHolder", "name is ---" + uName);
				leftTime.setText(msgDate);
				time.setText(msgDate);
				leftName.setText(uName);
				leftName.setVisibility(View.VISIBLE);
			}
			if (burnable) {
				displayLockedMsgOnLeft(context, msg);
			} else {
				displayNormalMsgOnLeft(context, msg, finalImageLoader);
			}
		}
	}

	/**
	 * For example, timeResume 10 gives a 10,000 ms timer with 1,000 ms ticks; a tick at 9,400 ms
	 * left shows 9, because integer division truncates.
	 */
	public void startCountDownOnLeft(final Context context, final LYMsg msg) {
		chatLeftBurnBadge.setText("" + msg.timeResume);
		chatLeftBurnBadge.setBackgroundResource(R.mipmap.badge_orange_bg);

		if (cdTimer != null) {
			cdTimer.cancel();
		}
		cdTimer = new CountDownTimer(msg.timeResume * 1000, 1000) {
			@Override
			public void onTick(long millisUtilFinished) {
				int t = (int) millisUtilFinished / 1000;

				// The remaining seconds are written back into the message, so rebinding the row
				// restarts from what is left rather than from the full time.
				msg.timeResume = t;
				String timeLeft = "" + t;
				chatLeftBurnBadge.setText(timeLeft);
			}

			@Override
			public void onFinish() {
				// When the countdown ends, this broadcasts operation type 4 with the message
				// timestamp so receivers can identify which message expired.
				Intent intent = new Intent("com.dalsanex.atrip.msgoper");
				intent.putExtra("type", 4);
				intent.putExtra("msgTime", msg.getTimeStamp());
				context.sendBroadcast(intent);
			}
		};
		cdTimer.start();
	}
}
