/*
 * Shows nearby people as a stack of swipeable cards, with a radar view in their place while
 * loading or when nothing can be shown, and can swap the cards for a grid child fragment.
 * onActivityCreated binds the views, picks a default sex filter from the stored profile and calls
 * requestData, which posts a URL built from the stored coordinates, the paging fields and the
 * filter fields. parseResponse turns the reply into card data, fills or extends the panel and
 * advances pageIndex. The public fields and methods are shared with the helper callbacks,
 * listeners and receiver, each of which is built with this fragment.
 */
package com.alvetia.travel.activity.near;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.CardDataItems;
import com.alvetia.travel.view.RadarScanView;
import com.alvetia.travel.view.TopBarView;
import com.alvetia.travel.view.card.CardSlidePanel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionReceiver;
import unnamed.ApiUrls;
import unnamed.CardButtonListener;
import unnamed.CardSwitchListener;
import unnamed.CommonUtils;
import unnamed.DisplayUtils;
import unnamed.EventTracker;
import unnamed.FocusRequest;
import unnamed.FocusRequestCallback;
import unnamed.HttpRequester;
import unnamed.ImageLoader;
import unnamed.JsonParser;
import unnamed.ListPickerDialog;
import unnamed.NearPeopleRequestCallback;
import unnamed.PickerDialog;
import unnamed.PickerListener;
import unnamed.PreferenceUtil;
import unnamed.ResponseCallback;
import unnamed.SearchDialogListener;
import unnamed.ShareContent;
import unnamed.ShareDialog2;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * 附近/人/卡片式界面
 *
 */
