/*
 * Shows and edits the signed-in user's profile. It reads the stored user record, fills the avatar,
 * name, age, constellation, signature, places and tag groups, and loads album photos one at a time
 * on a single-thread executor whose tasks post messages to imageHandler. Edits come back through
 * onActivityResult (1001 account, 1002 single tag for occupation or origin, 1003 multi-select tag
 * group, 1004 image verification) or through the frequent-place and signature dialog callbacks,
 * and land in shared fields. The save button copies slot paths into photoPaths and starts SaveTask
 * on a new thread. saveUserEdit turns the fields into a JSON UserEditModel with comma-joined tag
 * IDs and posts it. Picked photos are compressed to bytes and uploaded at once, while the left
 * button and the back key broadcast a refresh action and finish.
 */
package com.alvetia.travel.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.hotel.BindingCellphoneActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.MineAlbumModel.DataEntity.PhotosEntity;
import com.alvetia.travel.model.PersonAlbumModel;
import com.alvetia.travel.model.UserEditModel;
import com.alvetia.travel.model.UserInfoModel;
import com.alvetia.travel.model.UserTagsListViewModel;
import com.alvetia.travel.model.UserTagsListViewModel.TagListEntity;
import com.alvetia.travel.model.UserTagsListViewModel.TagListEntity.GroupsEntity;
import com.alvetia.travel.model.UserTagsViewModel.DataEntity;
import com.alvetia.travel.view.TopBarView;
import com.alvetia.travel.view.dragsquare.DraggableSquareView;
import com.alvetia.travel.view.tagview.TagView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.DisplayUtils;
import unnamed.EventTracker;
import unnamed.FrequentPlaceCallback;
import unnamed.HttpRequester;
import unnamed.ImageCacheManager;
import unnamed.ImageHandler;
import unnamed.ImageLoader;
import unnamed.InputDialog;
import unnamed.JsonParser;
import unnamed.LoadingDialog2;
import unnamed.ModifyCallback;
import unnamed.PhotoClickListener;
import unnamed.PhotoSlotView;
import unnamed.ResponseCallback;
import unnamed.SaveTask;
import unnamed.ShareContent;
import unnamed.ShareDialog2;
import unnamed.SignatureCallback;
import unnamed.TagItem;
import unnamed.ToastUtil;
import unnamed.UploadCallback;
import unnamed.UserCache;
import unnamed.UserPrefs;

