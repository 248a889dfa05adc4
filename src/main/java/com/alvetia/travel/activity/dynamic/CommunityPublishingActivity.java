/*
 * Lets the user write a post with text and photos, attach a nearby hotel, and upload it. On
 * creation it reads the stored latitude and longitude, sends one nearby-hotel request (page 1,
 * size 1) whose result goes to NearbyResponseCallback, and sets up a four-column photo grid and an
 * exit dialog. Choosing a hotel in NearByHotelListActivity returns its name, id and coordinates
 * through onActivityResult, which overwrites hotelName, hotelId and
 * updateLatitude/updateLongitude. The right top-bar button disables itself and calls
 * submitPublish, which either re-enables it after a failed check or sends a multipart upload
 * answered by PostResponseCallback.
 */
package com.alvetia.travel.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.NearByHotelListModel;
import com.alvetia.travel.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventTracker;
import unnamed.ToastUtil;
import unnamed.EditFocusListener;
import unnamed.PostResponseCallback;
import unnamed.NearbyResponseCallback;
import unnamed.ExitDialogListener;
import unnamed.ApiUrls;
import unnamed.PreferenceUtil;
import unnamed.UserPrefs;
import unnamed.LoadingDialog2;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.VersionHelper;
import unnamed.DisplayUtils;
import unnamed.InputLimitWatcher;

