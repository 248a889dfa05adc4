/*
 * Shows the detail page of a nearby activity passed in through the intent's "data" bundle. From it
 * the logged-in user can sign up or cancel, post or reply to comments, share, report, and open the
 * organiser, VIP and hotel pages. onCreate wires the toolbar and views and fills the fixed fields
 * from the passed Activities object. It then starts an async fetch of the organiser's profile, an
 * async fetch of comments that also supplies the activity's real id, and a local check of whether
 * the activity has ended. Participants in hList and comments in comList are shared by the click
 * handlers, the network callbacks and the two adapters, and each list change is followed by
 * notifyDataSetChanged on its adapter; isEntry, isClose and isAnswer decide what the join and send
 * controls do, and isRefresh picks the result code returned on back.
 */
package com.alvetia.travel.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.Activities;
import com.alvetia.travel.model.CommentModel;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.User;
import com.alvetia.travel.popupwindow.CustomShareBoardPopupWindow;
import com.alvetia.travel.popupwindow.UserReportPopupWindow;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.mine.BecomeVipActivity;
import com.alvetia.travel.ui.mine.ReportActivity;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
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

/**
 * Function: 附近活动详情 <br/>
 */
public class NearActDetActivity extends LYParentActivity implements View.OnClickListener {

    private static final String TAG = "NearActDetActivity";
    private TextView tv_cost, tv_costType;
    private ImageView img_theme;
    private TextView tv_theme;
    private ImageView img_userHeader;
    private ImageView img_isVip;
    private TextView tv_userName;
    private TextView tv_time;
    private TextView tv_hotel;
    private TextView tv_address;
    private TextView tv_detail;
    private TextView tv_userNum;
    private TextView tv_distance;
    private TextView tv_entry_change, tv_divide, tv_divide_comm;
    private TextView tv_entry, tv_msg, tv_sex;
    private ScrollView scrollView;
    private EditText editText_comm;

    private LinearLayout lay_user_jion, lay_user_comm, lay_user_share, lay_allUser, lay_allComm,
            lay_send_comm, lay_control, lay_main;
    private LYGridViewOnScroll hGridView;
    private LYShowAllList comListView;

    /**
     * Participants shown in the avatar grid; seeded from the activity's user list in initData and
     * then changed locally after a successful join or cancel, with tv_userNum always set to its
     * size.
     */
    private ArrayList<User> hList = new ArrayList<User>();
    /**
     * Comments backing CommAdapter; getActivitiesDetail appends to it rather than replacing it, so
     * a refetch must clear it first or the same comments appear twice.
     */
    private List<CommentModel> comList = new ArrayList<CommentModel>();
    /**
     * Activity handed in by the launching screen; its id drives every request, and its realId is
     * overwritten by getActivitiesDetail and later used by the report menu.
     */
    private Activities act;
    private Dialog dialog, dialog_share, dialog_answer, dialog_send;
    /**
     * Holder shared by HeadAdapter.getView; CommAdapter declares its own nested ViewHolder with
     * more views.
     */
    private ViewHolder holder;
    private CommAdapter cAdapter;
    private HeadAdapter gAdapter;
    private Context context = this;
    /**
     * Flipped on each successful join or cancel, so an even number of changes (join then cancel)
     * leaves it false and back returns RESULT_CANCELED.
     */
    private boolean isRefresh = false;
    /**
     * Object appended to hList when the current user joins; only userId and avatarUrl are set on
     * it.
     */
    User user = new User();
    /**
     * Set true after a successful join and false after a successful cancel.
     */
    boolean flag = false;

    private LYCustomToolbar mToolbar;

