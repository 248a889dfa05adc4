/*
 * Shows the signed-in user's profile, lets them edit it, and uploads changed fields, a new avatar
 * and album photos to the server. onCreate builds the views, and initViewData fills them from
 * LoginUser. Picker dialogs, a date popup and the city list write back into the text fields and
 * choiceCity. On save, getUser_2 reads those fields into a User, and compareUser decides whether
 * to upload it. Avatar and album images are produced by LYCreateImageUtil in the per-user
 * saveIMageFolder, which back() deletes when the screen is left.
 */
package com.alvetia.travel.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.adapter.PhotoViewAdapter;
import com.alvetia.travel.model.HotelCity;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.hotel.HotelCityList;
import com.alvetia.travel.util.ReadData;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.createimg.CreateImagePopupWindow;
import com.dalsanex.arocklite.createimg.LYCreateImageUtil;
import com.dalsanex.arocklite.createimg.LYOnCreateCutImageListener;
import com.dalsanex.arocklite.createimg.LYOnCreateImageListener;
import com.dalsanex.arocklite.createimg.LYOnCreateMultiselectImageListener;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.threelinkagecity.LYThreeLinkPopWindow;
import com.dalsanex.arocklite.user.model.ImageModel;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.user.view.LYUserHttpSendUtil;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYSoftInputViewUtil;
import com.dalsanex.arocklite.utils.LYStringUtil;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class UserInformationActivity extends LYParentActivity {

	private Context context = this;
	/**
	 * Result code set after a successful save when the name did not change. Callers can tell it
	 * apart from RESULT_OK (new avatar) and RESULT_CANCELED.
	 */
	private int MINE_INFOMATION = 8;
	EditText pName, pOccupation, pIntreast;
	TextView pId, pSex, pBirth, pXingzuo, pLocation, pWork, pBlood;
	LinearLayout pLocation1, pWork1, pBlood1;
	RelativeLayout pBirth1;
	/**
	 * Index order matters: the pickers put the chosen entry's text into the field, so these
	 * strings are what getUser_2 later reads back and sends.
	 */
	private String[] sex = { "男", "女" };
	private String[] blood = { "A型", "B型", "AB型", "O型" };
	private String[] items = new String[] { "美容/保健", "酒店/餐饮/旅游/其他服务",
			"市场/公关/媒介", "财务/审计", "人力资源", "公司行政", "客户服务/技术支持", "生产/加工/制造",
			"农业牧渔劳动者", "军人/警察	", "学生", "无", "计算机/互联网/通信", "商业/个体经营",
			"电子商务/淘宝店", "金融/银行/证劵/投资", "文化/广告/传媒", "娱乐/艺术/表演", "模特	",
			"美术/设计/创意", "法律/法务", "医疗/护理/制药", "公务员" };
	/**
	 * Replaced by a new list in getPhotoUrl and cut to at most four entries in refreshGridview, so
	 * it holds only what the grid shows, not the whole album.
	 */
	ArrayList<ImageModel> photoImage = new ArrayList<ImageModel>();// 个人相册图片
	LYCircleImageView img; // 头像
	ImageView morePhoto, img2; // 查看全部的相册
	TextView mmorePhoto; // 0张相片时显示
	String created_at;
	TextView tv_created_at;
	LYThreeLinkPopWindow birth;
	CreateImagePopupWindow menuWindow; // 图片选择弹窗

	/**
	 * Built per user in onCreate. Camera and picker output is written here, and back() deletes the
	 * folder.
	 */
	String saveIMageFolder;
	/**
	 * Local path of a newly cut avatar. It stays null until one is picked, and null means the
	 * avatar was not changed.
	 */
	private String uploadImgePath; // 上传个人头像
	private String uploadPhoto; // 上传个人相册
	public static final String TAG = "UserInformationActivity";
	LYLoadingDialog loadDialog; // 上传数据时的加载框
	private GridView gridView; // 个人相册
	private PhotoViewAdapter personadapter;
	private SharedPreferencesHelper sharedPreferencesHelper;
	private LYCustomToolbar mToolbar;

	/**
	 * Used both as the request code for the city list and as the result code that list must return
	 * for the choice to be applied.
	 */
	public static final int HOTEL_CITY = 10;

	/**
	 * Set by initViewData, or by onActivityResult when a different city is returned. getUser_2
	 * reads it without a null check, so it must be set before save runs.
	 */
	private HotelCity choiceCity; // 当前选择的用户偏好位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_information_details);

		// Example: user id 42 gives the folder /atrip/own/user_42/.
		saveIMageFolder = "/atrip/own/user_" + LoginUser.getUserId() + "/";
		loadDialog = new LYLoadingDialog(this);
		sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context,
				ServerKey.USER_INFO);
		initToolBar();
		// initView needs sharedPreferencesHelper, because initViewData reads the creation date
		// through it, so the helper is created before this call.
		initView();
	}

	public void initView() {
		morePhoto = (ImageView) findViewById(R.id.personal_photo_more);
		mmorePhoto = (TextView) findViewById(R.id.personal_photo_mmore);
		morePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("user_id", LoginUser.getUserId());
				intent.setClass(UserInformationActivity.this,
						GarlleyActivity.class);
				// Request code 1000 makes onActivityResult clear the grid and fetch the album
				// again when the gallery returns, since photos may have been removed there.
				startActivityForResult(intent, 1000);
			}
		});
		pId = (TextView) findViewById(R.id.info_edit_id);
		pId.setEnabled(false);
		pName = (EditText) findViewById(R.id.info_edit_name);
		pSex = (TextView) findViewById(R.id.info_edit_sex);
		pSex.setEnabled(false);
		pBirth = (TextView) findViewById(R.id.info_edit_birth);
		pBirth1 = (RelativeLayout) findViewById(R.id.info_edit_birth1);
		pLocation1 = (LinearLayout) findViewById(R.id.info_edit_location1);
		pWork1 = (LinearLayout) findViewById(R.id.info_edit_work1);
		pBlood1 = (LinearLayout) findViewById(R.id.info_edit_blood1);
		pOccupation = (EditText) findViewById(R.id.info_edit_occupation);
		pIntreast = (EditText) findViewById(R.id.info_edit_intreast);
		pLocation = (TextView) findViewById(R.id.info_edit_location);
		pWork = (TextView) findViewById(R.id.info_edit_work);
		pBlood = (TextView) findViewById(R.id.info_edit_blood);
		pXingzuo = (TextView) findViewById(R.id.info_edit_xingzuo);
		tv_created_at = (TextView) findViewById(R.id.tv_created_at);
		pXingzuo.setEnabled(false);
		pBirth1.setOnClickListener(textEditOnClickListener);
		pLocation1.setOnClickListener(textEditOnClickListener);
		pWork1.setOnClickListener(textEditOnClickListener);
		pBlood1.setOnClickListener(textEditOnClickListener);
		img = (LYCircleImageView) findViewById(R.id.personal_info_img_select);
		img.setOnClickListener(myOnClickListener);
		img2 = (ImageView) findViewById(R.id.personal_photo_img_select);
		// The add-photo button opens the album picker. It reuses the avatar view's id only to
		// anchor the popup at the bottom.
		img2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addPhoto(R.id.personal_info_img_select);
			}
		});
		gridView = (GridView) findViewById(R.id.personal_photo);
		personadapter = new PhotoViewAdapter(UserInformationActivity.this,
				photoImage, gridView);
		gridView.setAdapter(personadapter);
		// The profile fields fill synchronously from LoginUser, while the album arrives later
		// through the callback in getPhotoUrl.
		initViewData();
		getPhotoUrl();
	}

	/**
	 * Loads the user's album from the server and redraws the grid in both callbacks. A non-empty
	 * list replaces photoImage. An empty list keeps the current one. A null result keeps the list
	 * and shows a failure toast.
	 */
	public void getPhotoUrl() {

		LYUserHttpSendUtil.loadPhoto(this, LoginUser.getUserId(),
				new LYOnResponseDataListener() {
					@Override
					public void responseData(Object obj) {
						if (obj != null) {
							ArrayList<ImageModel> photoImage1 = (ArrayList<ImageModel>) obj;

							if (photoImage1.size() > 0) {

								photoImage = photoImage1;
								Log.e("DevUser",
										"UserInformationActivity网络获取个人相册成功"
												+ " photoImages= "
												+ photoImage1);
							}
						} else {
							Toast.makeText(UserInformationActivity.this,
									"个人相册加载失败", Toast.LENGTH_SHORT).show();
						}
						// Runs even when nothing was replaced, so the grid's visibility still
						// matches the current list.
						refreshGridview();
					}

					@Override
					public void onFailure(int statusCode) {
						Log.e("DevUser", "UserInformationActivity"
								+ "网络获取个人相册失败" + " 本地个人相册 = "
								+ LoginUser.getUserAlbums());
						refreshGridview();
					}
				});

	}

	/*
	 * 显示属性数据
	 */
	private String showViewDate(String data) {
		// Treats null, empty, "null" and "NULL" the same, mapping each to "", so missing server
		// values never show up as literal text.
		return ((data == null || data.length() == 0 || data.equals("null") || data
				.equals("NULL")) ? "" : data);
	}

	private void initViewData() {
		String imgurl = LoginUser.getAvataUrl();
		LYImageManager.showImage(imgurl, img, R.mipmap.default_avatar);

		if (!TextUtils.isEmpty(LoginUser.getUserId())) {
			pId.setText(String
					.valueOf(Integer.parseInt(LoginUser.getUserId()) + 11111));
			pName.setText(showViewDate(LoginUser.getUserName()));
			// Stored sex "0" shows the second label of the sex array. Any other value, including
			// empty, shows the first.
			pSex.setText(((showViewDate(LoginUser.getSex()).equals("0")) ? "女"
					: "男"));
			// With no stored birthday the field shows a fixed date and its sign. That date is then
			// what gets saved unless the user picks another.
			if (showViewDate(LoginUser.getBirthday()).length() == 0) {
				pBirth.setText("1995-05-01");
				String xingzuo = "";
				try {
					// If getStarSeat throws, the sign field is left empty and the screen still
					// opens.
					xingzuo = LYTimeUtil.getStarSeat("1995-05-01");
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				pXingzuo.setText(xingzuo);
			} else {
				pBirth.setText(showViewDate(LoginUser.getBirthday()));
				String xingzuo = "";
				try {
					xingzuo = LYTimeUtil.getStarSeat(LoginUser.getBirthday());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				pXingzuo.setText(xingzuo);
			}
			//个性签名
			if (showViewDate(LoginUser.getSignature()).length() == 0 || LoginUser.getSignature().equals( 
					getString(R.string.nearby_people_signature_default_value_man)) || LoginUser.getSignature().equals( 
							getString(R.string.nearby_people_signature_default_value_woman))) {
				if ("1".equals(LoginUser.getSex())){ //男等于1  女等于0
					pOccupation.setText("");
					pOccupation.setHint(R.string.nearby_people_signature_default_value_man);
				}else{
					pOccupation.setText("");
					pOccupation.setHint(R.string.nearby_people_signature_default_value_woman);
				}
			}else{
				pOccupation.setText(showViewDate(LoginUser.getSignature()));
			}
			//兴趣爱好
			pIntreast.setText(showViewDate(LoginUser.getHobby()));
			//所在地, 用户偏好存在于LikePosition 这个字段中
			if (!LYStringUtil.isNULL(LoginUser.getLikePosition())) {
				ArrayList<HotelCity> hotelCityList = ReadData.getCountryCity();// 读取城市列表
				for (int i = 0; i < hotelCityList.size(); i++) {
					if (LoginUser.getLikePosition().equals(
							hotelCityList.get(i).getCity())
							|| LoginUser.getLikePosition().equals(
									hotelCityList.get(i).getCity())) {
						choiceCity = hotelCityList.get(i);
						break;
					}
				}
			} else {
				if (BaiduLoc.getCity() != null
						&& BaiduLoc.getCity().length() != 0
						&& !BaiduLoc.getCity().equals("null")) {
					ArrayList<HotelCity> hotelCityList = ReadData
							.getCountryCity();// 读取城市列表
					for (int i = 0; i < hotelCityList.size(); i++) {
						// Matching accepts equality or containment either way. Example: a located
						// name "Abc City" matches a list entry "Abc". The first hit in list order
						// wins.
						if (BaiduLoc.getCity().equals(
								hotelCityList.get(i).getCityName())
								|| BaiduLoc.getCity().contains(
										hotelCityList.get(i).getCityName())
								|| hotelCityList.get(i).getCityName()
										.contains(BaiduLoc.getCity())) {
							choiceCity = hotelCityList.get(i);
							break;
						}
					}
				} else {
					choiceCity = ReadData.getDafaultCity();
				}
			}
			// Covers a preference or located city that matched no list entry, so choiceCity is
			// always set after this block.
			if (choiceCity == null) {
				choiceCity = ReadData.getDafaultCity();
			}
			pLocation.setText(showViewDate(choiceCity.getCityName()));
			//工作
			pWork.setText(showViewDate(LoginUser.getJob()));
			//血型
			pBlood.setText(showViewDate(LoginUser.getBloodType()).length() > 0 ? showViewDate(LoginUser
					.getBloodType()) + "型"
					: "");
			created_at = sharedPreferencesHelper
					.getStringValue(ServerKey.CREATED_AT);
			// The creation date comes from shared preferences, not from LoginUser. When it is
			// empty, the layout's own text stays.
			if (!TextUtils.isEmpty(created_at)) {
				tv_created_at.setText(created_at);
			}
		} else {
			Toast.makeText(this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
		}

	}

	public void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(getTitle().toString());
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Temporary images are deleted before the app manager finishes the screen, so
				// leaving without saving drops any picked avatar.
				back();
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
		// The toolbar menu item is the only way to save. Back and navigation leave without
		// uploading.
		mToolbar.setMenuItemText("保存");
		mToolbar.setOnMenuItemClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadUserInfo();
			}
		});
	}

	@Override
	public void onBackPressed() {
		back();
		super.onBackPressed();
	}

	/**
	 * 点击返回时清除掉图片
	 */
	public void back() {
		LYCreateImageUtil.deleteFiles(saveIMageFolder);
	}

	private boolean compare(String befor, String now) {
		Log.i(TAG, befor + "      " + now);
		// Null or "null" on the stored side counts as equal to "" on the edited side. Example: a
		// stored hobby of null and an empty hobby field compare as unchanged.
		if (getStringToShow(befor).equals(now) || TextUtils.equals(befor, now)) {
			return true;
		}
		return false;
	}

	/**
	 * True only when every editable field equals its LoginUser value. The avatar compares equal
	 * when no new avatar was picked, because getUser_2 then copies LoginUser's URL.
	 */
	private boolean compareUser(User user) {
		boolean compareUser = compare(LoginUser.getUserName(),
				user.getUserName())
				&& compare(LoginUser.getBirthday(), user.getBirthday())
				&& compare(LoginUser.getSignature(), user.getSignature())
				&& compare(LoginUser.getHobby(), user.getHobby())
				&& compare(LoginUser.getLikePosition(), user.getLikePosition())
				&& compare(LoginUser.getJob(), user.getJob())
				&& compare(LoginUser.getBloodType(), user.getBloodType())
				&& compare(LoginUser.getAvataUrl(), user.getAvatarUrl());
		return compareUser;
	}

	/**
	 * Builds the User to save from the current screen state. Location comes from choiceCity's code
	 * field rather than the shown name, and blood type has its suffix removed so it matches the
	 * stored form.
	 */
	private User getUser_2() {
		String tuyuID = pId.getText().toString().trim();
		String name = pName.getText().toString().trim();
		String occupation = pOccupation.getText().toString().trim();
		String intreast = pIntreast.getText().toString().trim();
		String sex = pSex.getText().toString().trim();
		String birth = pBirth.getText().toString().trim();
		String location = "";
		// An empty city code leaves location as "", so compare treats it as unchanged only if the
		// stored preference is null, "null" or empty.
		if (!TextUtils.isEmpty(choiceCity.getCity())) {
			location = choiceCity.getCity();
		}
		String work = pWork.getText().toString().trim();
		String blood = pBlood.getText().toString().trim().replace("型", "");
		User user = new User();
		user.setTuyuID(tuyuID);
		user.setUserName(name);
		user.setSex(sex);
		user.setBirthday(birth);
		user.setSignature(occupation);
		user.setHobby(intreast);
		user.setLikePosition(location);
		user.setJob(work);
		user.setBloodType(blood);
		// Falling back to the current URL makes compareUser see the avatar as unchanged when none
		// was picked.
		if (uploadImgePath != null) {
			user.setAvatarUrl(uploadImgePath);
		} else {
			user.setAvatarUrl(LoginUser.getAvataUrl());
		}
		return user;
	}

	private void uploadUserInfo() {

		final User user = getUser_2();
		Log.d(TAG, user.toString());
		// 判断空值
		if (!isDefaultData(user.getUserName())) {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Names over 8 characters are rejected for cellphone logins. For other logins they are
		// rejected only when the name was changed. Example: an unchanged 10-character name from
		// another login type passes.
		if (user.getUserName().length() > 8
				&& LoginUser.getLoginType().equals("cellphone")
				|| user.getUserName().length() > 8
				&& !user.getUserName().equals(LoginUser.getUserName())
				&& !LoginUser.getLoginType().equals("cellphone")) {
			Toast.makeText(this, "昵称不能长于8个字符", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isDefaultData(user.getBirthday())) {
			Toast.makeText(this, "生日不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Unchanged data skips the network entirely. The screen finishes with RESULT_CANCELED
		// after the same success toast.
		boolean compareUser = compareUser(user);		
			if (compareUser) {
				// 如果设置的信息没有改过，则直接返回前一个Activity
				setResult(RESULT_CANCELED);
				back();
				Log.e("UserInformationActivity", "点击保存若数据木有改动的情况下直接finish()");
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				//结束该Activity
				LYAppManager.getAppManager().finishLastActivity();
			} else {
				// 如果数据有改变，将数据传给服务端
				user.setAvatarUrl(uploadImgePath);
				if (TextUtils.isEmpty(LoginUser.getUserId())
						&& LoginUser.getUserId() != null
						&& !LoginUser.getUserId().equals("")) {
					Toast.makeText(this, "上传用户信息失败", Toast.LENGTH_SHORT)
							.show();		
					Log.e("UserInformationActivity", "点击保存后上传的用户信息数据 user为空 " + LoginUser.getUserId());
					return;
				} else {
					// The uploaded user is tied to the signed-in id, not to the shown number,
					// which has 11111 added.
					user.setUserId(LoginUser.getUserId());
					Log.e("UserInformationActivity", "点击保存若数据有改动的情况下后上传的用户信息数据 user = " + user.toString());
				}
				loadDialog.setTitle("正在保存...");
				loadDialog.show();
				LYUserHttpSendUtil.uploadUserInfo(UserInformationActivity.this,
						user, new LYOnResponseDataListener() {

							@Override
							public void responseData(Object obj) {
								if (obj == null) {
									loadDialog.dismiss();
									String errorInfo = "上传用户信息失败";
									Toast.makeText(UserInformationActivity.this,
											errorInfo, Toast.LENGTH_SHORT)
											.show();
									return;
								}
								// The result code tells the caller what changed: RESULT_OK for a
								// new avatar, MINE_INFOMATION when the name still equals
								// LoginUser's name, otherwise RESULT_CANCELED.
								Toast.makeText(UserInformationActivity.this,
										"保存成功", Toast.LENGTH_SHORT).show();
								if (uploadImgePath != null) {// 如果换了头像
									setResult(RESULT_OK);
								} else {
									// 如果未修改用户名，刷新
									boolean compare = compare(
											LoginUser.getUserName(),
											user.getUserName());
									if (compare) {
										setResult(MINE_INFOMATION);
									} else {
										setResult(RESULT_CANCELED);
									}
								}
								loadDialog.dismiss();
								// With a new avatar, the image at LoginUser's avatar URL is loaded
								// again through UserManager before the screen closes.
								if (uploadImgePath != null) {
									UserManager.getInstance(
											UserInformationActivity.this)
											.loadLoginUserImage(
													LoginUser.getAvataUrl());
								}
								back();
								LYAppManager.getAppManager().finishActivity();
							}

							@Override
							public void onFailure(int errorCode) {
								loadDialog.dismiss();
								String errorInfo = "上传用户信息失败";
								Toast.makeText(UserInformationActivity.this,
										errorInfo, Toast.LENGTH_SHORT).show();
							}
						});

			}		
	}
	

	public String getStringToShow(String attr) {
		// Unlike showViewDate, only null and the lowercase "null" become "". An empty string or
		// "NULL" is returned as is.
		return ((attr == null || attr.equals("null")) ? "" : attr);
	}

	// 星座

	public void getConstellationFromBirth() {

		String constllation = pBirth.getText().toString().trim();
		String cstl = "";
		if (constllation.equals("")) {
			cstl = null;
		} else {
			cstl = constllation;
		}
		LYSoftInputViewUtil.hideSoftInputView(this);
		birth = new LYThreeLinkPopWindow(this, cstl,
				new LYThreeLinkPopWindow.OnClickSureListener() {
					@Override
					public void onClick(String birthday) { // 回调函数，点击确认时触发
						Log.i(TAG, birthday);
						pBirth.setText(birthday); // 设置生日日期
						try {
							// 设置星座
							String xingzuo = LYTimeUtil
									.getStarSeat(birthday);
							pXingzuo.setText(xingzuo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, "regist");

		birth.showAtLocation((View) findViewById(R.id.info_linearlayout),
				Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Routes clicks on the editable rows. Each list dialog is sized to full screen width and half
	 * its height, and writes the chosen entry's text into its field.
	 */
	private OnClickListener textEditOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int w = getResources().getDisplayMetrics().widthPixels;
			int h = getResources().getDisplayMetrics().heightPixels;
			switch (v.getId()) {

			case R.id.info_edit_birth1:
				getConstellationFromBirth();
				break;

			case R.id.info_edit_location1:
				// 所在地，进入城市列表
				Intent hotelCityIntent = new Intent();
				// Passes the current city as the "city" extra so the list can start from it. The
				// result comes back in onActivityResult under HOTEL_CITY.
				if (choiceCity != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("city", choiceCity);
					hotelCityIntent.putExtra("city", choiceCity);
				}
				hotelCityIntent.setClass(UserInformationActivity.this,
						HotelCityList.class);
				startActivityForResult(hotelCityIntent,
						HOTEL_CITY);
				break;
			case R.id.info_edit_sex:
				LYSoftInputViewUtil.hideSoftInputView(UserInformationActivity.this);
				new AlertDialog.Builder(UserInformationActivity.this)
						.setTitle("性别")
						.setItems(sex, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The loop only sets the text whose index equals which, which is
								// the same as indexing the array directly.
								for (int i = 0; i < sex.length; i++) {
									if (i == which) {
										pSex.setText(sex[i].toString());
									}
								}
							}
						}).show().getWindow().setLayout(w, h / 2); // 设置对话框大小
				break;

			case R.id.info_edit_blood1:
				LYSoftInputViewUtil.hideSoftInputView(UserInformationActivity.this);
				new AlertDialog.Builder(UserInformationActivity.this)
						.setTitle("血型")
						.setItems(blood, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								for (int i = 0; i < blood.length; i++) {
									if (i == which) {
										pBlood.setText(blood[i].toString());
									}
								}
							}
						}).show().getWindow().setLayout(w, h / 2); // 设置对话框大小
				break;
			case R.id.info_edit_work1:
				LYSoftInputViewUtil.hideSoftInputView(UserInformationActivity.this);
				new AlertDialog.Builder(UserInformationActivity.this)
						.setTitle("工作类型")
						.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								for (int i = 0; i < items.length; i++) {
									if (i == which) {
										pWork.setText(items[i].toString());
									}
								}
							}
						}).show().getWindow().setLayout(w, h / 2); // 设置对话框大小
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Tapping the avatar opens the single-image picker. Tapping the add-photo button uses addPhoto
	 * instead.
	 */
	private OnClickListener myOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			addUserPhoto(R.id.personal_info_img_select);
		}
	};

	/**
	 * activity回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "requestCode => " + requestCode + " ,  resultCode => "
				+ resultCode);
		if (requestCode == 1000) {
			// Clearing before fetching means an empty server result leaves the list empty, because
			// getPhotoUrl keeps the current list in that case.
			photoImage.clear();
			getPhotoUrl();
		} else if (requestCode == HOTEL_CITY) {
			// The city is replaced only when its code differs from the current one, so choosing
			// the same city again changes nothing.
			if (resultCode == HOTEL_CITY) {
				HotelCity city = (HotelCity) data
						.getSerializableExtra("city");
				if (choiceCity == null
						|| !city.getCityCode().equals(choiceCity.getCityCode())) {
					pLocation.setText(city.getCityName());
					choiceCity = city;
				}
			}
		}
		// Every result is also forwarded to LYCreateImageUtil, which handles camera and picker
		// returns and then calls the listener registered by addUserPhoto or addPhoto.
		LYCreateImageUtil.onActivityResult(requestCode, resultCode, data);
	}

	// 选择头像
	public void addUserPhoto(int viewId) {
		LYSoftInputViewUtil.hideSoftInputView(this);
		Log.d(TAG, "设置用户头像");

		menuWindow = new CreateImagePopupWindow(UserInformationActivity.this,
				itemsOnClick);
		menuWindow.showAtLocation((View) UserInformationActivity.this
				.findViewById(viewId), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
		LYCreateImageUtil
				.setOnCreateImageListener(new LYOnCreateImageListener() {
					@Override
					public void getImgePath(String imagePath) {
						// 截取成功的头像路径
						uploadImgePath = imagePath;
						Log.e("UserInformationActivity", "头像图片路径："
								+ uploadImgePath);
						LYImageManager.showImage(uploadImgePath, img,
								R.mipmap.default_avatar);
					}
				});
	}

	// 选择相册图片
	public void addPhoto(int viewId) {
		LYSoftInputViewUtil.hideSoftInputView(this);
		Log.d(TAG, "上传个人相册");

		menuWindow = new CreateImagePopupWindow(UserInformationActivity.this,
				itemsOnClick1);
		menuWindow.showAtLocation((View) UserInformationActivity.this
				.findViewById(viewId), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
		LYCreateImageUtil
				.setOnCreateImageListener(new LYOnCreateMultiselectImageListener() {
					@Override
					public void getLocalImages(List<String> resultList) {
						Log.e("UserInformationActivity", "相册图片路径："
								+ resultList.size());
						Log.e("UserInformationActivity", "相册图片路径："
								+ resultList.toString());
						if (resultList != null && resultList.size() > 0) {
							// Both counters are reset before the batch starts, because uploadIMage
							// compares them against this batch's size to know when all requests
							// have returned.
							uploadIMageCount = 0;
							uploadIMageSuccessCount = 0;
							loadDialog.setTitle("正在上传个人相册...");
							loadDialog.show();
							for (int i = 0; i < resultList.size(); i++) {
								String path = resultList.get(i);
								uploadIMage(path, resultList.size());
							}
						}
					}
				});
		LYCreateImageUtil
				.setOnCreateCutImageListener(new LYOnCreateCutImageListener() {
					@Override
					public void getImagePath(String imagePath) {
						// 截取成功的相册图片路径
						Log.e("UserInformationActivity", "相册图片路径："
								+ imagePath);
						uploadPhoto = imagePath;
						// A count of 1 makes uploadIMage show and dismiss the dialog itself
						// instead of using the batch counters.
						uploadIMage(uploadPhoto, 1);
					}

					@Override
					public void getImagePathBeforeCut(String imagePath) {

					}
				});
	}

	/**
	 * Finished and successful uploads in the current multi-select batch. They are shared by all
	 * the callbacks of that batch.
	 */
	int uploadIMageCount = 0;
	int uploadIMageSuccessCount = 0;

	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// 拍照
				doPhotoCut();
				break;
			case R.id.btn_pick_photo:
				// 相册选择图片
				getPicCut();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Album popup actions: the camera choice is cropped, while the gallery choice allows several
	 * images without cropping.
	 */
	private OnClickListener itemsOnClick1 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// 拍照
				doPhotoChooseCut();
				break;
			case R.id.btn_pick_photo:
				// 相册选择图片
				getPicMultiselect();
				break;
			default:
				break;
			}
		}
	};

	public void doPhotoCut() {
		LYCreateImageUtil.doPhotoCut(this, saveIMageFolder);
	}

	// 相册选择图片
	public void getPicCut() {
		LYCreateImageUtil.getPicCut(this, saveIMageFolder);
	}

	public void doPhotoChooseCut() {
		LYCreateImageUtil.doPhotoChooseCut(this, saveIMageFolder);
	}

	// 相册选择图片
	public void getPicMultiselect() {
		LYCreateImageUtil.getPicMultiselect(this, saveIMageFolder);
	}

	private boolean isDefaultData(String data) { // 判断数据是否非空
		// Returns false only for an empty string. The comparison is made on data first, so data
		// must be non-null.
		if (data.equals("") || data == null)
			return false;
		else
			return true;
	}

	/**
	 * 上传个人相册图片
	 * 
	 * @param path
	 */
	private void uploadIMage(final String path, final int count) {
		if (count == 1) {
			loadDialog.setTitle("正在上传个人相册...");
			loadDialog.show();
		}
		LYUserHttpSendUtil.uploadPhoto(UserInformationActivity.this, path,
				new LYOnResponseDataListener() {

					@Override
					public void responseData(Object response) {
						if (count == 1) {
							loadDialog.dismiss();
							LYToastUtil
									.showShortToast(
											UserInformationActivity.this,
											"上传成功");
						} else {
							uploadIMageCount++;
							uploadIMageSuccessCount++;
							if (uploadIMageCount == count) {
								loadDialog.dismiss();
								if (uploadIMageCount != uploadIMageSuccessCount) {
									LYToastUtil
											.showShortToast(
													UserInformationActivity.this,
													"部分图片上传成功");
								} else {
									LYToastUtil
											.showShortToast(
													UserInformationActivity.this,
													"上传成功");
								}
							}
						}
						// Each successful upload fetches the album again, so the grid refreshes
						// once per uploaded image.
						getPhotoUrl(); // 上传新相册后，刷新个人相册
					}

					@Override
					public void onFailure(int statusCode) {
						if (count == 1) {
							loadDialog.dismiss();
							LYToastUtil.showShortToast(
									UserInformationActivity.this, "上传失败");
						} else {
							uploadIMageCount++;
							// Failures increase only the finished count, so the success count
							// shows whether none or some of the batch succeeded.
							if (uploadIMageCount == count) {
								loadDialog.dismiss();
								if (uploadIMageSuccessCount == 0) {
									LYToastUtil
											.showShortToast(
													UserInformationActivity.this,
													"上传失败");
								} else {
									LYToastUtil
											.showShortToast(
													UserInformationActivity.this,
													"部分图片上传成功");
								}
							}
						}
					}
				});
	}

	
	//刷新相册
	private void refreshGridview() {

		Log.d(TAG, "-array" + photoImage.toString());
		int photoLength = photoImage.size();
		if (photoLength == 0) {
			gridView.setVisibility(View.GONE);
			mmorePhoto.setVisibility(View.VISIBLE);
			morePhoto.setVisibility(View.GONE);

		} else {
			if (photoLength <= 4 && photoLength > 0) {
				gridView.setVisibility(View.VISIBLE);
				mmorePhoto.setVisibility(View.GONE);
				morePhoto.setVisibility(View.VISIBLE);

			} else if (photoLength > 4) {
				gridView.setVisibility(View.VISIBLE);
				mmorePhoto.setVisibility(View.GONE);
				morePhoto.setVisibility(View.VISIBLE);
				Log.d(TAG, "-array" + photoImage.toString());
				// Removing from the end keeps the indexes below stable. Example: 7 photos remove
				// indexes 6, 5 and 4, leaving 0 to 3.
				for (int i = photoLength - 1; i >= 4; i--) {
					photoImage.remove(i);
				}
			}
			Log.d(TAG, "---array" + photoImage.toString());
			if (photoImage.size() > 0) {
				// A fresh adapter is needed because photoImage may now be a different list from
				// the one the previous adapter holds.
				personadapter = new PhotoViewAdapter(
						UserInformationActivity.this, photoImage, gridView);
				gridView.setAdapter(personadapter);
			}
		}
	}
}
