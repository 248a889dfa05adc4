/*
 * Shows one activity passed in through the intent, with its participants in a grid, its comments
 * in a list, and controls to delete the activity, comment, reply and share. onCreate binds the
 * views, fills them from the passed Activities object, then starts two asynchronous requests: one
 * for the creator's profile and one for the comment list. The two adapters read the shared lists
 * hList and comList, and isAnswer with userName and userComm decide whether the send button posts
 * a plain comment or a reply. The comment input bar and the control bar swap places by visibility.
 * Leaving through back or a successful delete returns RESULT_OK with "change" set to true.
 */
package com.alvetia.travel.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.Activities;
import com.alvetia.travel.model.CommentModel;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.User;
import com.alvetia.travel.popupwindow.CustomShareBoardPopupWindow;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.mine.BecomeVipActivity;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.dalsanex.arocklite.view.LYGridViewOnScroll;
import com.dalsanex.arocklite.view.LYShowAllList;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NearbyActivitiesEditActivity extends LYParentActivity implements OnClickListener {
	/**
	 * Shared keyboard manager, used each time the comment bar opens or collapses.
	 */
	private InputMethodManager imm;
	private ImageView img_userHeader, img_theme, img_isVip;
	private TextView tv_theme, tv_cost, tv_userName, tv_time, tv_sex,
			tv_address, tv_costType, tv_detail, tv_hotel, tv_distance,
			tv_userNum;
	private TextView textView_send, tv_divide, tv_divide_comm;
	private LYGridViewOnScroll hGridView;
	private LYShowAllList comListView;

	/**
	 * Backs HeadAdapter; filled once in initData from the activity's participant list.
	 */
	private ArrayList<User> hList = new ArrayList<User>();
	/**
	 * Backs CommAdapter; it is appended in server order and after each successful send, and
	 * CommAdapter shows it reversed.
	 */
	private List<CommentModel> comList = new ArrayList<CommentModel>();
	private HeadAdapter gAdapter;
	private CommAdapter cAdapter;

	/**
	 * Author and text of the comment being replied to, set when a comment row's reply area is
	 * tapped and read by answerComment.
	 */
	private String userName, userComm;
	/**
	 * Chooses between a reply and a plain comment when send is tapped; opening the plain comment
	 * bar or a successful reply sets it back to false.
	 */
	private boolean isAnswer = false;
	private EditText editText_comm;
	private LinearLayout lay_user_jion, lay_user_comm, lay_user_share,
			lay_allUser, lay_allComm, lay_send_comm, lay_control, lay_main;
	private Dialog dialog, dialog_share, dialog_answer, dialog_send;
	private boolean isEntry = true;
	private EditText edt_answer_comm, edt_send_comm;
	private TextView answer_ok, answer_no, send_no, send_ok;
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private Activities act;
	private LYCustomToolbar mToolbar;
	/**
	 * Set by getStatus; while true, tapping the delete control does nothing.
	 */
	private boolean isClose = false;

	String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_activities_detail_edit);
		from = getIntent().getStringExtra("from");
		// Every later method reads act, so the intent must carry a bundle "data" holding a
		// serializable "activities".
		act = (Activities) getIntent().getBundleExtra("data").getSerializable(
				"activities");

		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// initView must run before initData, because initData writes into the views and getStatus
		// hides some of them. The adapters created in initView must also exist before the network
		// callbacks call notifyDataSetChanged.
		initToolBar();
		initView();
		initData();

		// Until this response arrives, the name field shows the logged-in user's name written by
		// initData.
		getUserInfo();

		getActivitiesDetail();

	}

	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("活动详情");
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed(); // 标题栏返回按钮
			}
		});
	}

	public void initData() {

		String charge = act.getCharge();

		// A null or empty charge shows "免费" in both cost fields; otherwise the same charge text
		// fills both.
		if (charge != null && !charge.equals("")) {
			tv_costType.setText(charge);
			tv_cost.setText(charge);
		} else {
			tv_cost.setText("免费");
			tv_costType.setText("免费");
		}
		String detail = act.getContent();
		// Only null or the literal text "null" falls back to "暂无详情"; an empty string is shown as
		// is.
		if (detail != null && !detail.equals("null")) {
			tv_detail.setText(detail);
		} else {
			tv_detail.setText("暂无详情");
		}

		tv_theme.setText(act.getTitle());
		tv_time.setText(act.getDate() + " 至 " + act.getEndDate());
		tv_address.setText(act.getAddress());
		tv_distance.setText(act.getDistance());
		// The head count comes from the participant list size, so three users show "3人".
		tv_userNum.setText(act.getUserUrl().size() + "人");
		tv_hotel.setText(act.getHotelName());
		tv_userName.setText(LoginUser.getUserName());
		LYImageManager.showImage(act.getUrl(), img_theme,
				R.mipmap.default_room);

		LoginUser.isVip();
		// Runs after the views are bound, because it may hide the delete control and its divider.
		getStatus();
		// The grid adapter was attached in initView and reads hList when it lays out its items.
		hList.addAll(act.getUserUrl());

	}

	/**
	 * Fetches the activity creator's profile by act.getUserId() and fills in the name, the sex and
	 * age badge, and the avatar. A failed request leaves the values written by initData.
	 */
	private void getUserInfo() {
		UserHttpSendUtil.getUserInfo(this, act.getUserId(),
				new LYOnResponseDataListener() {

					@Override
					public void responseData(Object obj) {
						User u = (User) obj;
						tv_userName.setText(u.getUserName());
						// Age defaults to 18 when the birthday is missing. Otherwise it is the
						// current year minus the first four characters of the birthday read as an
						// integer, with month and day ignored.
						int age = 18;
						String bir = u.getBirthday();
						if (bir != null && !bir.equals("") && !bir.equals("null")) {
							StringBuffer sb = new StringBuffer(bir);
							Calendar date = Calendar.getInstance();
							int year = date.get(Calendar.YEAR);
							int y = Integer.valueOf(sb
									.subSequence(0, 4).toString());
							age = year - y;
						}
						// "男" and the literal "null" both show ♂. "女" shows ♀ and switches to the
						// female background. Any other value leaves the badge text unchanged.
						if (u.getSex().equals("男")) {
							tv_sex.setText("♂  " + age);
						} else if (u.getSex().equals("女")) {
							tv_sex.setText("♀  " + age);
							tv_sex.setBackgroundResource(R.drawable.woman_circle);

						} else if (u.getSex().equals("null")) {
							tv_sex.setText("♂  " + age);
						}
						LYImageManager.showImage(u.getAvatarUrl(),
								img_userHeader, R.mipmap.default_avatar);
					}

					@Override
					public void onFailure(int statusCode) {

					}
				});
	}

	/**
	 * Appends the server's comments to comList without clearing it first. getAllData clears the
	 * list before calling this, so repeated loads don't duplicate rows.
	 */
	public void getActivitiesDetail() {
		ActivitiesHttpSendUtil.getActivitiesDetail(this, act.getId(),
				new LYOnResponseDataListener() {

					@Override
					public void responseData(Object obj) {
						Activities actt = (Activities) obj;
						comList.addAll(actt.getCommList());
						// The list is only refreshed when it holds at least one comment after the
						// append.
						if (comList.size() > 0) {
							cAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(int statusCode) {

					}

				});
	}

	public void initView() {
		img_theme = (ImageView) findViewById(R.id.nearby_img_theme_edit);
		img_userHeader = (ImageView) findViewById(R.id.nearby_activities_user_head_img_edit);
		img_isVip = (ImageView) findViewById(R.id.nearby_activities_detail_user_vip_edit);
		tv_cost = (TextView) findViewById(R.id.nearby_activities_detail_free_edit);
		tv_theme = (TextView) findViewById(R.id.nearby_activities_detail_title_edit);
		tv_userName = (TextView) findViewById(R.id.nearby_activities_detail_username_edit);
		tv_sex = (TextView) findViewById(R.id.tv_user_sex_age_edit_);
		tv_time = (TextView) findViewById(R.id.nearby_tv_time_edit);
		tv_hotel = (TextView) findViewById(R.id.nearby_tv_hotel_name_edit);
		tv_address = (TextView) findViewById(R.id.nearby_tv_hotel_address_edit);
		tv_costType = (TextView) findViewById(R.id.nearby_tv_money_edit);
		tv_detail = (TextView) findViewById(R.id.nearby_tv_detail_edt);
		tv_distance = (TextView) findViewById(R.id.nearby_activities_detail_distance_edit);
		tv_userNum = (TextView) findViewById(R.id.nearby_tv_user_num);
		tv_divide = (TextView) findViewById(R.id.tv_divide_edit);
		tv_divide_comm = (TextView) findViewById(R.id.tv_divide_comm_edit);

		textView_send = (TextView) findViewById(R.id.send_comm_edit);
		editText_comm = (EditText) findViewById(R.id.edit_comm_edit);

		// Gives the header image focus at start, so the comment field doesn't take focus and raise
		// the keyboard when the page opens.
		img_theme.setFocusable(true);
		img_theme.setFocusableInTouchMode(true);
		img_theme.requestFocus();

		lay_user_jion = (LinearLayout) findViewById(R.id.lay_user_delete_edit);
		lay_user_comm = (LinearLayout) findViewById(R.id.lay_user_comm_edit);
		lay_user_share = (LinearLayout) findViewById(R.id.lay_user_share_edit);
		lay_allUser = (LinearLayout) findViewById(R.id.lay_allUser_edit);
		lay_allComm = (LinearLayout) findViewById(R.id.lay_allComm_edit);

		lay_send_comm = (LinearLayout) findViewById(R.id.lay_send_comm_edit);
		lay_control = (LinearLayout) findViewById(R.id.lay_control_edit);
		lay_main = (LinearLayout) findViewById(R.id.lay_main);
		// Any touch on the main layout collapses an open comment bar and brings back the control
		// bar. Returning false lets the touch still reach scrolling and child views.
		lay_main.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// 点击页面其他区域时收起评论输入框
				if (lay_send_comm.getVisibility() == View.VISIBLE) {
					editText_comm.setHint("");
					tv_divide_comm.setVisibility(View.GONE);
					lay_send_comm.setVisibility(View.GONE);
					imm.hideSoftInputFromWindow(editText_comm.getWindowToken(), 0);
					lay_control.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		hGridView = (LYGridViewOnScroll) findViewById(R.id.nearby_gridView_userHead_edit);

		comListView = (LYShowAllList) findViewById(R.id.nearby_listView_user_comm_edit);

		img_userHeader.setOnClickListener(this);
		img_isVip.setOnClickListener(this);
		tv_hotel.setOnClickListener(this);
		lay_allComm.setOnClickListener(this);
		lay_allUser.setOnClickListener(this);
		lay_user_jion.setOnClickListener(this);
		lay_user_comm.setOnClickListener(this);
		lay_user_share.setOnClickListener(this);
		textView_send.setOnClickListener(this);

		// The list adapters are created here before any data exists; the later fills rely on these
		// instances.
		cAdapter = new CommAdapter();
		gAdapter = new HeadAdapter();
		hGridView.setAdapter(gAdapter);
		comListView.setAdapter(cAdapter);

	}

	/**
	 * Empties the list and refreshes it before fetching again, so the comment list stays empty
	 * until the response arrives.
	 */
	public void getAllData() {

		comList.clear();
		cAdapter.notifyDataSetChanged();
		getActivitiesDetail();
	}

	/**
	 * Every view registered in initView routes here, and cases for share and dialog ids share the
	 * same switch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_py:
			dialog_share.dismiss();
			break;
		case R.id.img_wechat:
			dialog_share.dismiss();
			break;
		case R.id.img_qq:
			dialog_share.dismiss();
			break;
		case R.id.img_sina:
			dialog_share.dismiss();
			break;

		case R.id.tx_answer_comm_no:

			edt_answer_comm.setText("");
			dialog_answer.dismiss();
			break;
		case R.id.tx_send_comm_no:

			edt_send_comm.setText("");
			dialog_send.dismiss();
			break;

		case R.id.tv_entry_ok:

			dialog.dismiss();
			break;
		// Opens the logged-in user's profile, not the profile of the activity's creator.
		case R.id.nearby_activities_user_head_img_edit:
			JumpPage.toUserInfoView(NearbyActivitiesEditActivity.this,
					LoginUser.getUserId());
			break;

		case R.id.nearby_activities_detail_user_vip_edit:
			startActivity(new Intent(NearbyActivitiesEditActivity.this,
					BecomeVipActivity.class));
			break;
		case R.id.nearby_tv_hotel_name_edit:

			// Only the hotel's id and name are filled in; that is what the hotel page is handed.
			HotelModel hotel = new HotelModel();
			hotel.setId(act.getHotelId());
			hotel.setHotelName(act.getHotelName());
			JumpPage.toHotelInfoView(NearbyActivitiesEditActivity.this, hotel);
			break;

		case R.id.lay_allUser_edit:
			Intent intent1 = new Intent(NearbyActivitiesEditActivity.this,
					UserEnterActivitiesListActivity.class);
			intent1.putExtra("id", act.getId());
			startActivity(intent1);
			break;
		case R.id.lay_allComm_edit:

			getAllData();

			break;
		case R.id.send_comm_edit:
			// Both branches collapse the bar and hide the keyboard at once, before the server
			// answers. The typed text stays in the field until a successful send clears it.
			if (isAnswer) {
				answerComment(userName, userComm);
				tv_divide_comm.setVisibility(View.GONE);
				lay_send_comm.setVisibility(View.GONE);
				imm.hideSoftInputFromWindow(editText_comm.getWindowToken(), 0);
				lay_control.setVisibility(View.VISIBLE);
			} else {
				sendComment();
				tv_divide_comm.setVisibility(View.GONE);
				lay_send_comm.setVisibility(View.GONE);
				imm.hideSoftInputFromWindow(editText_comm.getWindowToken(), 0);
				lay_control.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.lay_user_delete_edit:// 删除活动

			// Once the activity has ended or been disbanded, the delete control does nothing.
			if (!isClose) {
				showDialog(isEntry);
				isEntry = isEntry ? false : true;
			}

			break;
		case R.id.lay_user_comm_edit:// 评论

			// Acts as a toggle. Opening it sets the hint, focuses the field, toggles the keyboard,
			// hides the control bar and resets isAnswer so send posts a plain comment.
			if (lay_send_comm.getVisibility() == View.VISIBLE) {
				tv_divide_comm.setVisibility(View.GONE);
				lay_send_comm.setVisibility(View.GONE);
			} else {
				tv_divide_comm.setVisibility(View.VISIBLE);
				lay_send_comm.setVisibility(View.VISIBLE);
				editText_comm.setHint("说的什么");
				editText_comm.setFocusable(true);
				editText_comm.setFocusableInTouchMode(true);
				editText_comm.requestFocus();
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				lay_control.setVisibility(View.GONE);

				isAnswer = false;
			}
			break;

		case R.id.lay_user_share_edit:// 分享

			showShareDialog();
			break;
		}

	}

	/**
	 * Builds a new confirmation dialog on every call and keeps it in the dialog field, so the
	 * inner listeners dismiss the current one.
	 */
	public void showDialog(boolean flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				NearbyActivitiesEditActivity.this);
		View view = LayoutInflater.from(NearbyActivitiesEditActivity.this)
				.inflate(R.layout.dialog_delete_activities, null);
		TextView delete_ok = (TextView) view
				.findViewById(R.id.tv_delete_activities_ok);
		TextView delete_no = (TextView) view
				.findViewById(R.id.tv_delete_activities_no);

		delete_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clicked) {
				ActivitiesHttpSendUtil.deleteActivities(
						NearbyActivitiesEditActivity.this, act.getId(),
						new LYOnResponseDataListener() {

							@Override
							public void responseData(Object obj) {

								// A true response hides the delete control and its divider and
								// sets RESULT_OK (-1) with "change" true. It then finishes the
								// last activity through the app manager. A false response shows a
								// failure toast, and a network failure does nothing.
								if ((Boolean) obj) {

									lay_user_jion.setVisibility(View.GONE);
									tv_divide.setVisibility(View.GONE);
									dialog.dismiss();
									Intent intent = new Intent();
									intent.putExtra("change", true);
									NearbyActivitiesEditActivity.this
											.setResult(-1, intent);
									LYAppManager.getAppManager()
											.finishLastActivity();

								} else {

									LYToastUtil.showShortToast(
											NearbyActivitiesEditActivity.this,
											"删除失败");

								}

							}

							@Override
							public void onFailure(int statusCode) {

							}
						});
			}
		});

		delete_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clicked) {
				dialog.dismiss();
			}
		});

		builder.setView(view);
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Opens the share popup with the shared social service and the current activity, centered on
	 * the share button.
	 */
	public void showShareDialog() {

		CustomShareBoardPopupWindow pop = new CustomShareBoardPopupWindow(
				NearbyActivitiesEditActivity.this, mController, act);
		pop.showAtLocation((View) findViewById(R.id.lay_user_share_edit),
				Gravity.CENTER, 0, 0);
	}

	/**
	 * Passes results to the social service's SSO handler for this request code, so a third-party
	 * login started from sharing can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Lists comments newest first by reading comList backwards, and wires each row to open the
	 * commenter's profile or start a reply.
	 */
	class CommAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return comList.size();
		}

		@Override
		public Object getItem(int index) {
			return comList.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// 倒序显示，最新的评论在最前
			final int index = (comList.size() - 1) - position;
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = LayoutInflater.from(
						NearbyActivitiesEditActivity.this).inflate(
						R.layout.listview_comment_item, null);

				holder.img = (ImageView) convertView
						.findViewById(R.id.user_head_img);

				holder.comm = (TextView) convertView.findViewById(R.id.tv_comm);

				holder.time = (TextView) convertView.findViewById(R.id.tv_time);

				holder.name = (TextView) convertView
						.findViewById(R.id.tv_username);

				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.lay_answer_comm);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(comList.get(index).getUserName());
			holder.time.setText(comList.get(index).getDate());
			holder.comm.setText(comList.get(index).getContent());
			LYImageManager.showImage(comList.get(index).getUserUrl(),
					holder.img, R.mipmap.default_avatar);

			// Listeners are set again on every bind because rows are recycled. The final index
			// makes each click act on the comment currently shown in that row.
			holder.img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					JumpPage.toUserInfoView(NearbyActivitiesEditActivity.this,
							comList.get(index).getUserId());
				}
			});

			// Records whom the reply targets, opens the input bar with an "@name" hint, raises the
			// keyboard and sets isAnswer so send calls answerComment.
			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					userName = comList.get(index).getUserName();
					userComm = comList.get(index).getContent();

					lay_send_comm.setVisibility(View.VISIBLE);
					tv_divide_comm.setVisibility(View.VISIBLE);
					editText_comm.setHint("@" + userName);
					editText_comm.setFocusable(true);
					editText_comm.requestFocus();
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					lay_control.setVisibility(View.GONE);
					isAnswer = true;

				}
			});

			return convertView;
		}

		class ViewHolder {
			private ImageView img;
			private TextView name, time, comm;
			private LinearLayout layout;
		}
	}

	/**
	 * Shows participant avatars from hList; tapping one opens that user's profile by
	 * getRealUserId().
	 */
	class HeadAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hList.size();
		}

		@Override
		public Object getItem(int index) {
			return hList.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = LayoutInflater.from(
						NearbyActivitiesEditActivity.this).inflate(
						R.layout.gridview_userheader_item, null);

				holder.img = (ImageView) convertView
						.findViewById(R.id.user_header_img);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final User user = hList.get(index);
			LYImageManager.showImage(user.getAvatarUrl(), holder.img,
					R.mipmap.default_avatar);

			holder.img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					JumpPage.toUserInfoView(NearbyActivitiesEditActivity.this,
							user.getRealUserId());
				}
			});

			return convertView;
		}

		class ViewHolder {
			private ImageView img;
			private TextView tv, update, delete;
		}
	}

	/**
	 * Sends a reply whose content is the typed text followed by "@", the target's name, ":" and
	 * the quoted comment. Typing "sure" in reply to X's "who's going?" gives "sure@X:who's
	 * going?". The hint is cleared before the empty check.
	 */
	public void answerComment(String userName, String content) {

		String msg = editText_comm.getText().toString();
		editText_comm.setHint("");
		if (msg != null && !msg.equals("")) {
			final CommentModel comm = new CommentModel();
			comm.setUserId(LoginUser.getUserId());
			comm.setActId(act.getId());
			comm.setContent(msg + "@" + userName + ":" + content);
			comm.setDate(formatDate(new Date()));
			comm.setUserUrl(LoginUser.getAvataUrl());
			comm.setUserName(LoginUser.getUserName());

			// On success the same model, stamped with the current time and the logged-in user's
			// name and avatar, is appended locally so it shows at the top without reloading.
			ActivitiesHttpSendUtil.sendComments(this, comm,
					new LYOnResponseDataListener() {

						@Override
						public void responseData(Object obj) {
							if ((Boolean) obj) {
								LYToastUtil.showShortToast(
										NearbyActivitiesEditActivity.this,
										"回复成功");
								comList.add(comm);
								cAdapter.notifyDataSetChanged();
								editText_comm.setText("");

								isAnswer = false;
							} else {
								LYToastUtil.showShortToast(
										NearbyActivitiesEditActivity.this,
										"回复失败");
							}
						}

						@Override
						public void onFailure(int statusCode) {
							LYToastUtil.showShortToast(
									NearbyActivitiesEditActivity.this,
									"网络错误，获取数据失败");
						}
					});

		} else {
			// Empty text sends nothing and shows a long toast; isAnswer stays set, so the next
			// send is still a reply.
			LYToastUtil.showLongToast(NearbyActivitiesEditActivity.this,
					"内容不能为空");
		}

	}

	/**
	 * Same flow as answerComment with the typed text as the whole content; it changes neither the
	 * hint nor isAnswer.
	 */
	public void sendComment() {
		String msg = editText_comm.getText().toString();
		if (!msg.equals("")) {

			final CommentModel comm = new CommentModel();
			comm.setUserId(LoginUser.getUserId());
			comm.setActId(act.getId());
			comm.setContent(msg);
			comm.setDate(formatDate(new Date()));
			comm.setUserUrl(LoginUser.getAvataUrl());
			comm.setUserName(LoginUser.getUserName());

			ActivitiesHttpSendUtil.sendComments(this, comm,
					new LYOnResponseDataListener() {

						@Override
						public void responseData(Object obj) {
							if ((Boolean) obj) {
								LYToastUtil.showShortToast(
										NearbyActivitiesEditActivity.this,
										"评论成功");
								comList.add(comm);
								cAdapter.notifyDataSetChanged();
								editText_comm.setText("");
							} else {
								LYToastUtil.showShortToast(
										NearbyActivitiesEditActivity.this,
										"评论失败");
							}
						}

						@Override
						public void onFailure(int statusCode) {
							LYToastUtil.showShortToast(
									NearbyActivitiesEditActivity.this,
									"网络错误，获取数据失败");
						}
					});
		} else {
			LYToastUtil.showLongToast(NearbyActivitiesEditActivity.this,
					"内容不能为空");
		}
	}

	/**
	 * Minute precision in the device's default time zone, the same pattern getStatus parses.
	 */
	public String formatDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String formatted = sdf.format(date);
		return formatted;
	}

	/**
	 * Decides whether the activity is closed. It is closed when the end time has already passed or
	 * the stage equals "已解散". If closed, it hides the delete control and its divider and sets
	 * isClose; otherwise it clears isClose.
	 */
	public void getStatus() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			// Takes characters 0–10 and 11–16 of the end date, so a "yyyy-MM-dd HH:mm:ss" value
			// becomes "yyyy-MM-dd HH:mm". A shorter or unparseable value is caught, leaving date
			// null so only the stage decides.
			StringBuffer stringBuffer = new StringBuffer(act.getEndDate());
			date = sdf.parse(stringBuffer.substring(0, 10) + " "
					+ stringBuffer.substring(11, 16));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 活动已结束或已解散时隐藏删除入口
		if ((date != null && date.getTime() < new Date().getTime())
				|| act.getStage().equals("已解散")) {

			lay_user_jion.setVisibility(View.GONE);
			tv_divide.setVisibility(View.GONE);
			isClose = true;
		} else {

			isClose = false;
		}

	}

	/**
	 * Always reports RESULT_OK with "change" true, whether or not anything changed here.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("change", true);
		NearbyActivitiesEditActivity.this.setResult(-1, intent);
		super.onBackPressed();
	};
}