    /**
     * Order matters: login state is set up before initData compares participant ids with
     * LoginUser, initView must run before initData writes into the views, and getStatus runs last
     * so it can hide the join controls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_activities_detail);
        TripApplication.getInstance().setupLoginUser(context);
        isRefresh = false;
        from = getIntent().getStringExtra("from");
        // The launching intent must carry a bundle under "data" holding a Serializable under
        // "activities"; if either is absent this line throws before any view is filled.
        act = (Activities) getIntent().getBundleExtra("data").getSerializable(
                "activities");
        Log.i("NearActDetActivity", act.toString() + "");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initToolBar();
        initView();
        initData();
        getUserInfo();
        getActivitiesDetail();
        getStatus();
    }

    /**
     * Copies the passed activity into the views and decides whether the sign-up button starts in
     * join or cancel mode.
     */
    public void initData() {
        actId = act.getId();
        String charge = act.getCharge();
        // A null or empty charge shows the free label ("免费") in both cost fields; otherwise both
        // show the charge text unchanged.
        if (charge != null && !charge.equals("")) {
            tv_costType.setText(charge);
            tv_cost.setText(charge);
        } else {
            tv_cost.setText("免费");
            tv_costType.setText("免费");
        }
        tv_theme.setText(act.getTitle());
        tv_time.setText(act.getDate() + " 至 " + act.getEndDate());
        tv_address.setText(act.getAddress());
        String detail = act.getContent();
        // Both a null reference and the literal string "null" show the no-details placeholder.
        if (detail != null && !detail.equals("null")) {
            tv_detail.setText(detail);
        } else {
            tv_detail.setText("暂无详情");
        }
        tv_distance.setText(act.getDistance());
        tv_hotel.setText(act.getHotelName());
        LYImageManager.showImage(act.getUrl(), img_theme,
                R.mipmap.default_room);
        if (act.getUserUrl() != null && act.getUserUrl().size() > 0) {
            // Scans participants for the current user: a match sets the cancel label, makes
            // isEntry false and stops the loop, while each non-match before it sets the join label
            // and true. Example: ids [A, me, B] set join after A, then cancel at me, and B is
            // never checked.
            for (int i = 0; i < act.getUserUrl().size(); i++) {
                User user = act.getUserUrl().get(i);
                Log.d("NearActDetActivity", "我的id" + LoginUser.getUserId() + "----" + user.getRealUserId());
                Log.i("NearActDetActivity", user.getAvatarUrl() + "-----");
                if (user.getRealUserId() != null && user.getRealUserId().equals(LoginUser.getUserId())) {
                    tv_entry_change.setText("取消报名");
                    isEntry = false;
                    break;
                } else {
                    tv_entry_change.setText("报名");
                    isEntry = true;
                }
            }
            // The whole list is added after the scan, so the count includes the current user when
            // they are already signed up.
            hList.addAll(act.getUserUrl());
            tv_userNum.setText(hList.size() + "人");
        } else {
            // With no participants the count reads 0 and isEntry keeps its field default of true,
            // so the button acts as join.
            tv_userNum.setText(hList.size() + "人");
            Log.d("NearActDetActivity", "我的id" + LoginUser.getUserId());
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Fetches the organiser by act.getUserId and fills the name, the sex/age badge and the
        // avatar; a failure is ignored and leaves the layout's defaults in place.
        UserHttpSendUtil.getUserInfo(this, act.getUserId(),
                new LYOnResponseDataListener() {
                    @Override
                    public void onFailure(int statusCode) {
                    }

                    @Override
                    public void responseData(Object obj) {
                        User u = (User) obj;
                        if (u != null) {
                            tv_userName.setText(u.getUserName());
                            String birth = u.getBirthday();
                            // A null, empty or "null" birthday falls back to a fixed date so an
                            // age can still be shown.
                            if (birth == null || birth.equals("") || birth.equals("null")) {
                                birth = "1995-05-01";
                            }
                            // Age is only current calendar year minus birth year, e.g. birth year
                            // Y in year Y+30 gives 30 even if the birthday has not come yet this
                            // year.
                            int year = Integer.parseInt(birth.split("-")[0]);
                            int yearNow = Calendar.getInstance().get(Calendar.YEAR);
                            String age = String.valueOf(yearNow - year);
                            // Male and the literal "null" both show the male symbol on the default
                            // background; female shows the female symbol and swaps in the
                            // woman_circle background; any other value leaves tv_sex as the layout
                            // set it.
                            if (u.getSex().equals("男")) {
                                tv_sex.setText("♂  " + age);
                            } else if (u.getSex().equals("女")) {
                                tv_sex.setText("♀  " + age);
                                tv_sex.setBackgroundResource(R.drawable.woman_circle);
                            } else if (u.getSex().equals("null")) {
                                tv_sex.setText("♂  " + age);
                            }
                            LYImageManager.showImage(u.getAvatarUrl(), img_userHeader,
                                    R.mipmap.default_avatar);
                        }
                    }
                });
    }

    public void initView() {

        img_theme = (ImageView) findViewById(R.id.nearby_img_theme);
        img_userHeader = (ImageView) findViewById(R.id.nearby_activities_user_head_img);
        img_isVip = (ImageView) findViewById(R.id.nearby_activities_detail_user_vip);
        tv_cost = (TextView) findViewById(R.id.nearby_activities_detail_free);
        tv_theme = (TextView) findViewById(R.id.nearby_activities_detail_theme);
        tv_userName = (TextView) findViewById(R.id.nearby_activities_detail_username);
        tv_sex = (TextView) findViewById(R.id.tv_user_sex_age_edit);
        tv_time = (TextView) findViewById(R.id.nearby_tv_time);
        tv_hotel = (TextView) findViewById(R.id.nearby_tv_hotel_name);
        tv_address = (TextView) findViewById(R.id.nearby_tv_hotel_address);
        tv_costType = (TextView) findViewById(R.id.nearby_tv_money);
        tv_detail = (TextView) findViewById(R.id.nearby_tv_detail);
        tv_entry_change = (TextView) findViewById(R.id.tv_entry_change);
        tv_distance = (TextView) findViewById(R.id.nearby_activities_detail_distance);
        tv_userNum = (TextView) findViewById(R.id.nearby_tv_user_num);
        tv_divide = (TextView) findViewById(R.id.tv_divide);
        tv_divide_comm = (TextView) findViewById(R.id.tv_divide_comm);
        textView_send = (TextView) findViewById(R.id.send_comm);
        editText_comm = (EditText) findViewById(R.id.edit_comm);
        scrollView = (ScrollView) findViewById(R.id.nearby_scrollView);
        // Pulling initial focus onto the theme image keeps it off the comment field when the page
        // opens.
        img_theme.setFocusable(true);
        img_theme.setFocusableInTouchMode(true);
        img_theme.requestFocus();
        // The popup gets this activity as its click listener, so its cancel button
        // (btn_user_report_no) is handled in onClick.
        utPopupWindow = new UserReportPopupWindow(this, this);

        lay_user_jion = (LinearLayout) findViewById(R.id.lay_user_jion);
        lay_user_comm = (LinearLayout) findViewById(R.id.lay_user_comm);
        lay_user_share = (LinearLayout) findViewById(R.id.lay_user_share);
        lay_allUser = (LinearLayout) findViewById(R.id.lay_allUser);
        lay_allComm = (LinearLayout) findViewById(R.id.lay_allComm);
        lay_send_comm = (LinearLayout) findViewById(R.id.lay_send_comm);
        lay_control = (LinearLayout) findViewById(R.id.lay_control);
        lay_main = (LinearLayout) findViewById(R.id.lay_main);
        // Any touch on the main layout closes an open comment bar: it resets the hint, hides the
        // bar, its divider and the keyboard, and brings back the action bar. Returning false lets
        // the touch go on to children and scrolling.
        lay_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (lay_send_comm.getVisibility() == View.VISIBLE) {
                    editText_comm.setHint("说的什么");
                    tv_divide_comm.setVisibility(View.GONE);
                    lay_send_comm.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(editText_comm.getWindowToken(), 0);
                    lay_control.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        hGridView = (LYGridViewOnScroll) findViewById(R.id.nearby_gridView_userhead);
        comListView = (LYShowAllList) findViewById(R.id.nearby_listview_user_comm);

        // All these views route to the single onClick below, which switches on the view id.
        img_userHeader.setOnClickListener(this);
        img_isVip.setOnClickListener(this);
        tv_hotel.setOnClickListener(this);
        lay_allComm.setOnClickListener(this);
        lay_allUser.setOnClickListener(this);
        lay_user_jion.setOnClickListener(this);
        lay_user_comm.setOnClickListener(this);
        lay_user_share.setOnClickListener(this);
        textView_send.setOnClickListener(this);
        // Both adapters read hList and comList directly rather than copies, so later list changes
        // only need a notifyDataSetChanged.
        cAdapter = new CommAdapter();
        gAdapter = new HeadAdapter();
        hGridView.setAdapter(gAdapter);
        comListView.setAdapter(cAdapter);
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("活动详情");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        // 设置导航图标点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed applies the RESULT_OK or RESULT_CANCELED choice made
                // from isRefresh.
                onBackPressed();
            }
        });

