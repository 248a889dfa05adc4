/*
 * Shows the signed-in user's "mine" tab: a list header with avatar, photo banner, profile text and
 * counts, plus a four-row menu list that opens other screens. onCreateView inflates and wires the
 * header views. onActivityCreated configures the top bar, registers a broadcast receiver and posts
 * a message whose handler attaches the header and adapter and then fills them through
 * showUserInfo. Later broadcasts reload the stored user record or update the adapter in place.
 * onDestroyView unregisters the receiver that onActivityCreated registered, so the two calls must
 * stay paired.
 */
package com.alvetia.travel.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.activity.mine.setting.SettingActivity;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.Banner;
import com.alvetia.travel.model.FootprintListModel;
import com.alvetia.travel.model.LoginInfoModel;
import com.alvetia.travel.model.MineAlbumModel;
import com.alvetia.travel.model.UserInfoModel;
import com.alvetia.travel.view.FocusGallery;
import com.alvetia.travel.view.TopBarView;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.EventTracker;
import unnamed.ShareContent;
import unnamed.ImageLoader;
import unnamed.BannerController;
import unnamed.MineListAdapter;
import unnamed.ApiUrls;
import unnamed.PreferenceUtil;
import unnamed.LoginInfoDao;
import unnamed.UserPrefs;
import unnamed.ShareDialog2;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.DisplayUtils;
import unnamed.CommonUtils;
import unnamed.ToastUtil;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Values passed as the "type" extra to FocusActivity; one is sent by each of the two focus
	 * layouts in onClick.
	 */
	private static final int TYPE_FOCUS_ME = 0;
	private static final int TYPE_FOCUS_BY = 1;
	public String pageTitle="我的界面";
	private View rootView;
	private ListView listView;
	private View loginHeaderView;
	private UserInfoModel.Data userInfo;
	/**
	 * Replaced in onCreateView by the record read from the application database, so this initial
	 * instance is only a placeholder until then.
	 */
	private LoginInfoModel loginInfo = new LoginInfoModel();
	/**
	 * Set to the screen width in pixels and used for both sides of the banner, so each banner
	 * image is a full-width square.
	 */
	private int avatarSize;
	private HttpRequester httpClient;
	private View headView;
	/**
	 * Passed to MineListAdapter as the row icons; their order must match the switch cases in the
	 * item click listener.
	 */
	private int[] iconIds = new int[] { R.mipmap.ic_my_service,
			R.mipmap.ic_my_contacts, R.mipmap.ic_my_dynamic1,
			R.mipmap.ic_my_dynamic };
	private MineListAdapter adapter;
	private RoundedImageView avatarImage;
	private TextView nameText,sexText,constellationText,mottoText;
	private LinearLayout numsLayout;
	private FrameLayout.LayoutParams avatarParams;
	private LinearLayout.LayoutParams linearParams;
	private ImageView approveIcon;
	private TextView dynamicText,fansText,followText;
	private TopBarView topBarView;
	private FocusGallery adGallery;
	private RadioGroup indicatorGroup;
	private String hotelName;
	private BannerController bannerController;
	private Context context;
	/**
	 * Cancelled and cleared in onDestroyView when non-null.
	 */
	private ShareDialog2 pendingTask;
	private ShareContent helper=new ShareContent();
	private List<Banner.Data> banners=new ArrayList<Banner.Data>();
	private List<MineAlbumModel.DataEntity.PhotosEntity> albums=new ArrayList<MineAlbumModel.DataEntity.PhotosEntity>();
	/**
	 * Guards showChangeAvaterDialog so it is shown at most once per fragment instance, however
	 * many times showUserInfo runs.
	 */
	private boolean changeAvatarShown=false;
	private RelativeLayout noLoginLayout,avatarLayout;
	private View numsView;
	private LinearLayout dynamicLayout,focusMeLayout,focusByLayout;

	@Override
	public void onAttach(Activity activity) {
		// Kept so the response callback can show a toast with a Context.
		this.context = activity;
		super.onAttach(activity);
	}

	@SuppressWarnings("deprecation")	
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_me, container, false);
		((MainActivity) getActivity()).hidePublishMenu();
		listView = (ListView) rootView.findViewById(R.id.list);
		listView.setFooterDividersEnabled(true);
		listView.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		// 把分割线作为条目背景，分割线的高度就是上下条目的间隔
		listView.setDividerHeight(getResources().getDimensionPixelSize(
				R.dimen.distance_1));
		// Read from the local database before the header exists; the user profile itself is read
		// separately into userInfo.
		loginInfo = LoginInfoDao.getLoginInfo(com.alvetia.travel.application.AlvetiaApplication
				.getInstance().getDatabase());
		
		// 1.初始化 ListView HeadView
		avatarSize = DisplayUtils.getScreenWidth(getActivity());
		// Inflated with a null parent because it is added later as a ListView header, which
		// supplies its own layout params.
		headView = (View) inflater.inflate(R.layout.view_mine_head, null);
		nameText = (TextView) headView.findViewById(R.id.tv_name);
		sexText = (TextView) headView.findViewById(R.id.tv_sex);
		constellationText = (TextView) headView.findViewById(R.id.tv_constellation);
		noLoginLayout=(RelativeLayout)headView.findViewById(R.id.rl_nologin);
		mottoText = (TextView) headView.findViewById(R.id.tv_motto);
		numsLayout=(LinearLayout)headView.findViewById(R.id.ll_nums);
		numsView=(View)headView.findViewById(R.id.view_nums);
		loginHeaderView=(View)headView.findViewById(R.id.view_login_header);
		approveIcon=(ImageView)headView.findViewById(R.id.iv_me_approve);
		avatarLayout=(RelativeLayout)headView.findViewById(R.id.rl_avatar);
		dynamicLayout=(LinearLayout)headView.findViewById(R.id.ll_me_dynamic);
		focusMeLayout=(LinearLayout)headView.findViewById(R.id.ll_me_focusme);
		focusByLayout=(LinearLayout)headView.findViewById(R.id.ll_me_focusby);
		avatarImage = (RoundedImageView) headView.findViewById(R.id.iv_user_photo);
		adGallery=(FocusGallery)headView.findViewById(R.id.gallery_ad);
		indicatorGroup=(RadioGroup)headView.findViewById(R.id.rg_indicator);
		bannerController=new BannerController(getActivity(), adGallery, indicatorGroup);
		// Autoplay is off, so the banner changes only when the user swipes it.
		bannerController.setAutoPlay(false);
		dynamicText = (TextView) headView.findViewById(R.id.tv_me_dynamic);
		fansText = (TextView) headView.findViewById(R.id.tv_me_fans);
		followText = (TextView) headView.findViewById(R.id.tv_me_follow);

		// Both dimensions are avatarSize, so a 1080-pixel-wide screen gives a 1080x1080 banner
		// cell.
		avatarParams = new FrameLayout.LayoutParams(avatarSize,avatarSize);
		avatarImage.setOval(true);
		avatarImage.setBorderWidth(getActivity().getResources().getDimension(R.dimen.distance_2));  
		avatarImage.setBorderColor(ContextCompat.getColor(getActivity(),R.color.color_ffffff));
		noLoginLayout.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		setPageNameTag(pageTitle);
		topBarView=(TopBarView)rootView.findViewById(R.id.top_view);
		// Index 4 of the tab names array is used as this tab's title.
		topBarView.setTitileText(getResources().getStringArray(R.array.tab_names)[4]);
		topBarView.setTitileTextSize(18);
		topBarView.setTitleVisible(View.VISIBLE);
		topBarView.setLeftButtonVisible(View.INVISIBLE);
		topBarView.setRightButtonVisible(View.VISIBLE);
		CommonUtils.setCompoundDrawables(topBarView.getBtRight(), R.mipmap.ic_setting, 0, 0, 0);
		topBarView.getBtRight().setText(R.string.setting_text1);
		topBarView.setRightButtonOnClickListener(this);
		// Reads the stored profile here so the deferred handler message has data when it builds
		// the adapter and header.
		userInfo = UserPrefs.getUserInfo(com.alvetia.travel.application.AlvetiaApplication
				.getInstance().getDatabase());

		nameText.setOnClickListener(this);
		dynamicLayout.setOnClickListener(this); // 我的动态
		focusMeLayout.setOnClickListener(this);
		focusByLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		// 上传头像，收藏，足迹，动态关注更新成功后刷新界面接收这些Action
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.activity.free.upMy"); // 添加头像、相册
		filter.addAction("com.activity.footprintactivity.upMy"); // 添加足迹
		filter.addAction("com.alvetia.travel.activity.focus.all"); // 动态关注
		filter.addAction("com.alvetia.travel.activity.dynamiccount.all"); // 更新导航关注数量
		// Registered on the activity, so the receiver outlives the view until onDestroyView
		// unregisters it.
		getActivity().registerReceiver(receiver, filter);
		// Header, adapter and first render are deferred to the handler, which runs after this
		// method and onActivityCreated return.
		handler.sendEmptyMessage(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A true result drops the click before any intent is built.
				if(MinePushMessageTimeUtils.button()){
					//解决频繁点击
					return;
				}
				// 根据listview的index下标创建不同的Activity
				Intent intent = new Intent();
				// Positions include the header rows, so once the handler has added the single
				// header, list position 1 becomes case 0 and position 4 becomes case 3; the header
				// itself gives -1 and falls to default.
				switch (position - listView.getHeaderViewsCount()) {
				case 0:
					//我参与的活动
					EventTracker.onEvent(getActivity(), EventTrackerCategory.mine_myactivity, EventTrackerActions.mine_myactivity, EventTrackerLeble.mine_working);
					intent.setClass(getActivity(), MineServiceActivity.class);
					break;
				case 1:
					//通讯录
					EventTracker.onEvent(getActivity(), EventTrackerCategory.mine_phonebook, EventTrackerActions.mine_phonebook, EventTrackerLeble.mine_working);
					// Targets the contact screen by class name string rather than by class
					// reference.
					intent.setClassName(getActivity(), "com.alvetia.travel.activity.xmpp.ContactActivity");
					break;
				case 2:
					//兴趣标签
					EventTracker.onEvent(getActivity(), EventTrackerCategory.mine_taginterest, EventTrackerActions.mine_taginterest, EventTrackerLeble.mine_working);
					intent.setClass(getActivity(), FootprintActivity.class);
					break;
				case 3:
					//交友标签
					EventTracker.onEvent(getActivity(), EventTrackerCategory.mine_tagmakefriends, EventTrackerActions.mine_tagmakefriends, EventTrackerLeble.mine_working);
					intent.setClass(getActivity(), MineInfoActivity.class);
					break;
				default:
					// Returns so that no activity is started for the header or any unknown row.
					return;
				}
				startActivity(intent);
			}

		});
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public LoaderManager getLoaderManager() {
		return super.getLoaderManager();
	}

	@Override
	public void onDestroyView() {
		// Balances the registerReceiver call in onActivityCreated.
		getActivity().unregisterReceiver(receiver);
		getBaseActivity().recycleImageView(avatarImage);
		if (pendingTask != null) {
			pendingTask.cancel();
			pendingTask = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Refreshes only the cached userInfo; the header is redrawn only when showUserInfo is
		// called again.
		userInfo = UserPrefs.getUserInfo(com.alvetia.travel.application.AlvetiaApplication
				.getInstance().getDatabase());
		super.onResume();
	}
	@SuppressWarnings("deprecation")
	private void showUserInfo(UserInfoModel.Data data) {
		if(getBaseActivity().isFree()){
			nameText.setText(getString(R.string.sign_base_text2));
			sexText.setVisibility(View.GONE);
			constellationText.setVisibility(View.GONE);
			mottoText.setVisibility(View.GONE);
			numsLayout.setVisibility(View.GONE);
			numsView.setVisibility(View.GONE);
			noLoginLayout.setVisibility(View.VISIBLE);
			loginHeaderView.setVisibility(View.GONE);
			topBarView.setViewLineVisible(View.GONE);
		}else{
		// A null profile leaves every header view as it was.
		if (data != null) {
			numsLayout.setVisibility(View.VISIBLE);
			numsView.setVisibility(View.VISIBLE);
			sexText.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.GONE);
			loginHeaderView.setVisibility(View.VISIBLE);
			topBarView.setViewLineVisible(View.VISIBLE);
			nameText.setText(data.getNickName());
			ImageLoader.getInstance().displayImage(getActivity(), data.getAvatar(),
					avatarImage, R.mipmap.ic_default_circle_avater);
			// 取第一个选中足迹的酒店名
			footprints = data.getFootprintList();
			if (footprints != null && footprints.size() > 0) {
                boolean isReal = false;
				for (int i = 0; i < footprints.size(); i++) {
					// The isReal flag keeps the first selected entry. For selections [false, true,
					// true] the hotel name comes from index 1. If none is selected, hotelName
					// keeps its previous value.
					if (footprints.get(i).isSelect() && !isReal) {
						hotelName = footprints.get(i).getHotelName();
						isReal = true;
					}
				}
			} else {
				hotelName = "";
			}
			adapter.setHotelName(hotelName);
			adapter.notifyDataSetChanged();
			// An auth status code of 3 shows the approve badge; any other code hides it.
			if(3==data.getAuthStatusCode()){
				approveIcon.setVisibility(View.VISIBLE);
			}else{
				approveIcon.setVisibility(View.GONE);
			}
			// Only a sex value of exactly "0" picks the female icon; empty, null or other values
			// pick the male icon.
			if (!TextUtils.isEmpty(data.getSex()) && "0".equals(data.getSex())) { // 是女
				CommonUtils.setCompoundDrawables(sexText, R.mipmap.ic_near_female,
						0, 0, 0);
			} else { // 男
				CommonUtils.setCompoundDrawables(sexText, R.mipmap.ic_near_male, 0,
						0, 0);
			}
			sexText.setText(String.valueOf(data.getAge()));
			if(!TextUtils.isEmpty(data.getConstellation())){
				constellationText.setVisibility(View.VISIBLE);
				constellationText.setText(data.getConstellation());
			}else{
				constellationText.setVisibility(View.GONE);
			}
			mottoText.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(data.getSignature())){
				mottoText.setText("签名："+data.getSignature());
			}else{
				mottoText.setText("暂无签名");
			}
			//加载用户的照片信息
			albums=data.getAlbums();
			// The banner list is reused and cleared each time so that old photos do not stay in
			// the banner after a reload.
			if(banners==null){
				banners=new ArrayList<Banner.Data>();
			}else{
				banners.clear();
			}
			if(albums!=null&&albums.size()>0){
				for(int i=0;i<albums.size();i++){
					// Albums without a normal URL are skipped, so two photos where one has an
					// empty URL give one banner.
					if(!TextUtils.isEmpty(albums.get(i).getNormalUrl())){
					Banner.Data banner=new Banner().new Data();
					banner.setCoverImg(albums.get(i).getNormalUrl());
					banners.add(banner);
				  }
				}
			}
			// When no album photo qualifies, the avatar becomes the single banner image, so the
			// gallery is never given an empty list here.
			if(banners==null||banners.size()<=0){
				Banner.Data banner=new Banner().new Data();
				banner.setCoverImg(data.getAvatar());
				banners.add(banner);
			}
			bannerController.setData(banners, avatarParams, avatarSize, avatarSize);
			//计算头部数量
			dynamicText.setText(String.valueOf(data.getDynamicCount()));
			followText.setText(String.valueOf(data.getFollowCount()));
			fansText.setText(String.valueOf(data.getAttentionCount()));
			// The prompt to change the avatar is shown only for a signed-in session and only on
			// the first render that reaches this point.
			if(getBaseActivity()!=null&&!getBaseActivity().isFree()){
				if(!changeAvatarShown){
					changeAvatarShown=true;
					getBaseActivity().showChangeAvaterDialog();
				}
			}
		}
		}
	}

	private ArrayList<FootprintListModel.DataEntity> footprints=new ArrayList<FootprintListModel.DataEntity>();
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listView.addHeaderView(headView);
			adapter = new MineListAdapter(getActivity(), iconIds, userInfo);
			// 给listview设置adapter
			listView.setAdapter(adapter);
			showUserInfo(userInfo);
			super.handleMessage(msg);
		}

	};
	/** 监听上传头像，收藏，动态关注成功广播 **/
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action decides which refresh runs. The footprint action is registered but
			// matches none of the branches below.
			String action = intent.getAction();
			// 说明上传成功，重新读取用户信息，并更新界面
			if ("com.activity.free.upMy"
					.equals(action)) {
				// Reloads the profile from the database, redraws the header and then notifies the
				// profile screen through its own broadcast.
				userInfo = UserPrefs.getUserInfo(com.alvetia.travel.application.AlvetiaApplication
						.getInstance().getDatabase());
				showUserInfo(userInfo);
				// 更新完成发一个广播给个人信息界面，更改相应的界面
				Intent i = new Intent(
						"com.alvetia.travel.activity.updateMineActivity");
				context.sendBroadcast(i);
			} else if ("com.alvetia.travel.activity.focus.all".equals(intent
					.getAction())) {
				// 动态关注发生改变时，接收广播，更新界面
				 String qid = intent.getStringExtra("qID");
				 // Carries the target id and the new follow state; a missing flag counts as not
				 // followed.
				 boolean batten = intent.getBooleanExtra("batten", false);
				 adapter.updateFocus(qid, batten);
				 adapter.notifyDataSetChanged();
			} else if ("com.alvetia.travel.activity.dynamiccount.all".equals(intent.getAction())) {
				// 动态数量发生改变时，接收广播，更新界面
				String tagCode = intent.getStringExtra("hotelCode");
				// A missing count extra gives 0, which the adapter receives as the tag's new
				// count.
				int count = intent.getIntExtra("DynamicCount", 0);
				adapter.updateDynamicCount(tagCode, count);
				adapter.notifyDataSetChanged();
			} 
		}
	};


	@Override
	public void onClick(View v) {
		// These checks are independent ifs, but a given view matches at most one of them.
		if(v==topBarView.getBtRight()){
			//设置界面
			EventTracker.onEvent(getActivity(), "Mine", "我的", "设置界面");
			Intent i1=new Intent();
			i1.setClass(getActivity(), SettingActivity.class);
			startActivity(i1);
		}
		if (v == dynamicLayout) {
			EventTracker.onEvent(getActivity(), "Mine", "我的", "动态界面");
			Intent setIntent = new Intent(getActivity(),
					MineDynamicActivity.class); // 动态
			setIntent
					.putExtra("userID", UserPrefs.getString("user_id"));
			setIntent
					.putExtra("username", UserPrefs.getString("nickname"));
			startActivity(setIntent);
		}
		if (v == focusMeLayout) {
			Intent setIntent = new Intent(getActivity(), FocusActivity.class);
			setIntent.putExtra("type", TYPE_FOCUS_ME);
			startActivity(setIntent);
		}
		if (v == focusByLayout) {
			Intent setIntent = new Intent(getActivity(),FocusActivity.class);
			setIntent.putExtra("type", TYPE_FOCUS_BY);
			startActivity(setIntent);
		}
		if (v == avatarLayout) {
			if(getBaseActivity()!=null){
			// A free session is sent to login; a signed-in one opens the profile editor, with
			// CLEAR_TOP reusing an existing editor instance in the task.
			if(getBaseActivity().isFree()){
				getBaseActivity().toLogin();
			}else{
				// 点击用户头像进入编辑界面
				EventTracker.onEvent(getActivity(), "Mine", "我的", "个人信息编辑界面");
				final Intent intent = new Intent(getActivity(), MineInfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
			}
		 }
	  }
		// The name and the no-login layout only act for a free session; for a signed-in user the
		// click does nothing.
		if (v == nameText) {
			if(getBaseActivity()!=null){
			if(getBaseActivity().isFree()){
				getBaseActivity().toLogin();
			}
		 }
	  }
		if(v==noLoginLayout){
			if(getBaseActivity()!=null){
			if(getBaseActivity().isFree()){
				getBaseActivity().toLogin();
			}
		 }
		}
	}

	/**
	 * Handles the user-status reply. pushToTop runs only when the status field equals STATUS_OK
	 * and the host activity is still attached. Malformed JSON is only logged.
	 */
	ResponseCallback responseCallback = new ResponseCallback() {
		@Override
		public void onSuccess(int code, Map<String, List<String>> headers,
                              byte[] responseBody) {
			try {
				JSONObject json = new JSONObject(new String(responseBody));
				int status = json.optInt(ParamKey.STAUTS);
				if(status == ErrorCode.STATUS_OK){
				     if(getBaseActivity()!=null){
					   getBaseActivity().pushToTop();
				   }
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable error, byte[] errorResponse) {
			// A network failure shows a generic error toast through the Context saved in onAttach.
			ToastUtil.show(context, getString(R.string.error_failure_text));
		}

		@Override
		public void onCancel() {
		}
	};

	
	/**
	 * 寻找用户的状态
	 */
	private void loadUserStatus() {
		// The requester is fetched lazily and then reused on later calls.
		if (null == httpClient) {
			httpClient = HttpRequester.getInstance(getActivity());
		}
			     requestParams = new ArrayMap<String, String>();
				 httpClient.setShowProgress(false);
				 httpClient.setMethod(HttpRequester.HttpMethod.GET);
				 // Both the target and source account are the current user's id, with queryType 1
				 // and the stored latitude and longitude; this needs a non-null userInfo.
				 String url = ApiUrls.USER_STATUS
							+ "?targetAccout="+userInfo.getUserID()+"&sourceAccount="+userInfo.getUserID()+"&queryType=1&latitude="+PreferenceUtil.getString("latitude")+"&longitude="+PreferenceUtil.getString("longitude");
				 httpClient.request(url, requestParams, responseCallback);
	}
	
}