public class CommunityPublishingActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;

    public TextView nearByHotelText;

    private EditText editContent;
    private List<String> photoPaths = new ArrayList<>();
    public TopBarView topBar;
    private InputLimitWatcher textLimitWatcher;

    private ConfirmDialog exitDialog;

    private View photosView;
    private HttpRequester requestClient;

    private RelativeLayout nearByHotelLayout;

    /**
     * Stays 0 until a hotel is picked and is sent as the "HotelID" string.
     */
    public int hotelId;

    private ArrayMap<String, String> headers = new ArrayMap<>();
    private ArrayMap<String, String> postParams = new ArrayMap<>();


    /**
     * Read once in onCreate and used only for the nearby-hotel request.
     */
    private String latitude, longitude;


    /**
     * Start as the stored location and are replaced by the picked hotel's coordinates; these are
     * the values the post sends.
     */
    public String updateLatitude, updateLongitude;
    private NearByHotelListModel nearByHotelModel = new NearByHotelListModel();
    public List<NearByHotelListModel.DataEntity> hotelList = new ArrayList<>();

    /**
     * submitPublish refuses to post while this is empty, so a hotel must be picked before sending.
     */
    public String hotelName;
    private String content;

    private int photoMargin;
    private int photoSpacing;
    private int photoColumns;

    /**
     * Matched in onActivityResult to recognise the result from the hotel list screen.
     */
    private static final int REQUEST_CODE_HOTEL = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_publishing);
        setPageNameTag("发布酒店圈帖子界面");

        // One requester serves both the nearby lookup and the upload; its loading flag, method and
        // headers carry over between calls, so each caller sets them again.
        requestClient = HttpRequester.create(context);
        latitude = PreferenceUtil.get("latitude");
        longitude = PreferenceUtil.get("longitude");
        updateLatitude = latitude;
        updateLongitude = longitude;


        // bindViews must run first because initPhotoView uses editContent and photosView.
        bindViews();
        initPhotoView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The add-photo type is set again on every resume, not only on creation.
        setAddPhotoType("添加照片(酒店圈)");
    }


    private void initPhotoView() {
        // Replaces postParams with the nearby-request map; submitPublish later clears and reuses
        // that same field.
        loadNearbyHotels();
        photosView.setVisibility(View.VISIBLE);
        photoMargin = context.getResources().getDimensionPixelSize(R.dimen.distance_4);
        photoSpacing = context.getResources().getDimensionPixelSize(R.dimen.distance_15);
        photoColumns = 4;
        // The pixel margin and spacing from dimension resources and the column count are handed to
        // the base class's photo grid.
        photoModule(context, 6, photoMargin, photoSpacing, photoColumns);
        initExitDialog();
        editContent.setOnFocusChangeListener(new EditFocusListener(this));
    }


    /**
     * Collects the chosen photo paths and the trimmed text, checks that there is content and a
     * hotel, then uploads everything in one request.
     */
    private void submitPublish() {
        // A fresh list, so paths from an earlier failed attempt do not pile up; aDatas holds the
        // currently chosen photos.
        photoPaths = new ArrayList<>();
        for (int i = 0; i < aDatas.size(); i++) {
            photoPaths.add(aDatas.get(i).getPath().trim());
        }
        content = editContent.getText().toString().trim();
        // Needs at least one photo or some text: with no photos and content "   ", trimming leaves
        // "" and the toast is shown.
        if (photoPaths.size() <= 0 && TextUtils.isEmpty(content)) {
            // onClick disabled the send button before calling here, so each early return must
            // enable it again or the user could not retry.
            topBar.getBtRight().setEnabled(true);
            ToastUtil.showToast(context, getString(R.string.communitypublishing_toast2));
            return;
        }
        if (TextUtils.isEmpty(hotelName)) {
            topBar.getBtRight().setEnabled(true);
            ToastUtil.showToast(context, getString(R.string.communitypublishing_toast1));
            return;
        }

        LoadingDialog2.show(context, context.getResources().getString(R.string.sending),0);
        // Clearing drops the latitude, longitude and paging keys left by loadNearbyHotels so they
        // are not posted with the dynamic.
        if (postParams != null) {
            postParams.clear();
        } else {
            postParams = new ArrayMap<>();
        }
        postParams.put("UserID", UserPrefs.get("user_id"));
        postParams.put("Content", content);
        if (TextUtils.isEmpty(hotelName)) {
            hotelName = "";
        }
        postParams.put("HotelID", String.valueOf(hotelId));
        postParams.put("HotelName", hotelName);
        postParams.put("Latitude", updateLatitude);
        postParams.put("Longitude", updateLongitude);
        // 上传动态数据
        headers = new ArrayMap<>();
        headers.put("token", UserPrefs.get("Token"));
        headers.put("version",
                String.valueOf(new VersionHelper(context).getVersionCode()));
        headers.put("uid",
                UserPrefs.get("user_id"));
        requestClient.setLoadingEnabled(true);
        requestClient.setHeaders(headers);
        requestClient.setMethod(HttpRequester.HttpMethod.POST);
        // Sends the form fields together with the photo file paths as one upload.
        requestClient.upload(ApiUrls.PUBLISH_DYNAMIC,
                postParams, photoPaths, postCallback);
    }

    ResponseCallback postCallback = new PostResponseCallback(this);

    /**
     * 请求附近的酒店
     */
    private void loadNearbyHotels() {
        // Asks for only the first hotel near the stored location.
        postParams = new ArrayMap<>();
        postParams.put("latitude", latitude);
        postParams.put("longitude", longitude);
        postParams.put("pageIndex", "1");
        postParams.put("pageSize", "1");
        // No loading indicator for this background lookup.
        requestClient.setLoadingEnabled(false);
        requestClient.setMethod(HttpRequester.HttpMethod.POST);
        requestClient.request(ApiUrls.NEARBY_HOTELS,
                postParams, loadCallback);
    }

    private ResponseCallback loadCallback = new NearbyResponseCallback(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_nearbyhotel:
                EventTracker.trackEvent(context, "Near", "动态", "选择位置(发布酒店圈)");
                DisplayUtils.hideKeyboard(nearByHotelLayout, context);
                // The chosen hotel comes back in onActivityResult under REQUEST_CODE_HOTEL.
                startActivityForResult(new Intent(context, NearByHotelListActivity.class), REQUEST_CODE_HOTEL);
                break;
            case R.id.btLeft:
                // The dialog is created in initPhotoView, so this guards against a click arriving
                // before it exists.
                if (null != exitDialog) {
                    exitDialog.show();
                }
                break;
            case R.id.btRight:
                DisplayUtils.hideKeyboard(topBar.getBtRight(), context);
                // Disabled to stop a double submit while the request is being prepared.
                topBar.getBtRight().setEnabled(false);
                submitPublish();
                break;
            default:
                break;
        }
    }


    private void bindViews() {
        editContent = (EditText) findViewById(R.id.et_text);
        photosView = findViewById(R.id.view_photos);
        nearByHotelLayout = (RelativeLayout) findViewById(R.id.rl_nearbyhotel);
        nearByHotelText = (TextView) findViewById(R.id.tv_nearbyhotel);
        // Caps the text at 2000 characters and shows the combined message when that limit is
        // passed.
        textLimitWatcher = new InputLimitWatcher(context,
                editContent,
                2000,
                InputLimitWatcher.LengthLimitType.LIMIT_TEXT_LENGHT,
                getString(R.string.words_can_not_exceed) + "2000" + getString(R.string.words));
        editContent.addTextChangedListener(textLimitWatcher);

        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.getBtLeft().setVisibility(View.VISIBLE);
        topBar.getBtLeft().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_back, 0, 0, 0);
        topBar.getBtRight().setVisibility(View.VISIBLE);
        topBar.getBtRight().setText(getString(R.string.send1));
        topBar.getBtRight().setBackgroundColor(ContextCompat.getColor(context, R.color.color_00000000));
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText("发布酒店圈");

        topBar.getBtLeft().setOnClickListener(this);
        topBar.getBtRight().setOnClickListener(this);
        nearByHotelLayout.setOnClickListener(this);
    }

    private void initExitDialog() {
        // Confirmation with an empty title and cancel/OK buttons; ExitDialogListener handles the
        // choice.
        exitDialog = new ConfirmDialog(context, new ExitDialogListener(this),
                "", getString(R.string.communitypublishing_dialog1), getString(R.string.cancel), getString(R.string.public_ok));
        exitDialog.setCancelVisible(View.VISIBLE);
        exitDialog.setConfirmVisible(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Clears the base photo list, closes the dialog and releases the requester before the base
        // teardown runs.
        aDatas = null;
        if (null != exitDialog) {
            exitDialog.cancel();
            exitDialog = null;
        }
        if (requestClient != null) {
            requestClient.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed to ask for confirmation; it only falls through to the default
        // when the dialog does not exist.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != exitDialog) {
            exitDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the text box hides the keyboard; the event still goes to the default
        // handler.
        if (!isTouchInView(editContent, event)) {
            DisplayUtils.hideKeyboard(editContent, context);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_HOTEL:
                // Ignored unless the picker finished with RESULT_OK and sent data back.
                if (RESULT_OK == resultCode && data != null) {
                    Bundle extras = data.getExtras();
                    hotelName = extras.getString("HotelName");
                    // Defaults to 0 when the picker sent no id.
                    hotelId = extras.getInt("HotelID", 0);
                    updateLatitude = extras.getString("UpdataLatitude");
                    updateLongitude = extras.getString("UpdataLongitude");
                    ToastUtil.log("hotelName = " + hotelName);
                    // The label changes only when the name and both coordinates are non-empty, but
                    // the fields above keep whatever was returned either way.
                    if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(updateLatitude) && !TextUtils.isEmpty(updateLongitude)) {
                        nearByHotelText.setText(getString(R.string.communitypublishing_text1) + hotelName);
                    }
                }
                break;
            default:
                break;
        }
    }

}