        mToolbar.setMenuItemText("举报");
        // 设置Menu按钮点击事件
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 处理点击事件
                Intent intent = new Intent(NearActDetActivity.this, ReportActivity.class);
                // Reports by act.getRealId, which getActivitiesDetail overwrites when its response
                // arrives; before that the value is whatever the passed activity carried.
                intent.putExtra("report_id", act.getRealId());
                intent.putExtra("report_type", "activity");
                startActivity(intent);
            }
        });
    }

    /**
     * Clears and redraws the comment list first, because getActivitiesDetail appends and only
     * redraws when the result is non-empty.
     */
    public void getAllData() {
        comList.clear();
        cAdapter.notifyDataSetChanged();
        getActivitiesDetail();
    }

    public static void scrollToBottom(final View scroll, final View inner) {

        Handler mHandler = new Handler();

        // Posting defers the scroll to the looper of the calling thread so it runs after pending
        // layout work. Offset is inner measured height minus visible height, clamped at 0: inner
        // 1800 and scroll 1200 scrolls to 600, inner 800 stays at 0.
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }

                // 内层高度超过外层
                int offset = inner.getMeasuredHeight()
                        - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }

    /**
     * Builds a one-button notice and stores it in dialog, replacing any earlier one; its OK button
     * (tv_entry_ok) is handled in onClick, which dismisses the dialog held in that field.
     */
    public void showDialog(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_user_entry_activities, null);
        tv_entry = (TextView) view.findViewById(R.id.tv_entry_ok);
        tv_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        tv_entry.setOnClickListener(this);
        tv_msg.setText(msg);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    private UserReportPopupWindow utPopupWindow;

    /**
     * Single click handler for the page, its dialogs and popups, chosen by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_user_report_no:
                utPopupWindow.dismiss();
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
            case R.id.img_py:
                dialog_share.dismiss();
                break;
            case R.id.img_wechat:
                dialog_share.dismiss();
                break;
            case R.id.img_qq:
                dialog_share.dismiss();
            case R.id.img_sina:
                dialog_share.dismiss();
                break;
            case R.id.nearby_activities_user_head_img:
                JumpPage.toUserInfoView(this, act.getUserId());
                break;
            case R.id.nearby_activities_detail_user_vip:
                Intent intent = new Intent();
                intent.setClass(NearActDetActivity.this, BecomeVipActivity.class);
                intent.putExtra("userid", act.getUserId());
                startActivity(intent);
                break;
            // The hotel page is opened with a model carrying only the hotel id and name from the
            // activity.
            case R.id.nearby_tv_hotel_name:
                HotelModel model = new HotelModel();
                model.setId(act.getHotelId());
                model.setHotelName(act.getHotelName());
                JumpPage.toHotelInfoView(this, model);
                break;
            // Full participant list opens on its own screen, keyed by actId.
            case R.id.lay_allUser:
                Intent i = new Intent(this, UserEnterActivitiesListActivity.class);
                i.putExtra("id", actId);
                startActivity(i);
                break;
            case R.id.lay_allComm:
                comList.clear();
                getAllData();
                break;
            // isAnswer chooses between a reply (set by tapping a comment's reply area) and a new
            // comment; in both cases the input bar closes and the keyboard hides at once, before
            // the request finishes.
            case R.id.send_comm:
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
            // Nothing happens once getStatus has marked the activity closed. Otherwise isEntry
            // true sends a join and false sends a cancel, and on success the label, isEntry, the
            // avatar grid and the count are updated locally instead of refetching.
            case R.id.lay_user_jion:
                if (!isClose) {
                    if (isEntry) {
                        ActivitiesHttpSendUtil
                                .joinActivities(this, actId,
                                        new LYOnResponseDataListener() {
                                            @Override
                                            public void onFailure(int statusCode) {
                                            }

                                            @Override
                                            public void responseData(Object obj) {
                                                // The response is cast to Boolean; only true changes
                                                // state, and false or a failure leaves the page as
                                                // it was with no message.
                                                boolean res = (Boolean) obj;
                                                if (res) {
                                                    Log.i("NearActDetActivity",
                                                            "参与活动---333----成功=");
                                                    showDialog("你的报名已成功");
                                                    isEntry = false;
                                                    tv_entry_change
                                                            .setText("取消报名");
                                                    // The appended entry carries the current user's id
                                                    // and avatar from LoginUser.
                                                    user.setUserId(LoginUser
                                                            .getUserId());
                                                    user.setAvatarUrl(LoginUser
                                                            .getAvataUrl());
                                                    hList.add(user);
                                                    gAdapter.notifyDataSetChanged();
                                                    tv_userNum.setText(hList
                                                            .size() + "人");
                                                    flag = true;
                                                    isRefresh = !isRefresh;
                                                }
                                            }

                                        });
                    } else {

                        ActivitiesHttpSendUtil
                                .unJoinActivities(this, actId,
                                        new LYOnResponseDataListener() {
                                            @Override
                                            public void onFailure(int statusCode) {
                                            }

                                            @Override
                                            public void responseData(Object obj) {
                                                boolean res = (Boolean) obj;
                                                if (res) {
                                                    showDialog("成功取消报名");
                                                    tv_entry_change.setText("报名");
                                                    // Removes participants whose realUserId equals the
                                                    // current user id before restoring join mode and
                                                    // redrawing the grid and count.
                                                    for (int i = 0; i < hList
                                                            .size(); i++) {
                                                        if (LoginUser.getUserId()
                                                                .equals(hList.get(i)
                                                                        .getRealUserId())) {
                                                            Log.d("NearActDetActivity", "22222" + hList.get(i).getRealUserId() + "-----");
                                                            Log.d("NearActDetActivity", "22222" + LoginUser
                                                                    .getUserId() + "-----");
                                                            hList.remove(i);
                                                        }
                                                    }
                                                    isEntry = true;
                                                    gAdapter.notifyDataSetChanged();
                                                    tv_userNum.setText(hList
                                                            .size() + "人");
                                                    flag = false;
                                                    isRefresh = !isRefresh;
                                                }
                                            }
                                        });
                    }
                }
                break;
            case R.id.lay_user_comm:
                // Toggles the comment bar. Opening it hides the action bar, focuses the field,
                // toggles the keyboard and marks the next send as a plain comment; closing it
                // hides the bar, its divider and the keyboard.
                scrollView.fullScroll(View.FOCUS_DOWN);
                if (lay_send_comm.getVisibility() == View.VISIBLE) {
                    tv_divide_comm.setVisibility(View.GONE);
                    lay_send_comm.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(editText_comm.getWindowToken(), 0);
                } else {
                    tv_divide_comm.setVisibility(View.VISIBLE);
                    lay_send_comm.setVisibility(View.VISIBLE);
                    editText_comm.setFocusable(true);
                    editText_comm.setFocusableInTouchMode(true);
                    editText_comm.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    lay_control.setVisibility(View.GONE);
                    isAnswer = false;
                }

                break;
            case R.id.lay_user_share:
                // Opens the share board over this button.
                showShareDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Formats as year-month-day hour:minute in the device's default time zone; locally built
     * comments use it for their date.
     */
    public String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * 友盟分享
     */
    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    /**
     * 显示分享面板
     */
    public void showShareDialog() {
        // Shows the share board centred on the share button, passing the share service and the
        // activity to be shared.
        Log.i("NearActDetActivity", act.toString());
        CustomShareBoardPopupWindow pop = new CustomShareBoardPopupWindow(this,
                mController, act);
        pop.showAtLocation((View) findViewById(R.id.lay_user_share), Gravity.CENTER, 0, 0);

    }

    /**
     * Forwards results to the share service's single sign-on handler for this request code, if one
     * exists, so a login started from the share board can finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    /**
     * Set from act.getId in initData; used by join, cancel, comments and the participant list.
     */
    private String actId;

    /**
     * Posts a reply whose stored content is the typed text, then "@", the replied author's name,
     * ":" and their comment, e.g. typing "ok" to user U's comment "hi" stores "ok@U:hi".
     */
    public void answerComment(final String userName, final String content) {
        String msg = editText_comm.getText().toString();
        if (msg != null && !msg.equals("")) {
            // The comment is built locally with the current user's id, name and avatar so it can
            // be appended to comList on success without refetching.
            final CommentModel comm = new CommentModel();
            comm.setUserId(LoginUser.getUserId());
            comm.setActId(actId);
            comm.setContent(msg + "@" + userName + ":" + content);
            comm.setDate(formatDate(new Date()));
            comm.setUserUrl(LoginUser.getAvataUrl());
            comm.setUserName(LoginUser.getUserName());
            ActivitiesHttpSendUtil.sendComments(this, comm,
                    new LYOnResponseDataListener() {
                        @Override
                        public void responseData(Object obj) {
                            boolean res = (Boolean) obj;
                            if (res) {
                                LYToastUtil.showShortToast(
                                        NearActDetActivity.this, "回复成功");
                                // Appended at the end of comList, which CommAdapter shows as its
                                // first row.
                                comList.add(comm);
                                cAdapter.notifyDataSetChanged();
                                editText_comm.setText("");
                                editText_comm.setHint("");
                                // Clearing the hint and isAnswer makes the next send a plain
                                // comment again.
                                isAnswer = false;
                            } else
                                LYToastUtil.showShortToast(
                                        NearActDetActivity.this, "回复失败");
                        }

                        @Override
                        public void onFailure(int statusCode) {
                            LYToastUtil.showShortToast(
                                    NearActDetActivity.this, "网络错误，获取数据失败");
                        }
                    });
        } else {
            // Empty text shows a toast and sends nothing.
            LYToastUtil.showLongToast(this, "内容不能为空");
        }

    }

    public void sendComment() {
        String msg = editText_comm.getText().toString();
        // Only the exact empty string is rejected; text of spaces alone is sent.
        if (!msg.equals("")) {
            final CommentModel comm = new CommentModel();
            comm.setUserId(LoginUser.getUserId());
            comm.setActId(actId);
            comm.setContent(msg);
            comm.setDate(formatDate(new Date()));
            comm.setUserUrl(LoginUser.getAvataUrl());
            comm.setUserName(LoginUser.getUserName());
            ActivitiesHttpSendUtil.sendComments(this, comm,
                    new LYOnResponseDataListener() {
                        @Override
                        public void responseData(Object obj) {
                            boolean res = (Boolean) obj;
                            if (res) {
                                LYToastUtil.showShortToast(
                                        NearActDetActivity.this, "评论成功");
                                comList.add(comm);
                                cAdapter.notifyDataSetChanged();
                                editText_comm.setText("");
                            } else
                                LYToastUtil.showShortToast(
                                        NearActDetActivity.this, "评论失败");
                        }

                        @Override
                        public void onFailure(int statusCode) {
                            LYToastUtil.showShortToast(
                                    NearActDetActivity.this, "网络错误，获取数据失败");
                        }
                    });
        } else {
            LYToastUtil.showLongToast(this, "内容不能为空");
        }

    }

    /**
     * 活动状态
     */
    public void getStatus() {
        // Marks the activity closed, hiding the join control and its divider, when its end time
        // has passed or its stage is disbanded ("已解散"); otherwise it stays open.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            // Rebuilds the end date from characters 0 to 9 and 11 to 15, so it expects at least 16
            // characters with the date first and the time after one separator character; a shorter
            // or unparsable value leaves date null and only the stage decides.
            StringBuffer stringBuffer = new StringBuffer(act.getEndDate());
            date = sdf.parse(stringBuffer.substring(0, 10) + " " + stringBuffer.substring(11, 16));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Comparison uses the device clock in milliseconds, so the activity closes at the first
        // minute after its end time.
        if ((date != null && date.getTime() < new Date().getTime()) || act.getStage().equals("已解散")) {
            lay_user_jion.setVisibility(View.GONE);
            tv_divide.setVisibility(View.GONE);
            isClose = true;
        } else {
            isClose = false;
        }
    }

    /**
     * Needed by every open or close of the comment bar to show or hide the keyboard.
     */
    private InputMethodManager imm;
    /**
     * Read from the intent's "from" extra in onCreate.
     */
    String from;
    /**
     * Author and text of the comment being replied to, set by the reply area in CommAdapter and
     * passed to answerComment.
     */
    private String userName;
    private String userComm;
    /**
     * True when the sign-up control means join, false when it means cancel.
     */
    private boolean isEntry = true;
    /**
     * True when the next send is a reply rather than a new comment.
     */
    private boolean isAnswer = false;
    /**
     * Set by getStatus; when true the sign-up control does nothing.
     */
    private boolean isClose = false;
    private TextView textView_send;

    /**
     * Tells the caller whether sign-up state changed, as tracked by isRefresh.
     */
    @Override
    public void onBackPressed() {
        if (isRefresh) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    /**
     * 获取活动评论
     */
    public void getActivitiesDetail() {
        // Fetches the activity's details only to take its real id and its comments, which are
        // appended to comList; a failure is ignored.
        ActivitiesHttpSendUtil.getActivitiesDetail(this, act.getId(),
                new LYOnResponseDataListener() {
                    @Override
                    public void responseData(Object obj) {
                        Activities actt = (Activities) obj;
                        act.setRealId(actt.getRealId());
                        comList.addAll(actt.getCommList());
                        // An empty response skips the redraw, which is why getAllData redraws
                        // itself after clearing.
                        if (comList.size() > 0) {
                            cAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                    }
                });
    }

    private TextView send_ok, send_no, answer_ok, answer_no;
    private EditText edt_answer_comm, edt_send_comm;

    /**
     * Messages with what 1000 carry a Boolean VIP flag in obj and open the become-VIP screen with
     * it under "isVip".
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                isVip = (Boolean) msg.obj;
                Intent intent = new Intent();
                intent.putExtra("isVip", isVip);
                intent.setClass(NearActDetActivity.this, BecomeVipActivity.class);
                startActivity(intent);
            }
        }
    };
    boolean isVip;

    /**
     * Holds the avatar view for one grid cell.
     */
    class ViewHolder {
        private ImageView img;
    }

    /**
     * Grid of participant avatars backed by hList; tapping one opens that user's profile by
     * realUserId.
     */
    class HeadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hList.size();
        }

        @Override
        public Object getItem(int i) {
            return hList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // New cells inflate the layout and store their holder in the tag; recycled cells
                // reuse it and only get a new image and listener.
                holder = new ViewHolder();
                view = LayoutInflater.from(NearActDetActivity.this).inflate(
                        R.layout.gridview_userheader_item, null);
                holder.img = (ImageView) view.findViewById(R.id.user_header_img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final User user = hList.get(i);
            LYImageManager.showImage(user.getAvatarUrl(),
                    holder.img, R.mipmap.default_avatar);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpPage.toUserInfoView(NearActDetActivity.this, user.getRealUserId());
                }
            });
            return view;
        }
    }

    /**
     * Comment list backed by comList, drawn newest first, with each row offering a profile link
     * and a reply area.
     */
    class CommAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comList.size();
        }

        @Override
        public Object getItem(int i) {
            return comList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Row i shows comList[size - 1 - i], e.g. with 3 comments row 0 shows index 2, the last
         * one appended. position and index hold the same value and are final so the click
         * listeners can use it.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // 倒序显示，最新的评论在最上面
            final int position = comList.size() - 1 - i;
            final int
                    index = position;
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(NearActDetActivity.this).inflate(
                        R.layout.listview_comment_item, null);
                holder.img = (ImageView) view.findViewById(R.id.user_head_img);

                holder.comm = (TextView) view.findViewById(R.id.tv_comm);
                holder.time = (TextView) view.findViewById(R.id.tv_time);
                holder.name = (TextView) view.findViewById(R.id.tv_username);
                holder.layout = (LinearLayout) view.findViewById(R.id.lay_answer_comm);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.name.setText(comList.get(position).getUserName());
            holder.time.setText(comList.get(position).getDate());
            holder.comm.setText(comList.get(position).getContent());
            LYImageManager.showImage(
                    comList.get(position).getUserUrl(), holder.img,
                    R.mipmap.default_avatar);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpPage.toUserInfoView(NearActDetActivity.this, comList.get(position).getUserId());

                }
            });
            // Tapping a comment's reply area records its author and text, opens the input bar with
            // an "@name" hint, hides the action bar and marks the next send as a reply.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userName = comList.get(index).getUserName();
                    userComm = comList.get(index).getContent();
                    lay_send_comm.setVisibility(View.VISIBLE);
                    tv_divide_comm.setVisibility(View.VISIBLE);
                    editText_comm.setHint("@" + userName);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    lay_control.setVisibility(View.GONE);
                    isAnswer = true;
                }
            });
            return view;
        }

        /**
         * Row holder for comments; inside this adapter it is used instead of the outer ViewHolder.
         */
        class ViewHolder {
            private ImageView img;
            private TextView name, time, comm;
            private LinearLayout layout;
        }

    }

}