public class NearPeopleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Card stack widget; the first page is handed over with setCardData and later pages with
     * addCardData.
     */
    private CardSlidePanel cardPanel;
    private TopBarView topBarView;
    // 雷达
    private View loadView;
    private View radarBgView;
    private RoundedImageView avatar;
    private RoundedImageView avatarBg;
    private TextView loadRemindView, shareAppView, refreshView;
    private FrameLayout gridLayout;
    private RelativeLayout cardLayout;
    private HttpRequester httpRequester;
    /**
     * Replaced by the first page's list in parseResponse; followUser and updateRelationship index
     * into it by card position, and showError compares its size to cardPosition.
     */
    public List<CardDataItems.CardDataItem> cardItems;
    /**
     * pageIndex is the next page to request: it starts at 1, goes up by one after each non-empty
     * page, and goes back to 1 in applyFilter and onDestroyView. cardPosition is read as the index
     * of the card on screen.
     */
    public int pageIndex = 1, pageSize = 20, cardPosition;

    /**
     * Filter values go into the URL exactly as stored, so -1 for sex and the ages and 0 for
     * appearTime are sent as plain numbers.
     */
    private int sex = -1, appearTime = 0, ageStart = -1, ageEnd = -1;
    private String appearTimeType = "all"; //搜索过滤条件
    /**
     * Row preselected when the filter dialog opens; onActivityCreated sets it to match the default
     * sex.
     */
    public int searchIndex;

    /**
     * Sent as isDetailInfo and never changed in this class, so every request asks for true.
     */
    private boolean detailInfo = true;
    private Context context;
    private View rootView;
    private ShareDialog2 shareDialog;
    private ShareContent shareContent = new ShareContent();
    private boolean loading = false;
    private RadarScanView radarView;
    /**
     * Built with this fragment so it can call back into its public methods.
     */
    private ResponseCallback requestCallback = new NearPeopleRequestCallback(this);
    private CardSlidePanel.OnCardSwitchListener cardSwitchListener = new CardSwitchListener(this);
    private CardSlidePanel.OnCardButtonListener cardButtonListener = new CardButtonListener(this);
    private RelativeLayout.LayoutParams avatarParams, avatarBgParams;
    private ListPickerDialog searchDialog;
    private PickerDialog pickerDialog;
    public GridNearPeopleFragment gridFragment;
    /**
     * Registered in initViews and unregistered in onDestroy; both steps must stay paired.
     */
    private BroadcastReceiver actionReceiver = new ActionReceiver(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for HttpRequester, the filter dialog and the view animations.
        this.context = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts the page-view event only when the hint says visible and the fragment is actually
        // visible; every other case just logs.
        if (!isVisibleToUser || !isVisible()) {
            ToastUtil.debug("NearPeopleFragment isVisibleToUser false");
        } else {
            ToastUtil.debug("NearPeopleFragment isVisibleToUser true");
            EventTracker.onEvent(getActivity(), "Near", "人",
                    "人列表界面");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied.
        rootView = inflater.inflate(R.layout.fragment_near_people, null);
        ((MainActivity) getActivity()).hidePublishMenu();
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageName(getString(R.string.near_people_page));
        httpRequester = HttpRequester.getInstance(context);
        // Must exist before requestData runs, because showError reads its size.
        cardItems = new ArrayList<>();
        // Views must be bound before requestData, since showError touches the panel, the radar and
        // the text views.
        initViews(rootView);
        initTopBar();
        pageIndex = 1;
        // Only for signed-in users with a stored sex, the default filter is the other sex: stored
        // "0" gives sex 1 and searchIndex 1; any other value gives sex 0 and searchIndex 2. Guests
        // keep sex -1.
        if (getBaseActivity() != null && !getBaseActivity().isFree() &&
                !TextUtils.isEmpty(UserPrefs.getString("sex"))) {
            sex = UserPrefs.getString("sex").equals("0") ? 1 : 0;
            if (sex == 0) {
                searchIndex = 2;
            } else {
                searchIndex = 1;
            }
        }
        requestData();
    }

    private void initViews(View view) {
        cardLayout = (RelativeLayout) rootView.findViewById(R.id.rl_card);
        gridLayout = (FrameLayout) rootView.findViewById(R.id.fl_grid);
        cardPanel = (CardSlidePanel) view.findViewById(R.id.image_slide_panel);
        cardPanel.setCardSwitchListener(cardSwitchListener);
        cardPanel.setCardButtonListener(cardButtonListener);
        initCardViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvetia.travel.action.relation.processing");
        filter.addAction("com.activity.free.upMy");
        filter.addAction("com.alvetia.travel.action.switch.city");
        // The receiver listens for three actions; leaving any out stops this page from reacting to
        // that broadcast.
        getActivity().registerReceiver(actionReceiver, filter);
    }

    private void initTopBar() {
        topBarView = (TopBarView) rootView.findViewById(R.id.top_view);
        topBarView.setTitileText(getString(R.string.near));
        topBarView.setTitileTextSize(18);
        topBarView.setTitleVisible(View.VISIBLE);
        topBarView.setViewLineVisible(View.GONE);
        topBarView.setLeftButtonOnClickListener(this);
        topBarView.setRightButtonOnClickListener(this);
        CommonUtils.setCompoundDrawables(topBarView.getBtLeft(), R.mipmap.ic_screen, 0, 0, 0);
        topBarView.getBtLeft().setText(R.string.word_filter);
        topBarView.setRightButtonVisible(View.VISIBLE);
        CommonUtils.setCompoundDrawables(topBarView.getBtRight(), R.mipmap.ic_grid, 0, 0, 0);
        topBarView.getBtRight().setText(R.string.word_grid);
    }

    public void requestData() {
        // Puts up the radar with the searching message first; showError only does this on the
        // first page or at the last card.
        showError(0, getString(R.string.near_people_toast1));
        // No progress dialog, because the radar stands in for it.
        httpRequester.setShowProgress(false);
        // POST is used although every parameter travels in the query string.
        httpRequester.setMethod(HttpRequester.HttpMethod.POST);
        httpRequester.request(buildRequestUrl(), requestCallback);
    }

    /**
     * Concatenates the fields with no encoding. With defaults this yields
     * ?latitude=<lat>&longitude=<lng>&pageIndex=1&pageSize=20&sex=-1&appearTime=0&appearTimeType=all&ageStart=-1&ageEnd=-1&isDetailInfo=true&name=
     * with name left empty.
     */
    public String buildRequestUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.NEAR_PEOPLE_URL);
        sb.append("?");
        sb.append("latitude");
        sb.append("=");
        sb.append(PreferenceUtil.getString("latitude"));
        sb.append("&");
        sb.append("longitude");
        sb.append("=");
        sb.append(PreferenceUtil.getString("longitude"));
        sb.append("&");
        sb.append("pageIndex");
        sb.append("=");
        sb.append(pageIndex);
        sb.append("&");
        sb.append("pageSize");
        sb.append("=");
        sb.append(pageSize);
        sb.append("&");
        sb.append("sex");
        sb.append("=");
        sb.append(sex);
        sb.append("&");
        sb.append("appearTime");
        sb.append("=");
        sb.append(appearTime);
        sb.append("&");
        sb.append("appearTimeType");
        sb.append("=");
        sb.append(appearTimeType);
        sb.append("&");
        sb.append("ageStart");
        sb.append("=");
        sb.append(ageStart);
        sb.append("&");
        sb.append("ageEnd");
        sb.append("=");
        sb.append(ageEnd);
        sb.append("&");
        sb.append("isDetailInfo");
        sb.append("=");
        sb.append(detailInfo);
        sb.append("&");
        sb.append("name");
        sb.append("=");
        return sb.toString();
    }

    /**
     * Four outcomes: a null parse gives showError(0) with no buttons; a code other than 1000 shows
     * the refresh button; 1000 with items fills the cards; 1000 with no items shows a message with
     * the share button.
     */
    public void parseResponse(String response) {
        CardDataItems mData = new JsonParser().fromJson(response,
                CardDataItems.class);

        if (mData != null) {
            if (mData.getResultCode() == 1000) {
                List<CardDataItems.CardDataItem> mItem = mData.getData();
                if (mItem != null && mItem.size() > 0) {
                    // The first page replaces the list and panel; later pages are only appended to
                    // the panel.
                    if (pageIndex == 1) {
                        cardItems = mItem;
                        cardPanel.setCardData(cardItems);
                    } else {
                        cardPanel.addCardData(mItem);
                    }
                    // Leaves the panel hidden while the grid is on screen, so a late reply does
                    // not cover it.
                    if (gridLayout.getVisibility() == View.GONE) {
                        cardPanel.setVisibility(View.VISIBLE);
                    }
                    loadView.setVisibility(View.GONE);
                    radarView.setVisibility(View.GONE);
                    // Advanced only after a non-empty page, so an empty or failed reply retries
                    // the same page.
                    pageIndex++;
                } else {
                    // getString needs the fragment to be attached, so the message is skipped after
                    // it has been detached.
                    if (isAdded()) {
                        if (pageIndex > 1) {
                            showError(mData.getResultCode(), getString(R.string.near_people_toast2));
                        } else {
                            showError(mData.getResultCode(), getString(R.string.near_people_toast3));
                            // On an empty first page the old cards are dropped, so later lookups
                            // by position find nothing stale.
                            if (cardItems != null) {
                                cardItems.clear();
                            }
                        }
                    }
                }
            } else {
                showError(mData.getResultCode(), "");
            }
        } else {
            showError(0, "");
        }
    }

    public void showError(int resultCode, String message) {
        // Swaps in the radar only when no cards are loaded yet or the user is on the last card,
        // for example size 20 and cardPosition 19; otherwise the remaining cards stay on screen.
        if (pageIndex == 1 || cardItems.size() == cardPosition + 1) {
            cardPanel.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            radarView.setVisibility(View.VISIBLE);
            loadRemindView.setText(message);
            ImageLoader.getInstance().loadImage(getActivity(), UserPrefs.getString("avatar"), avatar,
                    R.mipmap.ic_default);
            // Code 0 (loading or unreadable reply) shows neither button, 1000 (nothing found)
            // offers sharing, and any other code offers a refresh.
            if (resultCode == 0) {
                shareAppView.setVisibility(View.INVISIBLE);
                refreshView.setVisibility(View.INVISIBLE);
            } else if (resultCode == 1000) {
                shareAppView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.INVISIBLE);
            } else {
                shareAppView.setVisibility(View.INVISIBLE);
                refreshView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Guests are sent to log in instead. For members the request sends "1" when the card's
     * relationship type is 2 and "0" otherwise, and the callback gets the position so it can
     * update that card.
     */
    public void followUser(final int position) {
        EventTracker.onEvent(getActivity(), "Near", "人", "关注");
        if (getBaseActivity().isFree()) {
            getBaseActivity().toLogin();
        } else {
            FocusRequest request = new FocusRequest(getActivity(), UserPrefs.getString("user_id"));
            request.setCallback(new FocusRequestCallback(this, position));
            request.changeFocus(String.valueOf(cardItems.get(position).getUserID()),
                    cardItems.get(position).getRelationshipType() == 2 ? "1" : "0");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view then starts again from the first page.
        pageIndex = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.debug("people onDestroy AMap");
        // Cancels the pending request so its callback does not reach a destroyed fragment, then
        // drops the reference.
        if (httpRequester != null) {
            httpRequester.cancel();
            httpRequester = null;
        }
        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
        // Balances the registerReceiver call in initViews.
        getActivity().unregisterReceiver(actionReceiver);
    }


    /**
     * Finds the first card with this user ID, stores the new type, and redraws the follow button
     * only when that card is the one on screen; type 2 shows the followed icon, anything else the
     * follow icon.
     */
    public void updateRelationship(int userID, int type) {
        if (cardItems != null && cardItems.size() > 0) {
            for (int i = 0; i < cardItems.size(); i++) {
                if (userID == cardItems.get(i).getUserID()) {
                    if (cardPanel != null && i == cardPosition) {
                        if (type == 2) {
                            cardPanel.setFollowButtonsetBackgroundResource(R.mipmap.ic_nearby_people_has_follow);
                        } else {
                            cardPanel.setFollowButtonsetBackgroundResource(R.mipmap.ic_nearby_people_follow);
                        }
                    }
                    cardItems.get(i).setRelationshipType(type);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == shareAppView) {
            // Opens the share dialog only if none is showing; the target link comes from stored
            // preferences, with a built-in download page as the fallback.
            if (shareDialog == null || !shareDialog.isShowing()) {
                String h5 = UserPrefs.getString("shareh5");
				if (TextUtils.isEmpty(h5)) {
					h5 = "http://travelapp.example/downloadsoft.html";
				}
                shareContent.setTitle("住酒店用乐游APP,快速享受酒店智能服务，无需电话还有更多精彩等你来发现");
                shareContent.setContent("国内首家酒店社交+智能服务APP。让天下没有无聊的旅行。");
                shareContent.setImageUrl("");
                shareContent.setTargetUrl(h5);
                if (getBaseActivity() != null) {
                    BaseActivity.ShareActionListener listener = getBaseActivity().new ShareActionListener(4651,
                            "国内首家酒店社交+智能服务APP。让天下没有无聊的旅行。", UserPrefs.getString("nickname"),
                            "", "住酒店用乐游APP,快速享受酒店智能服务，无需电话还有更多精彩等你来发现", shareContent, 2);
					getBaseActivity().showShareAndReportDialog(shareContent, listener, UserPrefs.getString("user_id"), 2);
                }
            }

        } else if (v == refreshView) {
            requestData();
        } else if (v == topBarView.getBtLeft()) {
            showSearchDialog();
        } else if (v == topBarView.getBtRight()) {
            // Toggles on the grid's visibility: from cards, the button changes to a card icon, the
            // grid is brought to front, its fragment added and animated in while the panel fades
            // out; from grid, the reverse happens and the grid fragment is removed.
            if (gridLayout.getVisibility() == View.GONE) {
                CommonUtils.setCompoundDrawables(topBarView.getBtRight(), R.mipmap.ic_card, 0, 0, 0);
                topBarView.getBtRight().setText(R.string.word_card);
                gridLayout.bringToFront();
                gridLayout.setVisibility(View.VISIBLE);
                showGrid();
                Animation mAnimation = AnimationUtils.loadAnimation
                        (context, R.anim.scale_expand_anim);
                gridLayout.startAnimation(mAnimation);
                Animation mAlphaAnimation = AnimationUtils.loadAnimation
                        (context, R.anim.scale_alpha_anim);
                cardPanel.startAnimation(mAlphaAnimation);
                cardPanel.setVisibility(View.GONE);
            } else {
                CommonUtils.setCompoundDrawables(topBarView.getBtRight(), R.mipmap.ic_grid, 0, 0, 0);
                topBarView.getBtRight().setText(R.string.word_grid);
                cardPanel.setVisibility(View.VISIBLE);
                Animation mAnimation = AnimationUtils.loadAnimation
                        (context, R.anim.scale_expand_anim);
                cardPanel.startAnimation(mAnimation);
                Animation mAlphaAnimation = AnimationUtils.loadAnimation
                        (context, R.anim.scale_alpha_anim);
                gridLayout.startAnimation(mAlphaAnimation);
                gridLayout.setVisibility(View.GONE);
                hideGrid();
            }
        }
    }

    /**
     * createGridFragment always makes a new instance, so the isAdded check passes and a fresh grid
     * is added with the current list; commitAllowingStateLoss avoids an exception if the state was
     * already saved.
     */
    public void showGrid() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        createGridFragment();
        if (!gridFragment.isAdded()) {
            ft.add(R.id.fl_grid, gridFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the grid only when it is attached and visible.
     */
    public void hideGrid() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (gridFragment != null && gridFragment.isAdded() && gridFragment.isVisible()) {
            ft.remove(gridFragment);
            ft.commit();
        }
    }

    /**
     * 创建网格列表页面
     */
    public void createGridFragment() {
        // The new grid gets the current cards, the page index and the filter, so it starts where
        // the cards left off.
        gridFragment = new GridNearPeopleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("grid_list", (Serializable) cardItems);
        bundle.putInt("pageIndex", pageIndex);
        gridFragment.setArguments(bundle);
        gridFragment.reloadWithFilter(sex, appearTimeType, appearTime, ageStart, ageEnd);
    }

    /**
     * 初始化雷达及提示视图
     */
    private void initCardViews() {
        radarView = (RadarScanView) rootView.findViewById(R.id.view_radar);
        loadView = rootView.findViewById(R.id.load);
        loadRemindView = (TextView) rootView.findViewById(R.id.tv_load_remind);
        shareAppView = (TextView) rootView.findViewById(R.id.tv_share_app);
        refreshView = (TextView) rootView.findViewById(R.id.tv_refresh_people);
        avatar = (RoundedImageView) rootView.findViewById(R.id.iv_avatar);
        avatarBg = (RoundedImageView) rootView.findViewById(R.id.iv_avatar_bg);
        radarBgView = rootView.findViewById(R.id.iv_radar_bg);
        // The avatar is a square one third of the screen width, its background a full-width
        // square, and the radar background full width by half that height, all centred.
        avatarParams = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(getActivity()) / 3, DisplayUtils.getScreenWidth(getActivity()) / 3);
        avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        avatarBgParams = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.getScreenWidth(getActivity()));
        avatarBgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        avatar.setLayoutParams(avatarParams);
        avatar.setOval(true);
        avatar.setBorderWidth(R.dimen.distance_2);
        avatar.setBorderColor(ContextCompat.getColor(getActivity(), R.color.color_ffffff));
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(getActivity()),
                DisplayUtils.getScreenWidth(getActivity()) / 2);
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        radarBgView.setLayoutParams(bgParams);
        shareAppView.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        avatarBg.setLayoutParams(avatarBgParams);
        // Shows the user's avatar with the radar-head placeholder; showError reloads it later with
        // the default placeholder.
        ImageLoader.getInstance().loadImage(getActivity(), UserPrefs.getString("avatar"), avatar,
                R.mipmap.ic_nearby_radar_head);
    }

    /**
     * 筛选条件
     */
    public void showSearchDialog() {
        // Opens the filter list on searchIndex; the choice goes to searchListener, which holds
        // this fragment.
        searchDialog = new ListPickerDialog(context,
                getResources().getStringArray(R.array.search_people),
                searchIndex, searchListener);
        if (searchDialog != null) {
            searchDialog.show();
        }
    }

    // 接收筛选条件
    public void applyFilter(int sex, String appearTimeType, int appearTime, int ageStart, int ageEnd) {
        // Stores the filter without requesting; resetting pageIndex makes the next reply replace
        // the cards instead of appending.
        this.sex = sex;
        this.appearTimeType = appearTimeType;
        this.appearTime = appearTime;
        this.ageStart = ageStart;
        this.ageEnd = ageEnd;
        pageIndex = 1;
    }

    /**
     * A field initializer, so it is ready before any click can call showSearchDialog.
     */
    private ListPickerDialog.ListPickerDialogListener searchListener = new SearchDialogListener(this);

    private PickerDialog.Listener pickerListener = new PickerListener(this);

    /**
     * 设置筛选条件并重新加载
     */
    public void reloadWithFilter(int sex, String appearTimeType, int appearTime, int ageStart, int ageEnd) {
        // Applies the filter, then fetches page 1 with it.
        applyFilter(sex, appearTimeType, appearTime, ageStart, ageEnd);
        requestData();
    }
}
