/*
 * Shows a paged, pull-to-refresh list of dynamics in one of two feeds: mode 0 is nearby, with a
 * recommended-users strip in the list header, and mode 1 is followed. onActivityCreated reads the
 * "flag" and "type" arguments and builds the list, header and adapters in initViews. In mode 0 it
 * then shows cached items, and after that it fetches page pageIndex from the server. Each response
 * goes to parseDynamicResponse, which replaces the list on page 1, appends on later pages and
 * advances pageIndex; showLoadFailure chooses between a full-screen retry view and a toast.
 * dynamicList is shared by the adapter and the update and remove methods, and its changes reach
 * the adapter through setData and notifyDataSetChanged.
 */
package com.alvetia.travel.activity.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.activity.ActivityDetailActivity;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.NearDynamicModel;
import com.alvetia.travel.model.RecommendUserModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterActionListener;
import unnamed.AdapterCommentListener;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DisplayUtils;
import unnamed.DynamicAdapter;
import unnamed.DynamicCache;
import unnamed.DynamicCallback;
import unnamed.DynamicItemListener;
import unnamed.EventTracker;
import unnamed.FailRetryListener;
import unnamed.HttpRequester;
import unnamed.JsonConverter;
import unnamed.ListLoadMoreHelper;
import unnamed.LoadMoreCallback;
import unnamed.LoadMoreListener;
import unnamed.LoadingDialog2;
import unnamed.LocationClickListener;
import unnamed.LocationHelper;
import unnamed.LoginClickListener;
import unnamed.PreferenceUtil;
import unnamed.PtrRefreshHandler;
import unnamed.RecommendCallback;
import unnamed.RecommendItemClickListener;
import unnamed.RecommendUserAdapter;
import unnamed.ResponseCallback;
import unnamed.ScrollListener;
import unnamed.ShareContent;
import unnamed.ShareDialog2;
import unnamed.UserPrefs;

public class DynamicListFragment extends BaseFragment {
	private Context context;
	private View rootView;
	public LoadMoreListView listView;
	public PtrClassicFrameLayout refreshLayout;
	private PtrRefreshHandler refreshHelper;
	/**
	 * Feed selector read from the "flag" argument: 0 sends the nearby request and 1 the followed
	 * request, and any other value makes requestDynamics send nothing.
	 */
	private int mode = 0;
	/**
	 * Only an empty type or "NowLoadData" makes onActivityCreated fetch at once; any other value
	 * waits for reload, pullRefresh or refreshFirstPage.
	 */
	private String type; // NowLoadData
	public DynamicAdapter dynamicAdapter;
	/**
	 * A first-page response or loadCachedDynamics replaces this reference rather than clearing it,
	 * so the adapter must be handed the new list through setData each time.
	 */
	public List<NearDynamicModel.DataEntity> dynamicList = new ArrayList<>();
	private NearDynamicModel nearModel = new NearDynamicModel();
	private ArrayMap<String, String> params;
	private HttpRequester request;
	public LoadingAnimationView loadingView;
	private final String tag = "DynamicListFragment";
	/**
	 * Page number starting at 1 and sent to the server. parseDynamicResponse increments it after
	 * each non-empty page, so after two successful pages the next request sends pageIndex=3.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Stays true until the first non-empty page arrives. Together with pageIndex == 1 it makes
	 * showLoadFailure use the full-screen retry view instead of a toast. setDynamicType sets it
	 * back to true and refreshFirstPage sets it to false.
	 */
	private boolean firstLoad = true;
	private LocationHelper locationManager;
	private String city, latitude, longitude;
	/**
	 * Sent as the dynamicType query value; a first page is written to DynamicCache only when this
	 * is "all" in mode 0.
	 */
	private String dynamicType = "all"; // 动态类型
	private View headerView;
	private TextView locationView; // 位置信息
	private LinearLayout locationLayout;
	private RelativeLayout commentLayout;
	public LinearLayout recommendLayout; // 推荐用户layout
	private LinearLayout photoLayout;
	private HorizontalScrollView photoScroll;
	private GridView recommendGrid;
	private LinearLayout recommendUserLayout;
	private int selectedPosition;
	private String[] categories;
	private ShareContent cache = new ShareContent();
	private List<String> tagList = new ArrayList<>();