/**
 * 我的个人信息页面
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener {

	private TopBarView topBar;
	public TextView nameText, sexText, constellationText, mottoText, bindingPhoneText, occupationText,personalLabelsText,
	frequentPlaceText, signatureText, approveText, focusMeCount, focusMeText, fromPlaceText, musicText, movieText, bookText, sportsText,foodText;
	private RoundedImageView userPhoto;
	private ImageView approveIcon,musicMore,foodMore,movieMore,bookMore,sportsMore,personalLabelsMore;
	private RelativeLayout avatarLayout, approveLayout, bindingPhoneLayout, occupationLayout, musicLayout, foodLayout, movieLayout,bookLayout,
	fromPlaceLayout,sportsLayout, signatureLayout, frequentPlaceLayout,personalLabelsLayout;
	private TagView personalTagView,foodTagView,musicTagView,movieTagView,bookTagView,sportsTagView;
	public DraggableSquareView photoGrid;
	private View focusMeLayout;
	private InputDialog frequentPlaceDialog, signatureDialog;

	/**
	 * Current editable values; saveUserEdit reads nickName, sex, birthday, signature,
	 * frequentPlace, occupation and constellation from these fields when it builds the request.
	 */
	public String nickName, birthday, sex, age, constellation, month, date, authStatus, signature, frequentPlace,occupation,h5Url,
	selectedGroupCode,selectedTagName;
	/**
	 * authStatusCode drives the verify row: 0 or 1 opens verification, 2 and 3 only toast, and 3
	 * also shows the badge icon. attentionCount above zero shows the follower row.
	 */
	private int authStatusCode, attentionCount;
	/**
	 * groupCode and groupName are overwritten by each tag row click just before they are put into
	 * that row's intent.
	 */
	private String cachedText,groupCode,groupName;
	//标记阐述的点击项位置（第几个）
	public int photoIndex;
	/**
	 * Tag ID returned by the single-choice picker; it must be above zero for the result to be
	 * applied.
	 */
	private int selectedTagId;
	//TagID
	private int occupationTagId;
	private String fromPlace;
	/**
	 * Same rule as occupationTagId: set from the first "come_from" tag or from a 1002 result, and
	 * sent only when above zero.
	 */
	private int fromPlaceTagId;
	/**
	 * Passed as the last argument of photoGrid.addPhoto for the next picked photo.
	 */
	private boolean isPrimary;
	private int screenWidth;
	/**
	 * Last bitmap decoded by AvatarLoadTask. The posted message carries only the path, the ID and
	 * the index, so the bitmap travels through this field.
	 */
	public Bitmap avatarBitmap;
	//页面加载完从数据库获取的UserInfoBean信息
	private UserInfoModel.Data userInfo = new UserInfoModel().new Data();
	/**
	 * Interrupted and cleared in onDestroy.
	 */
	private Thread loadThread;
	private PersonAlbumModel personAlbum;
	/**
	 * Read only in the 1002 result branch. buildSelectedTagIds builds its IDs in a local builder
	 * of the same name.
	 */
	private StringBuilder tagIdBuilder = new StringBuilder();

	/**
	 * tagList comes from the user record. groups and tags are scratch references that
	 * loadTagGroups reassigns for each group it walks.
	 */
	private UserTagsListViewModel.TagListEntity tagList = new UserTagsListViewModel.TagListEntity();
	private List<TagListEntity.GroupsEntity> groups = new ArrayList<TagListEntity.GroupsEntity>();
	private List<GroupsEntity.TagsEntity> tags = new ArrayList<GroupsEntity.TagsEntity>();

	/**
	 * Created in onCreate and cancelled and nulled in onDestroy. saveUserEdit creates a new one
	 * through HttpRequester.create if the field is null.
	 */
	private HttpRequester httpRequest;
	private boolean dirty = false;
	/**
	 * Each picked photo's PNG bytes are appended here, and uploadPhotos hands the whole list to
	 * uploadFiles on every pick.
	 */
	public List<byte[]> photoBytes = new ArrayList<byte[]>();
	/**
	 * Replaced by a fresh stream on every compressBitmap call.
	 */
	private ByteArrayOutputStream outputStream; // 照片文件输出流
	private ShareDialog2 shareDialog;
	private ShareContent shareContent = new ShareContent();
	//职业实体
	private DataEntity occupationEntity = new DataEntity();
	//职业列表
	private List<DataEntity> occupationList = new ArrayList<DataEntity>();
	//来自的实体
	private DataEntity fromPlaceEntity = new DataEntity();
	//来自的列表
	private List<DataEntity> fromPlaceList = new ArrayList<DataEntity>();
	//个人标签实体
	private DataEntity personalEntity = new DataEntity();
	//个人标签列表
	private ArrayList<DataEntity> personalTagList = new ArrayList<DataEntity>();
	//运动列表
	private DataEntity sportsEntity = new DataEntity();
	/**
	 * Each of these per-group lists is what its TagView shows and what buildSelectedTagIds sends.
	 * Lists are replaced whole, either by loadTagGroups or by a 1003 result, and are never edited
	 * in place.
	 */
	private ArrayList<DataEntity> sportsTagList = new ArrayList<DataEntity>();
	//音乐列表
	private DataEntity musicEntity = new DataEntity();
	private ArrayList<DataEntity> musicTagList = new ArrayList<DataEntity>();
	//食物列表
	private DataEntity foodEntity = new DataEntity();
	private ArrayList<DataEntity> foodTagList = new ArrayList<DataEntity>();
	//电影标签
	private DataEntity movieEntity = new DataEntity();
	private ArrayList<DataEntity> movieTagList = new ArrayList<DataEntity>();
	//书和卡通
	private DataEntity bookEntity = new DataEntity();
	private ArrayList<DataEntity> bookTagList = new ArrayList<DataEntity>();
	//选中的标签ids
	private String selectedTagIds = "";
	/**
	 * Never reassigned in this class, so saveUserEdit always sends it as an empty string.
	 */
	private String footprints = "";
	private String month2;
	/**
	 * A single worker thread, so album loads run one after another in the order they were
	 * submitted, and each load blocks only that thread.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Six album slots indexed by slot status 0 to 5 in the save click. An empty string marks a
	 * slot with no path.
	 */
	public String[] photoPaths = new String[] { "", "", "", "", "", "" };
	//点击相册的监听
	private DraggableSquareView.OnItemClickListener photoClickListener = new PhotoClickListener(this);
	/**
	 * Created with the activity. AvatarLoadTask sends it what=0 messages carrying arg1 as the
	 * photo ID, arg2 as the slot index and obj as the image path.
	 */
	private Handler imageHandler = new ImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mineinfo);
		this.setPageNameTag("我的个人信息界面");
		httpRequest = new HttpRequester(this);
		// The views must be bound in initViews before initData, because loadUserInfo writes
		// straight into them.
		initScreenWidth();
		initViews();
		initData();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Re-read on every resume, so a number bound in BindingCellphoneActivity shows up when the
		// user returns here.
		if(TextUtils.isEmpty(UserPrefs.get("mobile"))){
			bindingPhoneText.setText(getString(R.string.bindingcellphone_default));
		}else{
			bindingPhoneText.setText(UserPrefs.get("mobile"));
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		// Cancels the pending request and closes any open dialogs, interrupts loadThread,
		// dismisses the shared loading dialog and recycles the avatar view. Fields are nulled so
		// later callbacks find nothing to reuse.
		super.onDestroy();
		if(httpRequest != null){
			httpRequest.cancelRequest();
			httpRequest = null;
		}
		if (frequentPlaceDialog != null) {
			frequentPlaceDialog.cancel();
			frequentPlaceDialog = null;
		}
		if (signatureDialog != null) {
			signatureDialog.cancel();
			signatureDialog = null;
		}
		if (shareDialog != null) {
			shareDialog.cancel();
			shareDialog = null;
		}
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
		}
		LoadingDialog2.dismiss();
		recycleImageView(userPhoto);
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.rl_bindingcellphone:
			// Binding opens only when no mobile number is stored; otherwise the user just gets a
			// toast.
			if(TextUtils.isEmpty(UserPrefs.get("mobile"))){
				Intent intent = new Intent(this, BindingCellphoneActivity.class);
				startActivity(intent);
			}else{
				ToastUtil.show(this, getString(R.string.accountmanage_toast2));
			}
			break;
		case R.id.rl_avatar:
			// Request 1001 sends the current nickname, birthday and sex. The result branch reads
			// "nickname", "birthday", "month" and "date" back.
			Intent accountEdit = new Intent(this, AccountEditActivity.class);
			accountEdit.putExtra("NickName", nickName);
			accountEdit.putExtra("Birthday", birthday);
			accountEdit.putExtra("Sex", sex);
			startActivityForResult(accountEdit, 1001);
			break;
		case R.id.rl_approve:
			// Statuses 0 and 1 may start verification, 3 and 2 show different toasts, and any
			// other value does nothing.
			if(authStatusCode == 1 || authStatusCode == 0){
				// 标记事件 形象认证
				EventTracker.trackEvent(this, "Mine", "我的", "形象认证");
				Intent approve = new Intent(this, ApproveActivity.class);
				startActivityForResult(approve, 1004);
			}else if(authStatusCode == 3){
				ToastUtil.show(this, getString(R.string.mineinfo_toast2));
			}else if(authStatusCode == 2){
				ToastUtil.show(this, getString(R.string.mineinfo_toast3));
			}
			break;
		case R.id.tv_focusmee:
			// 标记事件 炫耀一下
			EventTracker.trackEvent(this, "Mine", "我的", "炫耀一下");
			// Returns early while a share dialog is showing, so a second tap does not stack
			// another dialog.
			if(shareDialog != null && shareDialog.isShowing()){
				return;
			}
			// A fixed default link is used when the user record had no share page.
			if(TextUtils.isEmpty(h5Url)){
				h5Url = "http://www.travel-app.example/";
			}
			String content = UserPrefs.get("nickname") + "正在使用易游，想知道Ta住的酒店位置么？立即下载结识酒店圈的帅哥美女。";
			// 设置分享相关内容
			shareContent.setContent(content);
			shareContent.setTitle("国内首家酒店社交+智能服务APP。让天下没有无聊的旅行。");
			shareContent.setImg(UserPrefs.get("avatar"));
			shareContent.setUrl(h5Url);
			ShareActionListener listener = new ShareActionListener(0, "国内首家酒店社交+智能服务APP。让天下没有无聊的旅行。", UserPrefs.get("nickname"), UserPrefs.get("avatar"), content, shareContent, 3);
			showShareAndReportDialog(shareContent, listener, UserPrefs.get("user_id"), 3);
			break;
		case R.id.rl_occupation:
			//职业
			Intent occupationTagIntent = new Intent(this, MineRadioTagActivity.class);
			occupationTagIntent.putExtra("name", "职业");
			groupCode = "occupation";
			groupName = "职业";
			occupationTagIntent.putExtra("GroupCode", groupCode);
			occupationTagIntent.putExtra("GroupName", groupName);
			occupationTagIntent.putExtra("TagName", occupation);
			occupationTagIntent.putExtra("TagID", occupationTagId);
			startActivityForResult(occupationTagIntent, 1002);
			break;
		case R.id.rl_fromplace:
			//来自
			Intent fromPlaceTagIntent = new Intent(this, MineRadioTagActivity.class);
			fromPlaceTagIntent.putExtra("name", "来自");
			groupCode = "come_from";
			groupName = "来自";
			fromPlaceTagIntent.putExtra("GroupCode", groupCode);
			fromPlaceTagIntent.putExtra("GroupName", groupName);
			fromPlaceTagIntent.putExtra("TagName", fromPlace);
			fromPlaceTagIntent.putExtra("TagID", fromPlaceTagId);
			startActivityForResult(fromPlaceTagIntent, 1002);
			break;
		case R.id.rl_frequentplace:
			// Any earlier dialog reference is dropped without being cancelled. A new dialog is
			// built each time, prefilled with the current frequentPlace, and its hint text is
			// assembled with the same 20 that is passed as an argument.
			if(frequentPlaceDialog != null){
				frequentPlaceDialog = null;
			}
			// 常驻地点输入dialog
			frequentPlaceDialog = new InputDialog(this, frequentPlaceCallback, getString(R.string.mineinfo_dialog1), frequentPlace, 0, 20, DisplayUtils.dip2px(this, 100.0F), getString(R.string.mineinfo_dialog2) + "20" + getString(R.string.user_edit_toast6), getString(R.string.complete), true);
			frequentPlaceDialog.show();
			break;
		case R.id.rl_signature:
			// Same pattern as the frequent-place dialog, prefilled with the current signature and
			// built with 30 both as an argument and in the hint text.
			if(signatureDialog != null){
				signatureDialog = null;
			}
			// 签名输入dialog
			signatureDialog = new InputDialog(this, signatureCallback, getString(R.string.mineinfo_dialog3), signature, 0, 30, DisplayUtils.dip2px(this, 100.0F), getString(R.string.mineinfo_dialog2) + "30" + getString(R.string.user_edit_toast6), getString(R.string.complete), false);
			signatureDialog.show();
			break;

		case R.id.rl_personalized_labels:
			//个人标签
			EventTracker.trackEvent(this, "Mine", "我的", "个人标签");
			// Multi-select groups all use request 1003 and send their current list as the
			// "TagList" extra. The 1003 branch replaces the list for whichever "GroupCode" comes
			// back.
			Intent personalTagIntent = new Intent(this, MineCheckBoxTagActivity.class);
			personalTagIntent.putExtra("name", "个人");
			groupCode = "personal";
			groupName = "个人";
			personalTagIntent.putExtra("GroupCode", groupCode);
			personalTagIntent.putExtra("GroupName", groupName);
			personalTagIntent.putParcelableArrayListExtra("TagList", personalTagList);
			startActivityForResult(personalTagIntent, 1003);
			break;
		case R.id.rl_sports:
			// 标记事件 喜欢的运动
			EventTracker.trackEvent(this, "Mine", "我的", "喜欢的运动");
			Intent sportIntent = new Intent(this, MineCheckBoxTagActivity.class);
			sportIntent.putExtra("name", "运动");
			groupCode = "sports";
			groupName = "运动";
			sportIntent.putExtra("GroupCode", groupCode);
			sportIntent.putExtra("GroupName", groupName);
			sportIntent.putParcelableArrayListExtra("TagList", sportsTagList);
			startActivityForResult(sportIntent, 1003);
			break;
		case R.id.rl_music:
			// 标记事件 喜欢的音乐
			EventTracker.trackEvent(this, "Mine", "我的", "喜欢的音乐");
			Intent musicIntent = new Intent(this, MineCheckBoxTagActivity.class);
			musicIntent.putExtra("name", "音乐");
			groupCode = "music";
			groupName = "音乐";
			musicIntent.putExtra("GroupCode", groupCode);
			musicIntent.putExtra("GroupName", groupName);
			musicIntent.putParcelableArrayListExtra("TagList", musicTagList);
			startActivityForResult(musicIntent, 1003);
			break;
		case R.id.rl_food:
			// 标记事件 喜欢的食物
			EventTracker.trackEvent(this, "Mine", "我的", "喜欢的食物");
			Intent foodIntent = new Intent(this, MineCheckBoxTagActivity.class);
			foodIntent.putExtra("name", "食物");
			groupCode = "food";
			groupName = "食物";
			foodIntent.putExtra("GroupCode", groupCode);
			foodIntent.putExtra("GroupName", groupName);
			foodIntent.putParcelableArrayListExtra("TagList", foodTagList);
			startActivityForResult(foodIntent, 1003);
			break;
		case R.id.rl_movie:
			// 标记事件 喜欢的电影
			EventTracker.trackEvent(this, "Mine", "我的", "喜欢的电影");
			Intent movieIntent = new Intent(this, MineCheckBoxTagActivity.class);
			movieIntent.putExtra("name", "电影");
			groupCode = "movie";
			groupName = "电影";
			movieIntent.putExtra("GroupCode", groupCode);
			movieIntent.putExtra("GroupName", groupName);
			movieIntent.putParcelableArrayListExtra("TagList", movieTagList);
			startActivityForResult(movieIntent, 1003);
			break;
		case R.id.rl_book:
			// 标记事件 喜欢的书和卡通
			EventTracker.trackEvent(this, "Mine", "我的", "喜欢的书和卡通");
			Intent bookIntent = new Intent(this, MineCheckBoxTagActivity.class);
			bookIntent.putExtra("name", "书和卡通");
			groupCode = "book_cartoon";
			groupName = "书和卡通";
			bookIntent.putExtra("GroupCode", groupCode);
			bookIntent.putExtra("GroupName", groupName);
			bookIntent.putParcelableArrayListExtra("TagList", bookTagList);
			startActivityForResult(bookIntent, 1003);
			break;
		case R.id.btLeft:
			// 标记事件 取消编辑
			EventTracker.trackEvent(this, "Mine", "我的", "取消编辑");
			// Cancel keeps nothing that was edited locally. It only caches the stored avatar,
			// broadcasts and finishes, without posting the edits.
			saveAndFinish();
			break;
		case R.id.btRight:
			// 标记事件 保存
			EventTracker.trackEvent(this, "Mine", "我的", "保存");
			// Copies each grid child's image path into photoPaths at the index given by its
			// status. For example, a slot with status 2 and path p sets photoPaths[2] = p.
			// Statuses outside 0 to 5 are skipped, and entries no slot matches keep their earlier
			// values.
			for (int i = 0; i < photoGrid.getChildCount(); i++) {
				PhotoSlotView photoSlot = (PhotoSlotView) photoGrid.getChildAt(i);
				if (photoSlot.getStatus() == 0) {
					photoPaths[0] = photoSlot.getImagePath();
				}
				if (photoSlot.getStatus() == 1) {
					photoPaths[1] = photoSlot.getImagePath();
				}
				if (photoSlot.getStatus() == 2) {
					photoPaths[2] = photoSlot.getImagePath();
				}
				if (photoSlot.getStatus() == 3) {
					photoPaths[3] = photoSlot.getImagePath();
				}
				if (photoSlot.getStatus() == 4) {
					photoPaths[4] = photoSlot.getImagePath();
				}
				if (photoSlot.getStatus() == 5) {
					photoPaths[5] = photoSlot.getImagePath();
				}
			}
			DisplayUtils.setDelayClick(topBar.getBtRight(), MineInfoActivity.this);
			// The save runs on its own thread rather than on the UI thread.
			new Thread(new SaveTask(this)).start();
			break;
		}
	}

	private void initViews(){
		// Binds every view and routes each clickable row and both top-bar buttons to this
		// activity's onClick. The verify row's listener is attached last.
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.getBtLeft().setVisibility(View.VISIBLE);
		topBar.getBtRight().setVisibility(View.VISIBLE);
		topBar.setRightButtonText(getString(R.string.mineinfo_text1));
		topBar.getBtRight().setTextColor(ContextCompat.getColor(this, R.color.color_000000));
		topBar.setTitleVisible(0);
		topBar.setTitileText(getString(R.string.mineinfo_text2));
		topBar.getBtLeft().setOnClickListener(this);
		topBar.getBtRight().setOnClickListener(this);
		photoGrid = (DraggableSquareView) findViewById(R.id.drag_square);
		photoGrid.setOnItemClickListener(photoClickListener);
		userPhoto = (RoundedImageView) findViewById(R.id.iv_user_photo);
		nameText = (TextView) findViewById(R.id.tv_name);
		sexText = (TextView) findViewById(R.id.tv_sex);
		constellationText = (TextView) findViewById(R.id.tv_constellation);
		mottoText = (TextView) findViewById(R.id.tv_motto);
		approveIcon = (ImageView) findViewById(R.id.iv_me_approve);
		avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
		avatarLayout.setOnClickListener(this);
		approveLayout = (RelativeLayout) findViewById(R.id.rl_approve);
		approveText = (TextView) findViewById(R.id.tv_approve1);
		bindingPhoneText = (TextView) findViewById(R.id.tv_text);
		bindingPhoneLayout = (RelativeLayout) findViewById(R.id.rl_bindingcellphone);
		bindingPhoneLayout.setOnClickListener(this);
		focusMeLayout = findViewById(R.id.view_focusme_layout);
		focusMeCount = (TextView) findViewById(R.id.tv_focusmee_count);
		focusMeText = (TextView) findViewById(R.id.tv_focusmee);
		focusMeText.setOnClickListener(this);
		occupationLayout = (RelativeLayout) findViewById(R.id.rl_occupation);
		occupationText = (TextView) findViewById(R.id.tv_occupation);
		occupationLayout.setOnClickListener(this);
		fromPlaceLayout = (RelativeLayout) findViewById(R.id.rl_fromplace);
		fromPlaceText = (TextView) findViewById(R.id.tv_fromplace);
		fromPlaceLayout.setOnClickListener(this);
		frequentPlaceLayout = (RelativeLayout) findViewById(R.id.rl_frequentplace);
		frequentPlaceText = (TextView) findViewById(R.id.tv_frequentplace);
		frequentPlaceLayout.setOnClickListener(this);
		signatureLayout = (RelativeLayout) findViewById(R.id.rl_signature);
		signatureText = (TextView) findViewById(R.id.tv_signature);
		signatureLayout.setOnClickListener(this);
		personalLabelsLayout = (RelativeLayout) findViewById(R.id.rl_personalized_labels);
		//个人标签
		personalTagView = (TagView) findViewById(R.id.tagview_personal);
		personalLabelsText = (TextView) findViewById(R.id.tv_personalized_labels);
		personalLabelsMore = (ImageView) findViewById(R.id.iv_personalized_labels_more);
		personalLabelsLayout.setOnClickListener(this);
		// The avatar is drawn as an oval with a white border of the distance_2 dimension.
		userPhoto.setOval(true);
		userPhoto.setBorderWidth(getResources().getDimension(R.dimen.distance_2));
		userPhoto.setBorderColor(ContextCompat.getColor(this, R.color.color_ffffff));
		//标签运动
		sportsLayout = (RelativeLayout) findViewById(R.id.rl_sports);
		sportsTagView = (TagView) findViewById(R.id.tagview_sports);
		sportsText = (TextView) findViewById(R.id.tv_sports);
		sportsMore = (ImageView) findViewById(R.id.iv_sports_more);
		sportsLayout.setOnClickListener(this);

		//标签音乐
		musicLayout = (RelativeLayout) findViewById(R.id.rl_music);
		musicTagView = (TagView) findViewById(R.id.tagview_music);
		musicText = (TextView) findViewById(R.id.tv_music);
		musicMore = (ImageView) findViewById(R.id.iv_music_more);
		musicLayout.setOnClickListener(this);

		//喜欢的食物
		foodLayout = (RelativeLayout) findViewById(R.id.rl_food);
		foodTagView = (TagView) findViewById(R.id.tagview_food);
		foodText = (TextView) findViewById(R.id.tv_food);
		foodMore = (ImageView) findViewById(R.id.iv_food_more);
		foodLayout.setOnClickListener(this);

		//标签电影
		movieLayout = (RelativeLayout) findViewById(R.id.rl_movie);
		movieTagView = (TagView) findViewById(R.id.tagview_movie);
		movieText = (TextView) findViewById(R.id.tv_movie);
		movieMore = (ImageView) findViewById(R.id.iv_movie_more);
		movieLayout.setOnClickListener(this);

		//标签书和卡通
		bookLayout = (RelativeLayout) findViewById(R.id.rl_book);
		bookTagView = (TagView) findViewById(R.id.tagview_book);
		bookText = (TextView) findViewById(R.id.tv_book);
		bookMore = (ImageView) findViewById(R.id.iv_book_more);
		bookLayout.setOnClickListener(this);
		approveLayout.setOnClickListener(this);
	}

	private void initData(){
		// 初始化界面
		loadUserInfo();
	}

	/**
	 * Fills the page from the user record stored in the app database. If that record is missing,
	 * it shows a toast and returns, leaving the views at their layout defaults and loading no
	 * photos.
	 */
	private void loadUserInfo(){
		if(userInfo == null){
			userInfo = new UserInfoModel().new Data();
		}
		// The value read here replaces whatever the null guard above created.
		userInfo = UserPrefs.getUserInfo(AlvetiaApplication.getInstance().getDatabase());
		if(userInfo == null){
			ToastUtil.show(this, getString(R.string.mineinfo_toast4));
			return;
		}else{
			// 用户昵称
			nickName = userInfo.getNickName();
			// 性别 0女 1男
			sex = userInfo.getSex();
			// 星座
			constellation = userInfo.getConstellation();
			// 生日
			birthday = userInfo.getBirthday();
			// 年龄
			age = String.valueOf(userInfo.getAge());
			// 认证状态
			authStatus = userInfo.getAuthStatus();
			// 认证状态码
			authStatusCode = userInfo.getAuthStatusCode();
			// 关注数
			attentionCount = userInfo.getAttentionCount();
			// 签名
			signature = userInfo.getSignature();
			// 常驻地点
			frequentPlace = userInfo.getFrequentPlaceStr();
			// 职业
			occupation = userInfo.getOccupation();
			// 分享H5Url
			h5Url = userInfo.getShowH5();
			tagList = userInfo.getTagList();
			// 填充数据
			ImageLoader.getInstance().display(this, userInfo.getAvatar(), userPhoto, R.mipmap.ic_default_circle_avater);
			if(!TextUtils.isEmpty(nickName)){
				nameText.setText(nickName);
			}
			// Sex "0" shows the female icon; any other value, including empty, shows the male
			// icon. The same text view then shows the age.
			if(!TextUtils.isEmpty(sex) && "0".equals(sex)){
				CommonUtils.setDrawableLeft(sexText, R.mipmap.ic_near_female, 0, 0, 0);
			}else{
				CommonUtils.setDrawableLeft(sexText, R.mipmap.ic_near_male, 0, 0, 0);
			}
			sexText.setText(age);
			if(!TextUtils.isEmpty(constellation)){
				constellationText.setText(constellation);
			}
			mottoText.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(signature)){
				mottoText.setText("签名：" + signature);
			}else{
				mottoText.setText("暂无签名");
			}
			if(!TextUtils.isEmpty(authStatus)){
				approveText.setText(authStatus);
			}

			if(authStatusCode == 3){
				approveIcon.setVisibility(View.VISIBLE);
			}else{
				approveIcon.setVisibility(View.GONE);
			}
			if(attentionCount > 0){
				focusMeLayout.setVisibility(View.VISIBLE);
				focusMeCount.setText(attentionCount + getString(R.string.mineinfo_text3));
			}else{
				focusMeLayout.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(signature)){
				signatureText.setText(signature);
				signatureText.setTextColor(ContextCompat.getColor(this, R.color.color_FF6E00));
			}
			// A frequent place of "0" is treated as unset, just like an empty one.
			if(!TextUtils.isEmpty(frequentPlace) && !"0".equals(frequentPlace)){
				frequentPlaceText.setText(frequentPlace);
				frequentPlaceText.setTextColor(ContextCompat.getColor(this, R.color.color_FF6E00));
			}
			if(!TextUtils.isEmpty(occupation)){
				occupationText.setText(occupation);
				occupationText.setTextColor(ContextCompat.getColor(this, R.color.color_FF6E00));
			}

			//标签
			if(tagList != null){
				// A failure while parsing tags is caught here so that the album photos below still
				// load.
				try{
					loadTagGroups();
				}catch(Exception e){
					e.printStackTrace();
					ToastUtil.logError("MineInfoActivity 处理标签数据出错");
				}
			}
			// Submits one task per album entry. Slot 0 always gets the avatar because the
			// AvatarLoadTask constructor replaces the path for index 0. With no albums, a single
			// task loads the avatar with ID 0.
			List<PhotosEntity> albums = userInfo.getAlbums();
			if(albums != null && albums.size() > 0){
				for (int i = 0; i < albums.size(); i++) {
					executor.execute(new AvatarLoadTask(i, albums.get(i).getNormalUrl(), albums.get(i).getID(), false));
				}
			}else{
				executor.execute(new AvatarLoadTask(0, userInfo.getAvatar(), 0, false));
			}
		}
	}

	/**
	 * Records the target slot and the flag that the next updateUserPhoto call uses.
	 */
	public void setPhotoState(int index, boolean flag){
		photoIndex = index;
		isPrimary = flag;
	}

	@Override
	public void updateUserPhoto(Bitmap bmp){
		super.updateUserPhoto(bmp);
		if(bmp != null){
			photoIndex = photoGrid.addPhoto(0, photoIndex, "", bmp, isPrimary);
			photoBytes.add(compressBitmap(bmp));
			// 更新本地化加上上传到服务器msg
			uploadPhotos();
		}
	}

	/**
	 * PNG is lossless, so Android ignores the quality value of 1. The bytes are also kept in the
	 * inherited images field.
	 */
	private byte[] compressBitmap(Bitmap bmp){
		outputStream = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 1, outputStream);
		images = outputStream.toByteArray(); // 转换为二进制数组
		return images;
	}

	/**
	 * The loading dialog is shown before the empty check. uploadFiles is given only the byte list
	 * and uploadCallback, not the name and order strings built below.
	 */
	private void uploadPhotos(){
		LoadingDialog2.show(this, getString(R.string.mineinfo_toast5), 0);
		if(photoBytes == null || photoBytes.size() <= 0){
			return;
		}
		StringBuilder photoBuilder = new StringBuilder();
		StringBuilder photoOrder = new StringBuilder();
		// 封装相册(fileName==相册顺序号)
		// 0avatar.png,1avatar.png,2avatar.png,3avatar.png,4avatar.png,5avatar.png
		for(int i = 0; i < photoBytes.size(); i++){
			if(i == photoBytes.size() - 1){
				photoBuilder.append(i + "").append("avatar").append(".png");
				photoOrder.append(String.valueOf(i + 1));
			}else{
				photoBuilder.append(i + "").append("avatar").append(".png").append(",");
				photoOrder.append(String.valueOf(i + 1)).append(",");
			}
		}
		postDataMap = new ArrayMap<String, Object>();
		// 关闭加载对话框
		httpRequest.setShowLoading(false);
		httpRequest.setMethod(HttpRequester.HttpMethod.POST);
		// 传入byte[]集合
		httpRequest.uploadFiles(ApiUrls.UPLOAD_PHOTO, photoBytes, uploadCallback);
	}

	// 上传照片回调
	ResponseCallback uploadCallback = new UploadCallback(this);

	/**
	 * Sleeps one second and then dismisses the shared loading dialog. An interrupt ends the sleep
	 * early and skips the dismiss.
	 */
	public class b implements Runnable {
		@Override
		public void run(){
			try{
				// 休眠1秒
				Thread.sleep(1000);
				LoadingDialog2.dismiss();
			}catch(InterruptedException e){
				// 解决多线程运行过程中调用interrupt()停止线程
			}
		}
	}

	// 自定义的callback对象
	InputDialog.Listener frequentPlaceCallback = new FrequentPlaceCallback(this);
	InputDialog.Listener signatureCallback = new SignatureCallback(this);

	/***
	 * 重置当前图片
	 */
	public void resetPhotoSlot(){
		PhotoSlotView slot = photoGrid.getPhotoSlot(photoIndex);
		slot.setImagePath("");
		photoGrid.deletePhoto(photoIndex);
		slot.setImagePath("");
		slot.setmBitmap(null);
		slot.clear();
		slot.setViewVisible(View.VISIBLE);
	}

	// 保存用户编辑回调
	private ResponseCallback modifyCallback = new ModifyCallback(this);

	/***
	 * 保存用户个人信息
	 */
	public void saveUserEdit(List<String> photoPaths){
		if(httpRequest == null){
			httpRequest = HttpRequester.create(this);
		}
		selectedTagIds = buildSelectedTagIds();

		UserEditModel data = new UserEditModel();
		data.setSelectTagIDs(selectedTagIds);
		data.setFootprints(footprints);
		data.setFrequentPlace(frequentPlace);
		// The stored user ID must be numeric; otherwise Integer.valueOf throws
		// NumberFormatException here.
		data.setUserID(Integer.valueOf(UserPrefs.get("user_id")));
		data.setNickName(nickName);
		// An empty sex is sent as 1.
		if(!TextUtils.isEmpty(sex)){
			data.setSex(Integer.valueOf(sex));
		}else{
			data.setSex(1);
		}
		data.setAlbumnPaths(photoPaths);
		data.setAddress("");
		data.setSignature(signature);
		data.setProvince(DisplayUtils.getProvince());
		data.setCity(DisplayUtils.getCity());
		data.setArea(DisplayUtils.getArea());
		data.setBirthday(birthday);
		data.setOccupation(occupation);
		data.setHobbies(UserPrefs.get("hobbies"));
		data.setConstellation(constellation);
		// 解析request json data
		String json = new JsonParser().toJson(data);
		// 解析post
		httpRequest.setParams(httpRequest.getParams());
		httpRequest.setShowLoading(true);
		httpRequest.setMethod(HttpRequester.HttpMethod.POST);
		httpRequest.post(ApiUrls.EDIT_USER_INFO, json, modifyCallback);
	}

	// 处理返回结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 1004:
			if(Activity.RESULT_OK == resultCode && data != null){
				Bundle bundle = data.getExtras();
				// A non-empty "Approve" string updates the label and stores both the text and the
				// code (0 when the code extra is absent) in UserPrefs.
				if(!TextUtils.isEmpty(bundle.getString("Approve"))){
					// 保存认证状态
					authStatus = bundle.getString("Approve");
					authStatusCode = bundle.getInt("AuthStatusCode", 0);
					approveText.setText(authStatus);
					// 保存本地 信息
					UserPrefs.put("imageauth", authStatus);
					UserPrefs.put("authstatuscode", authStatusCode);
				}
			}
			break;
		case 1001:
			if(Activity.RESULT_OK == resultCode && data != null){
				try{
					Bundle bundle = data.getExtras();
					// 保存昵称
					nickName = bundle.getString("nickname");
					// 保存出生日期及星座信息
					birthday = bundle.getString("birthday");
					month = bundle.getString("month");
					date = bundle.getString("date");
					if(!TextUtils.isEmpty(nickName)){
						nameText.setText(nickName);
					}
					// The constellation is derived from the returned month and day. Non-numeric
					// strings throw inside the try, so the age update below is skipped while the
					// name and birthday already set are kept.
					if(!TextUtils.isEmpty(month) && !TextUtils.isEmpty(date)){
						constellation = CommonUtils.getConstellation(Integer.valueOf(month), Integer.valueOf(date));
						if(!TextUtils.isEmpty(constellation)){
							constellationText.setText(constellation);
						}
					}
					// 计算出年龄
					if(!TextUtils.isEmpty(birthday)){
						age = String.valueOf(calculateAge(birthday));
						sexText.setText(age);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			break;
		case 1002:
			//职业
			if(Activity.RESULT_OK == resultCode && data != null){
				try{
					Bundle bundle = data.getExtras();
					selectedTagId = bundle.getInt("TagID", 0);
					selectedTagName = bundle.getString("TagName");
					selectedGroupCode = bundle.getString("GroupCode");
					// The result is applied only when the name and group code are non-empty and
					// the ID is above zero. saveUserEdit recomputes selectedTagIds, so the value
					// set here is replaced on save.
					if(!TextUtils.isEmpty(selectedTagName) && !TextUtils.isEmpty(selectedGroupCode) && selectedTagId > 0){
						selectedTagIds = tagIdBuilder.toString();
						// Group codes other than these two are ignored.
						if("occupation".equals(selectedGroupCode)){
							occupation = selectedTagName;
							occupationTagId = selectedTagId;
							occupationText.setText(selectedTagName);
							occupationText.setTextColor(ContextCompat.getColor(this, R.color.color_FF6E00));
						}else if("come_from".equals(selectedGroupCode)){
							//来自
							fromPlace = selectedTagName;
							fromPlaceTagId = selectedTagId;
							fromPlaceText.setText(selectedTagName);
							fromPlaceText.setTextColor(ContextCompat.getColor(this, R.color.color_FF6E00));
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			break;
		case 1003:
			if(Activity.RESULT_OK == resultCode && data != null){
				Bundle bundle = data.getExtras();
				String currentGroupCode = bundle.getString("GroupCode");
				if(!TextUtils.isEmpty(currentGroupCode)){
					ArrayList<DataEntity> tagPostDataList = new ArrayList<DataEntity>();
					// The empty list made above is replaced by the bundle value, which may be
					// null. A null or empty list shows the placeholder text and arrow again.
					tagPostDataList = bundle.getParcelableArrayList("TagList");
					// Each group follows the same steps: replace the list, clear its TagView so
					// tags are not duplicated, then either draw the tags in that group's colours
					// or show the placeholder.
					if(TextUtils.equals("personal", currentGroupCode)){
						personalTagList = tagPostDataList;
						//个人标签
						personalTagView.removeAllTags();
						if(personalTagList != null && personalTagList.size() > 0){
							personalLabelsText.setVisibility(View.GONE);
							personalLabelsMore.setVisibility(View.GONE);
							showTags(personalTagList, personalTagView, R.color.color_146528, R.color.color_C1E4C9);
						}else{
							personalLabelsText.setVisibility(View.VISIBLE);
							personalLabelsMore.setVisibility(View.VISIBLE);
						}
					}else if(TextUtils.equals("sports", currentGroupCode)){
						//体育
						sportsTagList = tagPostDataList;
						sportsTagView.removeAllTags();
						if(sportsTagList != null && sportsTagList.size() > 0){
							sportsText.setVisibility(View.GONE);
							sportsMore.setVisibility(View.GONE);
							showTags(sportsTagList, sportsTagView, R.color.color_AF732D, R.color.color_EDD1AE);
						}else{
							sportsText.setVisibility(View.VISIBLE);
							sportsMore.setVisibility(View.VISIBLE);
						}
					}else if(TextUtils.equals("music", currentGroupCode)){
						// 音乐
						musicTagList = tagPostDataList;
						musicTagView.removeAllTags();
						if(musicTagList != null && musicTagList.size() > 0){
							musicText.setVisibility(View.GONE);
							musicMore.setVisibility(View.GONE);
							showTags(musicTagList, musicTagView, R.color.color_6E5DF1, R.color.color_BDB4FF);
						}else{
							musicText.setVisibility(View.VISIBLE);
							musicMore.setVisibility(View.VISIBLE);
						}
					}else if(TextUtils.equals("food", currentGroupCode)){
						//食物
						foodTagList = tagPostDataList;
						foodTagView.removeAllTags();
						if(foodTagList != null && foodTagList.size() > 0){
							foodText.setVisibility(View.GONE);
							foodMore.setVisibility(View.GONE);
							showTags(foodTagList, foodTagView, R.color.color_BE417C, R.color.color_F399C3);
						}else{
							foodText.setVisibility(View.VISIBLE);
							foodMore.setVisibility(View.VISIBLE);
						}
					}else if(TextUtils.equals("movie", currentGroupCode)){
						//电影
						movieTagList = tagPostDataList;
						movieTagView.removeAllTags();
						if(movieTagList != null && movieTagList.size() > 0){
							movieText.setVisibility(View.GONE);
							movieMore.setVisibility(View.GONE);
							showTags(movieTagList, movieTagView, R.color.color_D25E4D, R.color.color_FAB1A6);
						}else{
							movieText.setVisibility(View.VISIBLE);
							movieMore.setVisibility(View.VISIBLE);
						}
					}else if(TextUtils.equals("book_cartoon", currentGroupCode)){
						//书和卡通
						bookTagList = tagPostDataList;
						bookTagView.removeAllTags();
						if(bookTagList != null && bookTagList.size() > 0){
							bookText.setVisibility(View.GONE);
							bookMore.setVisibility(View.GONE);
							showTags(bookTagList, bookTagView, R.color.color_327DB0, R.color.color_95D0F9);
						}else{
							bookText.setVisibility(View.VISIBLE);
							bookMore.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * Returns only the difference in years. It parses the text before the first "-" as the birth
	 * year and subtracts it from the current year; for example, a birth year 30 below the current
	 * year gives 30. Month and day are ignored. Text without "-", or any parse failure, gives 0.
	 */
	public int calculateAge(String time) {
		int age = 0;
		try {
			if (!TextUtils.isEmpty(time) && time.contains("-")) {
				int index = time.indexOf("-");
				String strTime = time.substring(0, index);
				int birth = Integer.valueOf(strTime).intValue();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
				int current = Integer.valueOf(sdf.format(DateUtils.format(DateUtils.now(), "yyyy")));
				age = current - birth;
			}
		} catch (Exception e) {
		}
		return age;
	}

	/**
	 * 标签展示
	 */
	private void showTags(List<DataEntity> tagList, TagView tagView, int TextColor, int BackgroundGroundColor) {
		for(int i = 0; i < tagList.size(); ++i){
			TagItem tagItem = new TagItem(tagList.get(i).getTagName());
			tagItem.textColor = ContextCompat.getColor(this, TextColor);
			tagItem.backgroundColor = ContextCompat.getColor(this, BackgroundGroundColor);
			tagItem.pressedColor = ContextCompat.getColor(this, BackgroundGroundColor);
			tagItem.radius = getResources().getDimensionPixelOffset(R.dimen.distance_2);
			tagItem.textSize = 12.0F;
			tagItem.deletable = false;
			tagView.addTag(tagItem);
		}
	}

	/**
	 * 标签处理
	 */
	private void loadTagGroups(){
		groups = tagList.getGroups();
		if(groups != null && groups.size() > 0){
			for(int i = 0; i < groups.size(); i++){
				//运动
				if(TextUtils.equals("sports", groups.get(i).getGroupCode())){
					tags = groups.get(i).getTags();
					if(tags != null && tags.size() > 0){
						sportsTagList = new ArrayList<DataEntity>();
						for(int j = 0; j < tags.size(); j++){
							sportsEntity = new DataEntity();
							sportsEntity.setUserID(tagList.getUserID());
							sportsEntity.setGroupCode(groups.get(i).getGroupCode());
							sportsEntity.setGroupName(groups.get(i).getGroupName());
							sportsEntity.setID(tags.get(j).getID());
							sportsEntity.setTagName(tags.get(j).getTagName());
							sportsEntity.setIsSys(tags.get(j).isIsSys());
							sportsTagList.add(sportsEntity);
						}
						if(sportsTagList != null && sportsTagList.size() > 0){
							sportsText.setVisibility(View.GONE);
							sportsMore.setVisibility(View.GONE);
							showTags(sportsTagList, sportsTagView, R.color.color_AF732D, R.color.color_EDD1AE);
						}else{
							sportsText.setVisibility(View.VISIBLE);
							sportsMore.setVisibility(View.VISIBLE);
						}
					}
				}else if(TextUtils.equals("music", groups.get(i).getGroupCode())){
					tags = groups.get(i).getTags();
					if(tags != null && tags.size() > 0){
						musicTagList = new ArrayList<DataEntity>();
						for(int j = 0; j < tags.size(); j++){
							musicEntity = new DataEntity();
							musicEntity.setUserID(tagList.getUserID());
							musicEntity.setGroupCode(groups.get(i).getGroupCode());
							musicEntity.setGroupName(groups.get(i).getGroupName());
							musicEntity.setID(tags.get(j).getID());
							musicEntity.setTagName(tags.get(j).getTagName());
							musicEntity.setIsSys(tags.get(j).isIsSys());
							musicTagList.add(musicEntity);
						}
						if(musicTagList != null && musicTagList.size() > 0){
							musicText.setVisibility(View.GONE);
							musicMore.setVisibility(View.GONE);
							showTags(musicTagList, musicTagView, R.color.color_6E5DF1, R.color.color_BDB4FF);
						}else{
							musicText.setVisibility(View.VISIBLE);
							musicMore.setVisibility(View.VISIBLE);
						}
					}
				}else if(TextUtils.equals("food", groups.get(i).getGroupCode())){
					tags = groups.get(i).getTags();
					if(tags != null && tags.size() > 0){
						foodTagList = new ArrayList<DataEntity>();
						for(int j = 0; j < tags.size(); j++){
							foodEntity = new DataEntity();
							foodEntity.setUserID(tagList.getUserID());
							foodEntity.setGroupCode(groups.get(i).getGroupCode());
							foodEntity.setGroupName(groups.get(i).getGroupName());
							foodEntity.setID(tags.get(j).getID());
							foodEntity.setTagName(tags.get(j).getTagName());
							foodEntity.setIsSys(tags.get(j).isIsSys());
							foodTagList.add(foodEntity);
						}
						if(foodTagList != null && foodTagList.size() > 0){
							foodText.setVisibility(View.GONE);
							foodMore.setVisibility(View.GONE);
							showTags(foodTagList, foodTagView, R.color.color_BE417C, R.color.color_F399C3);
						}else{
							foodText.setVisibility(View.VISIBLE);
							foodMore.setVisibility(View.VISIBLE);
						}
					}
				}else if(TextUtils.equals("movie", groups.get(i).getGroupCode())){
					tags = groups.get(i).getTags();
					if(tags != null && tags.size() > 0){
						movieTagList = new ArrayList<DataEntity>();
						for(int j = 0; j < tags.size(); j++){
							movieEntity = new DataEntity();
							movieEntity.setUserID(tagList.getUserID());
							movieEntity.setGroupCode(groups.get(i).getGroupCode());
							movieEntity.setGroupName(groups.get(i).getGroupName());
							movieEntity.setID(tags.get(j).getID());
							movieEntity.setTagName(tags.get(j).getTagName());
							movieEntity.setIsSys(tags.get(j).isIsSys());
							movieTagList.add(movieEntity);
						}
						if(movieTagList != null && movieTagList.size() > 0){
							movieText.setVisibility(View.GONE);
							movieMore.setVisibility(View.GONE);
							showTags(movieTagList, movieTagView, R.color.color_D25E4D, R.color.color_FAB1A6);
						}else{
							movieText.setVisibility(View.VISIBLE);
							movieMore.setVisibility(View.VISIBLE);
						}
					}
				}else if(TextUtils.equals("book_cartoon", groups.get(i).getGroupCode())){
					tags = groups.get(i).getTags();
					if(tags != null && tags.size() > 0){
						bookTagList = new ArrayList<DataEntity>();
						for(int j = 0; j < tags.size(); j++){
							bookEntity = new DataEntity();
							bookEntity.setUserID(tagList.getUserID());
							bookEntity.setGroupCode(groups.get(i).getGroupCode());
							bookEntity.setGroupName(groups.get(i).getGroupName());
							bookEntity.setID(tags.get(j).getID());
							bookEntity.setTagName(tags.get(j).getTagName());
							bookEntity.setIsSys(tags.get(j).isIsSys());
							bookTagList.add(bookEntity);
						}
						if(bookTagList != null && bookTagList.size() > 0){
							bookText.setVisibility(View.GONE);
							bookMore.setVisibility(View.GONE);
							showTags(bookTagList, bookTagView, R.color.color_327DB0, R.color.color_95D0F9);
						}else{
							bookText.setVisibility(View.VISIBLE);
							bookMore.setVisibility(View.VISIBLE);
						}
					}
				}else if(TextUtils.equals("personal", groups.get(i).getGroupCode())){
					tags = groups.get(i).getTags();
					if(tags != null && tags.size() > 0){
						personalTagList = new ArrayList<DataEntity>();
						for(int j = 0; j < tags.size(); j++){
							personalEntity = new DataEntity();
							personalEntity.setUserID(tagList.getUserID());
							personalEntity.setGroupCode(groups.get(i).getGroupCode());
							personalEntity.setGroupName(groups.get(i).getGroupName());
							personalEntity.setID(tags.get(j).getID());
							personalEntity.setTagName(tags.get(j).getTagName());
							personalEntity.setIsSys(tags.get(j).isIsSys());
							personalTagList.add(personalEntity);
						}
						if(personalTagList != null && personalTagList.size() > 0){
							personalLabelsText.setVisibility(View.GONE);
							personalLabelsMore.setVisibility(View.GONE);
							showTags(personalTagList, personalTagView, R.color.color_146528, R.color.color_C1E4C9);
						}else{
							personalLabelsText.setVisibility(View.VISIBLE);
							personalLabelsMore.setVisibility(View.VISIBLE);
						}
					}
				}else if(TextUtils.equals("come_from", groups.get(i).getGroupCode())){
					tags = groups.get(i).getTags();
					if(tags != null && tags.size() > 0){
						fromPlaceList = new ArrayList<DataEntity>();
						for(int j = 0; j < tags.size(); j++){
							fromPlaceEntity = new DataEntity();
							fromPlaceEntity.setUserID(tagList.getUserID());
							fromPlaceEntity.setGroupCode(groups.get(i).getGroupCode());
							fromPlaceEntity.setGroupName(groups.get(i).getGroupName());
							fromPlaceEntity.setID(tags.get(j).getID());
							fromPlaceEntity.setTagName(tags.get(j).getTagName());
							fromPlaceEntity.setIsSys(tags.get(j).isIsSys());
							fromPlaceList.add(fromPlaceEntity);
						}
						if(fromPlaceList != null && fromPlaceList.size() > 0){
							// Only the first tag counts, because origin is a single choice. Its ID
							// is later sent by buildSelectedTagIds.
							fromPlaceTagId = fromPlaceList.get(0).getID();
							fromPlace = fromPlaceList.get(0).getTagName();
							if(!TextUtils.isEmpty(fromPlace)){
								fromPlaceText.setText(fromPlace);
								fromPlaceText.setTextColor(ContextCompat.getColor(this, R.color.color_FF6E00));
							}
						}
					}
				}else if(TextUtils.equals("occupation", groups.get(i).getGroupCode())){
					tags = groups.get(i).getTags();
					if(tags != null && tags.size() > 0){
						occupationList = new ArrayList<DataEntity>();
						for(int j = 0; j < tags.size(); j++){
							occupationEntity = new DataEntity();
							occupationEntity.setUserID(tagList.getUserID());
							occupationEntity.setGroupCode(groups.get(i).getGroupCode());
							occupationEntity.setGroupName(groups.get(i).getGroupName());
							occupationEntity.setID(tags.get(j).getID());
							occupationEntity.setTagName(tags.get(j).getTagName());
							occupationEntity.setIsSys(tags.get(j).isIsSys());
							occupationList.add(occupationEntity);
						}
						if(occupationList != null && occupationList.size() > 0){
							occupationTagId = occupationList.get(0).getID();
							occupation = occupationList.get(0).getTagName();
							if(!TextUtils.isEmpty(occupation)){
								occupationText.setText(occupation);
								occupationText.setTextColor(ContextCompat.getColor(this, R.color.color_FF6E00));
							}
						}
					}
				}
			}
		}
	}
	//筛选出已经选中的标签ID
	private String buildSelectedTagIds(){
		selectedTagIds = "";
		StringBuilder tagIdBuilder = new StringBuilder();
		if(sportsTagList != null && sportsTagList.size() > 0){
			for(int i = 0; i < sportsTagList.size(); i++){
				tagIdBuilder.append(sportsTagList.get(i).getID()).append(",");
			}
		}
		if(musicTagList != null && musicTagList.size() > 0){
			for(int i = 0; i < musicTagList.size(); i++){
				tagIdBuilder.append(musicTagList.get(i).getID()).append(",");
			}
		}
		if(foodTagList != null && foodTagList.size() > 0){
			for(int i = 0; i < foodTagList.size(); i++){
				tagIdBuilder.append(foodTagList.get(i).getID()).append(",");
			}
		}
		if(movieTagList != null && movieTagList.size() > 0){
			for(int i = 0; i < movieTagList.size(); i++){
				tagIdBuilder.append(movieTagList.get(i).getID()).append(",");
			}
		}
		if(bookTagList != null && bookTagList.size() > 0){
			for(int i = 0; i < bookTagList.size(); i++){
				tagIdBuilder.append(bookTagList.get(i).getID()).append(",");
			}
		}
		if(personalTagList != null && personalTagList.size() > 0){
			for(int i = 0; i < personalTagList.size(); i++){
				tagIdBuilder.append(personalTagList.get(i).getID()).append(",");
			}
		}
		if(occupationTagId > 0){
			tagIdBuilder.append(occupationTagId).append(",");
		}
		if(fromPlaceTagId > 0){
			tagIdBuilder.append(fromPlaceTagId).append(",");
		}
		selectedTagIds = tagIdBuilder.toString();
		if(!TextUtils.isEmpty(selectedTagIds) && TextUtils.equals(",", selectedTagIds.substring(selectedTagIds.length() - 1, selectedTagIds.length()))){
			selectedTagIds = selectedTagIds.substring(0, selectedTagIds.length() - 1);
		}
		if(!TextUtils.isEmpty(selectedTagIds)){
			return selectedTagIds;
		}else{
			return "";
		}
	}

	/**
	 * 当用户点击返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			httpRequest.cancelRequest();
			saveAndFinish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/***
	 * 保存本地数据
	 */
	public void saveAndFinish(){
		String avatar = UserPrefs.get("avatar");
		if(!TextUtils.isEmpty(avatar)){
			UserCache.save("avatar", avatar, UserPrefs.get("account"));
			UserCache.save("avatar", avatar, UserPrefs.get("account"));
		}
		// 发送广播将本地用户信息修改
		Intent intent = new Intent("com.activity.free.upMy");
		sendBroadcast(intent);
		finish();
	}

	private void initScreenWidth(){
		screenWidth = DisplayUtils.getScreenWidth(this);
	}

	/**
	 * 加载头像Task
	 */
	class AvatarLoadTask implements Runnable {
		private int imageIndex;
		private String imagePath;
		private int photoId;
		private boolean isCover;

		/**
		 * Index 0 always uses the avatar from userInfo, whatever path is passed.
		 */
		public AvatarLoadTask(int index, String path, int id, boolean b) {
			imageIndex = index;
			if (index == 0) {
				imagePath = userInfo.getAvatar();
			} else {
				imagePath = path;
			}
			photoId = id;
			isCover = b;
		}

		@Override
		public void run() {
			// 开始加载
			try {
				// An empty path loads nothing and sends no message.
				if (!TextUtils.isEmpty(imagePath)) {
					ToastUtil.log("我的 >>>>>>>> imagePath = " + imagePath);
					// Blocks this worker thread until the image is fetched, centre-cropped and
					// sized to 700 by 700. An interrupt or a failed load is printed and no message
					// is sent.
					avatarBitmap = ImageCacheManager.with(getApplicationContext())
							.load(imagePath)
							.asBitmap()
							.centerCrop()
							.into(700, 700)
							.get();
					// The handler gets the photo ID, the slot index and the path; the bitmap
					// itself is read from avatarBitmap.
					Message message = imageHandler.obtainMessage();
					message.what = 0;
					message.arg1 = photoId;
					message.arg2 = imageIndex;
					message.obj = imagePath;
					imageHandler.sendMessage(message);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
	}

}