	/**
	 * Pixel sizes filled by computeLayoutParams, which runs only in mode 0, the same mode in which
	 * initViews requests recommended users.
	 */
	private int screenWidth, photoWidth, photoHeight;
	/**
	 * One scroll size and one grid size for each recommended-user count; layoutRecommendUsers
	 * picks among them.
	 */
	private LinearLayout.LayoutParams scrollParamsOne, scrollParamsTwo, scrollParamsThree,
			scrollParamsFour, scrollParamsFive, scrollParamsSix, fullScrollParams, gridParamsOne,
			gridParamsTwo, gridParamsThree, gridParamsFour, gridParamsFive,
			gridParamsSix, gridParamsSeven, gridParamsEight, gridParamsNine,
			gridParamsTen;

	private RecommendUserModel recommendUserModel = new RecommendUserModel();
	public List<RecommendUserModel.DataEntity> recommendUsers = new ArrayList<>();
	private RecommendUserAdapter recommendUserAdapter;

	/**
	 * Cancelled and cleared in onDestroyView.
	 */
	private ShareDialog2 pendingTask;

	/**
	 * recommendCallback and dynamicCallback are handed to request.send in requestRecommendUsers
	 * and requestDynamics; failRetryListener is given to the full-screen failure view in
	 * showLoadFailure.
	 */
	ResponseCallback recommendCallback = new RecommendCallback(this);
	ResponseCallback dynamicCallback = new DynamicCallback(this);
	View.OnClickListener failRetryListener = new FailRetryListener(this);
	DynamicAdapter.Listener itemListener = new DynamicItemListener(this);
	private AdapterView.OnItemClickListener itemClickListener;
	private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	/**
	 * context is kept for inflating the header, building the adapters and computing sizes, so it
	 * must be set before onActivityCreated runs.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mine_activity, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A request object can still exist here because onDestroy releases it and onDestroyView
		// does not.
		if (request == null) {
			request = HttpRequester.create(getActivity());
		}
		params = new ArrayMap<>();
		// getArguments() is null for a fragment created without a Bundle, and these reads would
		// then throw; newInstance supplies both keys.
		mode = getArguments().getInt("flag");
		type = getArguments().getString("type");
		locationManager = LocationHelper.getInstance();

		// initViews must run first, because loadCachedDynamics below uses the loadingView,
		// dynamicAdapter and listView that it sets.
		initViews();
		// The stored coordinates go into the request URL as they are.
		latitude = PreferenceUtil.getString("latitude");
		longitude = PreferenceUtil.getString("longitude");
		pageIndex = 1;
		if (mode == 0) {
			setTitleText("酒店圈");
			// Sizes are computed before the cache is shown. Cached items appear at once, and the
			// first network page later replaces them.
			computeLayoutParams();
			loadCachedDynamics("neardynamic");
		} else if (mode == 1) {
			setTitleText("我关注的");
		} else if (mode == 101) {

		}
		// When isFree() is true, mode 1 shows a login prompt instead of sending a request, while
		// the other modes fetch either way. Nothing is fetched if getBaseActivity() is null.
		if (TextUtils.isEmpty(type) || TextUtils.equals(type, "NowLoadData")) {
			if (getBaseActivity() != null) {
				if (getBaseActivity().isFree()) {
					if (mode == 1) {
						loadingView.showMessage("请登录后再刷新", "登录",
								new LoginClickListener(this));
					} else {
						requestDynamics();
					}
				} else {
					requestDynamics();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reset so that a view created again starts from page 1.
		pageIndex = 1;
		if (loadingView != null) {
			loadingView.hide();
		}

		if (pendingTask != null) {
			pendingTask.cancel();
			pendingTask = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// request is released and nulled here; requestDynamics and requestRecommendUsers create a
		// new one if either is called again.
		if (dynamicCallback != null) {
			dynamicCallback = null;
		}

		if (request != null) {
			request.release();
			request = null;
		}
	}

	/**
	 * Supplies the "type" and "flag" arguments that onActivityCreated reads.
	 */
	public static DynamicListFragment newInstance(String type, int flag) {
		DynamicListFragment fragment = new DynamicListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putInt("flag", flag);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void initViews() {
		listView = (LoadMoreListView) rootView.findViewById(R.id.loadmorelist);
		listView.setDivider(ContextCompat.getDrawable(getActivity(), R.color.color_F1F2F4));
		listView.setDividerHeight(
				getResources().getDimensionPixelOffset(R.dimen.distance_10));
		listView.setBackgroundColor(ContextCompat
				.getColor(getActivity(), R.color.color_FFFFFF));
		// List clicks are offset by the header row; ItemClickListener handles that.
		listView.setOnItemClickListener(new ItemClickListener());
		refreshLayout = (PtrClassicFrameLayout) rootView
				.findViewById(R.id.store_house_ptr_frame);
		// The adapter starts with the current list object; later reassignments of dynamicList are
		// passed to it through setData.
		dynamicAdapter = new DynamicAdapter(context, dynamicList);
		listView.setAdapter(dynamicAdapter);
		listView.setOnScrollListener(scrollListener);

		headerView = LayoutInflater.from(context).inflate(
				R.layout.item_dynamic_list_position_1, null);
		locationView = (TextView) headerView.findViewById(R.id.tv_loacte);
		commentLayout = (RelativeLayout) headerView.findViewById(R.id.rl_comment);

		recommendLayout = (LinearLayout) headerView.findViewById(R.id.ll_recommend);
		photoLayout = (LinearLayout) headerView.findViewById(R.id.ll_photo);
		photoScroll = (HorizontalScrollView) headerView.findViewById(R.id.hs_photo);
		recommendGrid = (GridView) headerView.findViewById(R.id.gv_takepartlist);
		recommendUserLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_recommenduser);

		// Once the header is added, list position 0 is the header and every item moves down by
		// one.
		listView.addHeaderView(headerView);
		locationLayout = (LinearLayout) headerView.findViewById(R.id.ll_location);

		city = PreferenceUtil.getString("city");
		// The label depends on whether the stored user id is valid, not on whether a city is
		// stored. With a valid id, the stored city is passed through formatCity.
		if (!PreferenceUtil.isValid(UserPrefs.getString("user_id"))) {
			locationView.setText("未定位");
		} else {
			locationView.setText(CommonUtils.formatCity(city));
		}

		locationLayout.setOnClickListener(new LocationClickListener(this));
		// Only the nearby mode loads the recommended-users strip; the other modes hide it.
		if (mode == 0) {
			requestRecommendUsers();
		} else {
			recommendLayout.setVisibility(View.GONE);
		}
		dynamicAdapter.setActionListener(new AdapterActionListener(this));
		dynamicAdapter.setItemListener(itemListener);
		dynamicAdapter.setCommentListener(new AdapterCommentListener(this));
		// The spinner stays visible until a non-empty cache or a non-empty page hides it.
		loadingView = (LoadingAnimationView) rootView.findViewById(R.id.view_load);
		loadingView.setLoadingViewVisible(View.VISIBLE);
		listView.enableLoadMore();
		listView.setOnLoadMoreListener(new LoadMoreListener(this));

		// The load-more helper is handed to the refresh handler and is not kept in a field.
		ListLoadMoreHelper loadMoreHelper = new ListLoadMoreHelper(listView,
				new LoadMoreCallback(this));
		refreshHelper = new PtrRefreshHandler(getActivity(), refreshLayout);
		refreshHelper.initialize();
		refreshHelper.setLoadMoreHelper(loadMoreHelper);
	}

	/**
	 * The request object is shared with requestDynamics, so its method and cache flag are set
	 * again before each send.
	 */
	private void requestRecommendUsers() {
		if (request == null) {
			request = HttpRequester.create(context);
		}
		request.setCacheEnabled(false);
		request.setMethod(HttpRequester.HttpMethod.GET);
		request.send(ApiUrls.RECOMMEND_USERS, recommendCallback);
	}

	/**
	 * A non-empty result replaces dynamicList, hides the spinner and is pushed to the adapter. An
	 * empty or null result leaves the spinner showing and the adapter as it was.
	 */
	private void loadCachedDynamics(String key) {
		dynamicList = DynamicCache.load(key);
		if (null != dynamicList && dynamicList.size() > 0) {
			loadingView.setLoadingViewVisible(View.GONE);
			dynamicAdapter.setData(dynamicList);
			dynamicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The new coordinates are used by the next request, and the reset pageIndex makes that
	 * response replace the list; autoRefresh then starts the refresh layout. Unlike initViews,
	 * this shows the stored city without formatCity.
	 */
	public void updateLocation(String latitude, String longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		pageIndex = 1;
		city = PreferenceUtil.getString("city");
		locationView.setText(city);
		refreshHelper.autoRefresh();
	}

	/**
	 * Builds the GET URL from the current fields, so setDynamicType, setPageIndex and
	 * updateLocation take effect only on a later call. Example for mode 0, page 2:
	 * NEAR_DYNAMIC_LIST?userId=<id>&latitude=<lat>&longitude=<lng>&pageSize=10&pageIndex=2&dynamicType=all.
	 * Mode 1 sends no userId.
	 */
	public void requestDynamics() {
		if (request == null) {
			request = HttpRequester.create(getActivity());
		}
		request.setMethod(HttpRequester.HttpMethod.GET);
		request.setCacheEnabled(false);
		if (mode == 0) { // near
			request.send(
					ApiUrls.NEAR_DYNAMIC_LIST
							+ "?userId="
							+ UserPrefs.getString("user_id")
							+ "&latitude="
							+ latitude
							+ "&longitude="
							+ longitude
							+ "&pageSize="
							+ pageSize
							+ "&pageIndex="
							+ pageIndex
							+ "&dynamicType=" + dynamicType,
					dynamicCallback);
		} else if (mode == 1) { // followed
			request.send(ApiUrls.FOLLOW_DYNAMIC_LIST + "?latitude=" + latitude
					+ "&longitude=" + longitude + "&pageSize=" + pageSize + "&pageIndex="
					+ pageIndex + "&dynamicType=" + dynamicType, dynamicCallback);
		}
	}

	/**
	 * Handles a response body. A body that parses to null goes to showLoadFailure with code 0, and
	 * any result code other than 1000 passes the server message through.
	 */
	public void parseDynamicResponse(String response) {
		LoadingDialog2.dismiss();
		JsonConverter parser = new JsonConverter();
		NearDynamicModel model = parser.fromJson(response, NearDynamicModel.class);
		if (model == null) {
			showLoadFailure(0, "");
		} else {
			if (model.getResultCode() == 1000) {
				if (null != model.getData() && model.getData().size() > 0) {
					// Each shown entry is compared by ID with each incoming entry, a match is
					// removed from the incoming page, and the rest of the page is then appended.
					if (pageIndex > 1) { // load more: skip entries already shown
						for (int i = 0; i < dynamicList.size(); i++) {
							for (int j = 0; j < model.getData().size(); j++) {
								if (dynamicList.get(i).getDynamicID() == model.getData()
										.get(j).getDynamicID()) {
									model.getData().remove(j);
								}
							}
						}
						dynamicList.addAll(model.getData());
					} else { // first page
						// The first page replaces the list. In mode 0 with type "all", each entry
						// is tagged with the same "neardynamic" string that loadCachedDynamics is
						// given, and the page is saved to the cache.
						dynamicList = model.getData();
						if (dynamicType.equals("all") && mode == 0) {
							for (int i = 0; i < dynamicList.size(); i++) {
								dynamicList.get(i).setTagType("neardynamic");
							}
							DynamicCache.save(dynamicList);
						}
					}
					loadingView.setLoadingViewVisible(View.GONE);
					dynamicAdapter.setData(dynamicList);
					dynamicAdapter.notifyDataSetChanged();
					// The list scrolls to the top only for a first page, so appended pages keep
					// the current scroll position.
					if (pageIndex <= 1 && dynamicList != null && dynamicList.size() > 0) {
						listView.setSelection(0);
					}
					// pageIndex advances only after a non-empty page; an empty or failed response
					// leaves it unchanged, so the next request asks for the same page.
					pageIndex++;
					firstLoad = false;
				} else {
					// An empty page is reported as "no more data" when items are already listed
					// and as "no data" otherwise.
					if (null != dynamicList && dynamicList.size() > 0) {
						showLoadFailure(model.getResultCode(),
								getString(R.string.no_more_data));
					} else {
						showLoadFailure(model.getResultCode(),
								getString(R.string.no_data));
					}
				}
			} else {
				showLoadFailure(model.getResultCode(), model.getMessage());
			}
		}
	}

	/**
	 * Example: on a first load at page 1 with nothing listed, mFailLoadToast shows the message in
	 * loadingView with failRetryListener. On a first load with items already listed, or on any
	 * later page, load-more is turned off and a text toast is shown.
	 */
	public void showLoadFailure(int resultCode, String msg) {
		LoadingDialog2.dismiss();
		if (pageIndex == 1 && firstLoad) {
			if (null != dynamicList && dynamicList.size() > 0) {
				if (getBaseActivity() != null) {
					listView.setLoadMoreEnabled(false);
					if (getBaseActivity() != null)
						getBaseActivity().mFailTextToast(resultCode, msg);
				}
			} else if (getBaseActivity() != null) {
				getBaseActivity().mFailLoadToast(resultCode, msg, loadingView, failRetryListener);
			}
		} else {
			listView.setLoadMoreEnabled(false);
			if (getBaseActivity() != null)
				getBaseActivity().mFailTextToast(resultCode, msg);
		}
	}

	/**
	 * index is a dynamicList index that is already shifted past the header; indexes at or beyond
	 * the list size are ignored.
	 */
	public void openDynamicDetail(int index) {
		if (index < dynamicList.size()) {
			EventTracker.track(getActivity(), "Near", "动态", "查看活动详情");

			// Entries of type "activity" open ActivityDetailActivity with four extras. Every other
			// type opens DynamicDetailsActivity with a Bundle copied from the entry and
			// ISLOADDYNAMIC set to false.
			if (dynamicList.get(index).getDynamicType().equals("activity")) {
				Intent intent = new Intent(context, ActivityDetailActivity.class);
				intent.putExtra("distance", dynamicList.get(index).getDistance());
				intent.putExtra("activityID", dynamicList.get(index).getDynamicID());
				intent.putExtra("UserID", dynamicList.get(index).getUserID());
				intent.putExtra("PublishAccount",
						dynamicList.get(index).getPublishAccount());
				getActivity().startActivity(intent);
			} else {

				EventTracker.track(getActivity(), "Near", "动态", "查看酒店圈详情");

				Intent intent = new Intent(context, DynamicDetailsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putInt("DINAMICID", dynamicList.get(index).getDynamicID());
				bundle.putString("NickName", dynamicList.get(index).getNickName());
				bundle.putString("Avatar", dynamicList.get(index).getAvatar());
				bundle.putString("Content", dynamicList.get(index).getContent());
				bundle.putString("CreateDate", dynamicList.get(index).getCreateDate());
				bundle.putString("DistanceText", dynamicList.get(index).getDistanceText());
				bundle.putString("Images", dynamicList.get(index).getImages());
				bundle.putString("HotelName", dynamicList.get(index).getHotelName());
				bundle.putInt("UserID", dynamicList.get(index).getUserID());
				bundle.putBoolean("IsLike", dynamicList.get(index).isDynamicLike());
				bundle.putInt("LikeCount", dynamicList.get(index).getDynamicLikeCount());
				bundle.putInt("CommentCount", dynamicList.get(index).getCommentCount());
				bundle.putString("ShareUrl", dynamicList.get(index).getShareUrl());
				bundle.putInt("ShareCount", dynamicList.get(index).getShareCount());
				bundle.putBoolean("isIsFocus", dynamicList.get(index).isUserLike());
				bundle.putString("PublishAccount",
						dynamicList.get(index).getPublishAccount());
				bundle.putInt("AuthStatus", dynamicList.get(index).getAuthStatus());

				bundle.putBoolean("ISLOADDYNAMIC", false);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		}
	}

	/**
	 * reload and pullRefresh both go through refreshFirstPage.
	 */
	public void reload() {
		refreshFirstPage();
	}

	public void pullRefresh() {
		refreshFirstPage();
	}

	/**
	 * Removes entries whose ID matches and pushes the list to the adapter after each removal.
	 */
	public void removeDynamic(int dynamicId) {
		if (null != dynamicList && dynamicList.size() > 0) {
			for (int i = 0; i < dynamicList.size(); i++) {
				if (dynamicList.get(i).getDynamicID() == dynamicId) {
					dynamicList.remove(i);
					dynamicAdapter.setData(dynamicList);
					dynamicAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Applies a change made elsewhere to this list. In mode 0, and in other modes when userLike is
	 * true, the entry with dynamicId gets the like, comment and follow values; join values are set
	 * only when updateJoin is true, and the loop stops after that entry.
	 */
	public void updateDynamicState(int dynamicId, boolean isLike, int likeCount,
			int commentCount, boolean userLike, int userId, boolean updateJoin,
			int joinCount, boolean isJoin) {
		if (null != dynamicList && dynamicList.size() > 0) {
			for (int i = 0; i < dynamicList.size(); i++) {
				if (mode == 0) {
					if (dynamicId == dynamicList.get(i).getDynamicID()) {
						dynamicList.get(i).setDynamicLike(isLike);
						dynamicList.get(i).setDynamicLikeCount(likeCount);
						dynamicList.get(i).setCommentCount(commentCount);
						dynamicList.get(i).setUserLike(userLike);
						if (updateJoin) {
							dynamicList.get(i).setJoin(isJoin);
							dynamicList.get(i).setJoinCount(joinCount);
						}
						dynamicAdapter.refreshItem(i);
						dynamicAdapter.setMode(1);
						dynamicAdapter.setData(dynamicList);
						dynamicAdapter.notifyDataSetChanged();
						break;
					}
				} else {
					if (userLike) { // add follow
						if (dynamicId == dynamicList.get(i).getDynamicID()) {
							dynamicList.get(i).setDynamicLike(isLike);
							dynamicList.get(i).setDynamicLikeCount(likeCount);
							dynamicList.get(i).setCommentCount(commentCount);
							dynamicList.get(i).setUserLike(userLike);
							if (updateJoin) {
								dynamicList.get(i).setJoin(isJoin);
								dynamicList.get(i).setJoinCount(joinCount);
							}
							dynamicAdapter.refreshItem(i);
							dynamicAdapter.setMode(1);
							dynamicAdapter.setData(dynamicList);
							dynamicAdapter.notifyDataSetChanged();
							break;
						}
					} else {
						// With userLike false outside mode 0, entries posted by userId are
						// removed. The i-- step re-checks the index that the following entry moved
						// into, and the adapter is refreshed once i reaches the last index.
						if (i < dynamicList.size()) {
							if (dynamicList.get(i).getUserID() == userId) {
								dynamicList.remove(i);
								i--;
							}
						}
						if (i == dynamicList.size() - 1) {
							dynamicAdapter.setData(dynamicList);
							dynamicAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Does the same as removeDynamic.
	 */
	public void removeDynamicItem(int dynamicId) {
		if (null != dynamicList && dynamicList.size() > 0) {
			for (int i = 0; i < dynamicList.size(); i++) {
				if (dynamicList.get(i).getDynamicID() == dynamicId) {
					dynamicList.remove(i);
					dynamicAdapter.setData(dynamicList);
					dynamicAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Resets to page 1 and sets firstLoad to false, so a failure here shows a toast instead of the
	 * full-screen retry view. The request is sent directly, and the refresh layout's own
	 * autoRefresh is started afterwards.
	 */
	public void refreshFirstPage() {
		pageIndex = 1;
		firstLoad = false;
		requestDynamics();

		refreshLayout.autoRefresh();
	}

	public void setPageIndex(int index) {
		pageIndex = index;
	}

	/**
	 * A new filter restarts at page 1 and marks the next load as a first load; the caller must
	 * still start a request.
	 */
	public void setDynamicType(String dynamicType) {
		this.dynamicType = dynamicType;
		pageIndex = 1;
		firstLoad = true;
	}

	/**
	 * Sizes the horizontal scroll and the grid to recommendUsers.size(), one column per user.
	 * Example with 4 users: the scroll is 4*photoWidth plus dpToPx(30) wide, and the grid is
	 * 4*photoWidth plus dpToPx(15) wide with 4 columns. Counts of 7 to 10 use the full-width
	 * scroll, and 0 or more than 10 users fall into the 10-column case.
	 */
	public void layoutRecommendUsers() {
		if (1 == recommendUsers.size()) {
			photoScroll.setLayoutParams(scrollParamsOne);
			recommendGrid.setLayoutParams(gridParamsOne);
			recommendGrid.setNumColumns(1);
		} else if (2 == recommendUsers.size()) {
			photoScroll.setLayoutParams(scrollParamsTwo);
			recommendGrid.setLayoutParams(gridParamsTwo);
			recommendGrid.setNumColumns(2);
		} else if (3 == recommendUsers.size()) {
			photoScroll.setLayoutParams(scrollParamsThree);
			recommendGrid.setLayoutParams(gridParamsThree);
			recommendGrid.setNumColumns(3);
		} else if (4 == recommendUsers.size()) {
			photoScroll.setLayoutParams(scrollParamsFour);
			recommendGrid.setLayoutParams(gridParamsFour);
			recommendGrid.setNumColumns(4);
		} else if (5 == recommendUsers.size()) {
			photoScroll.setLayoutParams(scrollParamsFive);
			recommendGrid.setLayoutParams(gridParamsFive);
			recommendGrid.setNumColumns(5);
		} else if (6 == recommendUsers.size()) {
			photoScroll.setLayoutParams(scrollParamsSix);
			recommendGrid.setLayoutParams(gridParamsSix);
			recommendGrid.setNumColumns(6);
		} else {
			photoScroll.setLayoutParams(fullScrollParams);
			if (recommendUsers.size() == 7) {
				recommendGrid.setLayoutParams(gridParamsSeven);
				recommendGrid.setNumColumns(7);
			} else if (recommendUsers.size() == 8) {
				recommendGrid.setLayoutParams(gridParamsEight);
				recommendGrid.setNumColumns(8);
			} else if (recommendUsers.size() == 9) {
				recommendGrid.setLayoutParams(gridParamsNine);
				recommendGrid.setNumColumns(9);
			} else {
				recommendGrid.setLayoutParams(gridParamsTen);
				recommendGrid.setNumColumns(10);
			}
		}
		// The adapter is built once with the photo sizes; later calls update that same adapter in
		// place.
		if (null == recommendUserAdapter) {
			recommendUserAdapter = new RecommendUserAdapter(context, recommendUsers,
					photoWidth, photoHeight, true, "RecommendUser");
			recommendGrid.setAdapter(recommendUserAdapter);
			recommendGrid.setFastScrollEnabled(false);
			recommendGrid.setOnItemClickListener(new RecommendItemClickListener(this));
		} else {
			recommendUserAdapter.setType("RecommendUser");
			recommendUserAdapter.setData(recommendUsers);
			recommendUserAdapter.setSquare(true);
			recommendUserAdapter.setItemWidth(photoWidth);
			recommendUserAdapter.setItemHeight(photoHeight);
			recommendUserAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The cast requires context to be an Activity. Example: if the screen is 1080 px and dpToPx
	 * gives 240 for 80, 120 for 40 and 90 for 30, photoWidth is (1080-240)/6 = 140 and photoHeight
	 * is (1080-120)/6 + 90 = 250. scrollParamsOne is then a 140 by 140 square.
	 */
	private void computeLayoutParams() {
		screenWidth = DisplayUtils.getScreenWidth((Activity) context);
		photoWidth = (screenWidth - DisplayUtils.dpToPx(context, 80.0F)) / 6;
		photoHeight = (screenWidth - DisplayUtils.dpToPx(context, 40.0F)) / 6
				+ DisplayUtils.dpToPx(context, 30.0F);
		scrollParamsOne = new LinearLayout.LayoutParams(photoWidth, photoWidth);
		scrollParamsTwo = new LinearLayout.LayoutParams(photoWidth
				+ DisplayUtils.dpToPx(context, 20.0F) + photoWidth * 1, photoHeight);
		scrollParamsThree = new LinearLayout.LayoutParams(photoWidth
				+ DisplayUtils.dpToPx(context, 25.0F) + photoWidth * 2, photoHeight);
		scrollParamsFour = new LinearLayout.LayoutParams(photoWidth
				+ DisplayUtils.dpToPx(context, 30.0F) + photoWidth * 3, photoHeight);
		scrollParamsFive = new LinearLayout.LayoutParams(photoWidth
				+ DisplayUtils.dpToPx(context, 35.0F) + photoWidth * 4, photoHeight);
		scrollParamsSix = new LinearLayout.LayoutParams(photoWidth
				+ DisplayUtils.dpToPx(context, 40.0F) + photoWidth * 5, photoHeight);
		fullScrollParams = new LinearLayout.LayoutParams(screenWidth, photoHeight);

		gridParamsOne = new LinearLayout.LayoutParams(photoWidth, photoWidth);
		gridParamsTwo = new LinearLayout.LayoutParams(photoWidth * 2
				+ DisplayUtils.dpToPx(context, 5.0F), photoHeight);
		gridParamsThree = new LinearLayout.LayoutParams(photoWidth * 3
				+ DisplayUtils.dpToPx(context, 10.0F), photoHeight);
		gridParamsFour = new LinearLayout.LayoutParams(photoWidth * 4
				+ DisplayUtils.dpToPx(context, 15.0F), photoHeight);
		gridParamsFive = new LinearLayout.LayoutParams(photoWidth * 5
				+ DisplayUtils.dpToPx(context, 20.0F), photoHeight);
		gridParamsSix = new LinearLayout.LayoutParams(photoWidth * 6
				+ DisplayUtils.dpToPx(context, 25.0F), photoHeight);
		gridParamsSeven = new LinearLayout.LayoutParams(photoWidth * 7
				+ DisplayUtils.dpToPx(context, 30.0F), photoHeight);
		gridParamsEight = new LinearLayout.LayoutParams(photoWidth * 8
				+ DisplayUtils.dpToPx(context, 35.0F), photoHeight);
		gridParamsNine = new LinearLayout.LayoutParams(photoWidth * 9
				+ DisplayUtils.dpToPx(context, 40.0F), photoHeight);
		gridParamsTen = new LinearLayout.LayoutParams(photoWidth * 10
				+ DisplayUtils.dpToPx(context, 45.0F), photoHeight);

		// Scroll sizes for one to six users get a left and a top margin, fullScrollParams gets
		// only a top margin, and grids for seven or more users get left and right margins; grids
		// for one to six users get no margins.
		scrollParamsOne.leftMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		scrollParamsOne.topMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		scrollParamsTwo.leftMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		scrollParamsTwo.topMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		scrollParamsThree.leftMargin = context.getResources()
				.getDimensionPixelOffset(R.dimen.distance_15);
		scrollParamsThree.topMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		scrollParamsFour.leftMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		scrollParamsFour.topMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		scrollParamsFive.leftMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		scrollParamsFive.topMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		scrollParamsSix.leftMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		scrollParamsSix.topMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		fullScrollParams.topMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		gridParamsSeven.leftMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		gridParamsSeven.rightMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		gridParamsEight.leftMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		gridParamsEight.rightMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		gridParamsNine.leftMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		gridParamsNine.rightMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		gridParamsTen.leftMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
		gridParamsTen.rightMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.distance_15);
	}

	// Position 0 is the list header, so items are shifted by one.
	class ItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Example: list row 3 opens dynamicList index 2, while the header row and negative
		 * positions do nothing.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position >= 0) {
				if (position > 0) {
					openDynamicDetail(position - 1);
				}
			}
		}
	}
}
