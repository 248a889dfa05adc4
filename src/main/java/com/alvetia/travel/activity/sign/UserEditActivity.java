/*
 * A profile-completion screen. It loads nickname, birthday, avatar path, sex and signature from
 * UserPrefs, lets the user edit them, and posts the result as JSON to ApiUrls.USER_EDIT.
 * updateUserPhoto uploads a supplied bitmap straight away to ApiUrls.UPLOAD_AVATAR. The tag list
 * requested from ApiUrls.USER_TAG_LIST feeds two grids, personalTags and blurTags, whose
 * selections are mirrored into each other by tag ID with a cap of three. Sex changes, date and
 * signature input, grid clicks and HTTP responses go to helper objects constructed with this
 * activity. The one HttpRequester is reconfigured before each request, and submission is blocked
 * until avatar, nickname, birthday, sex and exactly three tags are set.
 */
package com.alvetia.travel.activity.sign;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.LoginInfoModel;
import com.alvetia.travel.model.UpdateAvatarModel;
import com.alvetia.travel.model.UserEditModel;
import com.alvetia.travel.model.UserTagListModel;
import com.alvetia.travel.view.AutoHeightGridView;
import com.alvetia.travel.view.TopBarView;
import com.makeramen.roundedimageview.RoundedImageView;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.EventTracker;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.ApiUrls;
import unnamed.LoginInfoDao;
import unnamed.UserPrefs;
import unnamed.DateTimePickerDialog;
import unnamed.SignatureDialog;
import unnamed.LoadingDialog2;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.UploadProgressListener;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.VersionHelper;
import unnamed.DateUtils;
import unnamed.DisplayUtils;
import unnamed.InputLimitWatcher;
import unnamed.TagGridAdapter;
import unnamed.SexCheckedListener;
import unnamed.BirthdayDateListener;
import unnamed.ConfirmListener;
import unnamed.SignatureInputListener;
import unnamed.EditResponseCallback;
import unnamed.GroupResponseCallback;
import unnamed.PhotoUploadCallback;
import unnamed.PhotoUploadProgress;
import unnamed.PersonalTagClickListener;
import unnamed.BlurTagClickListener;

/**
 * 完善个人资料
 */
public class UserEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity; it serves as the Context for dialogs, toasts and requests, and is cast
     * back to Activity to read the screen width.
     */
    private Context context = this;
    private ImageLoader avatarLoader;
    private HttpRequester requestManager;
    /**
     * Selects which branch syncPersonalSelection uses to pick the personalTags entry it evicts;
     * when true, every probed and removed index sits one position further from the end of the list
     * than when false.
     */
    public boolean tagOrderFlag;
    /** 日期 */
    public TextView birthdayView;
    public String birthday;
    /** 头部 */
    private TopBarView topBar;
    /** 提交 */
    private TextView okView;
    /** 屏幕宽度 */
    private int screenWidth;
    /** 头像 */
    private RoundedImageView avatarView;
    /** 修改头像图标 */
    private ImageView photoIcon;
    /** 添加照片 */
    private ImageView addPhotoIcon;
    /** 性别选择 */
    private RadioGroup sexGroup;
    /**
     * The default "1" is replaced in onCreate by the stored value. initData maps "1" and "0" to
     * the radio buttons, validateAndSubmit rejects "-1", and submitUserEdit parses it with
     * Integer.valueOf, so it must be numeric by then.
     */
    public String sex = "1";
    /** 设置头像的父布局 */
    private RelativeLayout photoLayout;
    /**
     * Stored avatar location from UserPrefs; initData copies it to avatarUrl unless its last path
     * segment is default.png.
     */
    private String avatarPath;
    private String avatarName;
    /**
     * PNG bytes of the last bitmap given to updateUserPhoto, sent as the upload body.
     */
    private byte[] photoBytes;
    /** 头像尺寸 */
    private int photoSize;
    private String requestTime;
    private HashMap<String, String> requestParams = new HashMap<String, String>();
    public UpdateAvatarModel avatarModel = new UpdateAvatarModel();
    public LoginInfoModel loginInfo = new LoginInfoModel();
    public UserTagListModel tagListModel = new UserTagListModel();
    public UserTagListModel.DataEntity tagData = new UserTagListModel.DataEntity();
    /**
     * Each list keeps its own order, but syncPersonalSelection can insert the same entry object
     * from blurTags into personalTags, so both lists may share objects.
     */
    public List<UserTagListModel.DataEntity.GroupsEntity> tagGroups = new ArrayList<UserTagListModel.DataEntity.GroupsEntity>();
    public List<UserTagListModel.DataEntity.GroupsEntity.TagsEntity> personalTags = new ArrayList<UserTagListModel.DataEntity.GroupsEntity.TagsEntity>();
    public List<UserTagListModel.DataEntity.GroupsEntity.TagsEntity> blurTags = new ArrayList<UserTagListModel.DataEntity.GroupsEntity.TagsEntity>();
    /**
     * Comma-joined IDs of the selected personalTags entries, built in validateAndSubmit without a
     * trailing comma and sent as SelectTagIDs.
     */
    private String selectedTagIds;
    /** 昵称 */
    private EditText nickNameEdit;
    public String nickName;
    /**
     * Caps the nickname at 15 and shows a toast naming that limit.
     */
    private InputLimitWatcher nickNameWatcher;
    /** 离开 */
    public ConfirmDialog leaveDialog;
    private LinearLayout.LayoutParams squareLinearParams;
    private RelativeLayout.LayoutParams avatarParams;
    private RelativeLayout.LayoutParams headerParams;
    private View divider;
    /** 性别 */
    public RadioButton maleButton;
    public RadioButton femaleButton;
    /** 个性标签 */
    private AutoHeightGridView photoGridView;
    private TagGridAdapter photoAdapter;
    /** 交友标签 */
    public AutoHeightGridView blurGridView;
    private TagGridAdapter blurAdapter;
    /** 个性签名 */
    public TextView signatureView;
    /**
     * Created for each avatar upload and given to the requester; onDestroy drops the reference.
     */
    public UploadProgressListener uploadListener;
    public String signature;
    public String constellation;
    private String province;
    private String city;
    private String district;
    /**
     * Must be non-empty before validateAndSubmit lets a submit through; it becomes the first entry
     * of the album path list.
     */
    public String avatarUrl;
    public BlurView blurView;
    public ImageView downIcon;
    public View bgView;
    /**
     * Read from the intent extra "AAA"; onResume compares it with "aaa" to decide whether to log
     * the registration event.
     */
    private String sourceTag;
    public TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    public SignatureDialog signatureDialog;
    
    /**
     * 禁用输入控件
     */
    public void disableInputs() {
        // Covers avatar, photo icon, nickname, birthday, signature, sex group, submit button and
        // the personal tag grid, but not blurGridView; enableInputs restores exactly this set.
        avatarView.setEnabled(false);
        photoIcon.setEnabled(false);
        nickNameEdit.setEnabled(false);
        birthdayView.setEnabled(false);
        signatureView.setEnabled(false);
        sexGroup.setEnabled(false);
        okView.setEnabled(false);
        photoGridView.setEnabled(false);
    }

    /**
     * 启用输入控件
     */
    private void enableInputs() {
        // Called from onClick when the iv_down control closes the blurred tag overlay.
        avatarView.setEnabled(true);
        photoIcon.setEnabled(true);
        nickNameEdit.setEnabled(true);
        birthdayView.setEnabled(true);
        signatureView.setEnabled(true);
        sexGroup.setEnabled(true);
        okView.setEnabled(true);
        photoGridView.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the preference values must be loaded before initData copies them into
        // views. initViews must run before initData and setupListeners, which use the views, and
        // the tag request goes out last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        setPageNameTag(getString(R.string.user_edit_page));
        // Replaces the empty LoginInfoModel from the field initializer with the stored login
        // record.
        loginInfo = LoginInfoDao.getLoginInfo(AlvetiaApplication.getInstance().getDatabase());
        screenWidth = DisplayUtils.getScreenWidth(((Activity) context));
        // For a 1080-pixel-wide screen this gives 270, so the avatar is 270×270 and the divider is
        // 135 high.
        photoSize = screenWidth / 4;
        sourceTag = getIntent().getStringExtra("AAA");
        requestManager = HttpRequester.getInstance(context);
        nickName = UserPrefs.getString("nickname");
        birthday = UserPrefs.getString("birthday");
        avatarPath = UserPrefs.getString("avatar");
        sex = UserPrefs.getString("sex");
        signature = UserPrefs.getString("signature");
        avatarLoader = ImageLoader.getInstance();
        initViews();
        initData();
        setupListeners();
        loadTagGroups();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the registration event is logged each time the screen returns
        // to the front when opened with that source tag.
        if ("aaa".equals(sourceTag)) {
            EventTracker.onEvent(context, "Register", "注册", "填写用户资料界面");
        }   
    }

    private void initData() {
        // Fills each view only when its stored value is non-empty, so layout defaults stay in
        // place otherwise.
        if (!TextUtils.isEmpty(nickName)) {
            nickNameEdit.setText(nickName);
        }
        if (!TextUtils.isEmpty(birthday)) {
            birthdayView.setText(birthday);
        }
        if (!TextUtils.isEmpty(avatarPath)) { // 本地缓存获取
            ToastUtil.log("!TextUtils.isEmpty(avatar)");
            // Takes the text after the last slash, e.g. ".../avatar/u12.jpg" gives "u12.jpg"; with
            // no slash, lastIndexOf returns -1 and the whole path is used.
            avatarName = avatarPath.substring(avatarPath.lastIndexOf("/") + 1, avatarPath.length());
            ToastUtil.log("avatarName = " + avatarName);
            // A stored default.png leaves avatarUrl empty and the add-photo icons visible, so
            // validateAndSubmit still demands that a real avatar be uploaded.
            if (!"default.png".equals(avatarName)) {
                ToastUtil.log("!default.png.equals(avatarName)");
                photoIcon.setVisibility(View.GONE);
                addPhotoIcon.setVisibility(View.GONE);
                avatarUrl = avatarPath;
                avatarLoader.displayImage(context, avatarPath, avatarView, R.mipmap.ic_default);
            } else {
                ToastUtil.log("default.png.equals(avatarName)");
            }
        }
        ToastUtil.log("sex = " + sex);
        // Any stored value other than "1" or "0" leaves the radio buttons as the layout set them
        // and keeps sex unchanged, which may be null or empty.
        if ("1".equals(sex)) {
            maleButton.setChecked(true);
            femaleButton.setChecked(false);
            maleButton.setBackgroundResource(R.mipmap.ic_male_sel);
            femaleButton.setBackgroundResource(R.mipmap.ic_female_nor);
            sex = "1";
        } else if ("0".equals(sex)) {
            maleButton.setChecked(false);
            femaleButton.setChecked(true);
            maleButton.setBackgroundResource(R.mipmap.ic_male_nor);
            femaleButton.setBackgroundResource(R.mipmap.ic_female_sel);
            sex = "0";
        }
        if (!TextUtils.isEmpty(signature)) {
            signatureView.setText(signature);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the dialogs so they do not outlive the window, and cancels pending requests so
        // their callbacks do not reach a destroyed activity.
        if (leaveDialog != null) {
            leaveDialog.cancel();
            leaveDialog = null;
        }
        if (requestManager != null) {
            requestManager.cancelRequests();
        }
        if (uploadListener != null) {
            uploadListener = null;
        }
        if (signatureDialog != null) {
            signatureDialog.cancel();
            signatureDialog = null;
        }
        super.onDestroy();
    }

    private void setupListeners() {
        // 设置性别监听事件
        sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));
        // Built once here and reused for both the top bar left button and the back key.
        leaveDialog = new ConfirmDialog(context, new ConfirmListener(this), "", getString(R.string.user_edit_text1), getString(R.string.cancel), getString(R.string.text_ok));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_birthday: //出生日期
            DisplayUtils.hideKeyboard(birthdayView, context);
            // The picker opens on the date currently shown in birthdayView; its result reaches
            // birthdayListener.
            DateTimePickerDialog dlg = new DateTimePickerDialog(context, getString(R.string.select_time), "", birthdayListener, birthdayView.getText().toString(), -100, -1, 0);
            dlg.show();
            break;
        case R.id.tv_ok: //完成
            DisplayUtils.hideKeyboard(okView, context);
            validateAndSubmit();
            break;
        case R.id.rl_photo: //修改头像
            DisplayUtils.hideKeyboard(photoLayout, context);
            addPicButtonAction(3, 1);
            break;
        case R.id.tv_signature: // 个性签名
            // The old dialog is discarded and a new one built on each click, so it always opens
            // with the current signature value.
            if (signatureDialog != null) {
                signatureDialog = null;
            }
            signatureDialog = new SignatureDialog(context, signatureListener, "个性签名", signature, 0, 30, DisplayUtils.dip2px(context, 100.0f), getString(R.string.mineinfo_dialog2) + "30" + getString(R.string.user_edit_toast6), getString(R.string.complete), false);
            signatureDialog.show();
            break;
        case R.id.iv_down:
            // hideAnimation slides each view up by its own height in 500 ms; the views are then
            // set GONE and the inputs disabled for the overlay are enabled again.
            bgView.startAnimation(hideAnimation);
            downIcon.startAnimation(hideAnimation);
            blurView.startAnimation(hideAnimation);
            blurGridView.startAnimation(hideAnimation);
            bgView.setVisibility(View.GONE);
            downIcon.setVisibility(View.GONE);
            blurView.setVisibility(View.GONE);
            blurGridView.setVisibility(View.GONE);
            enableInputs();
            break;
        case R.id.btLeft: //离开
            if (leaveDialog != null) {
                leaveDialog.show();
            }
            break;
        default:
            break;
        }
    }

    private void validateAndSubmit() {
        // The fields are re-read from the views here, so text typed since initData is what gets
        // submitted.
        nickName = nickNameEdit.getText().toString().trim();
        birthday = birthdayView.getText().toString().trim();
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtil.show(context, getString(R.string.user_edit_text2));
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show(context, getString(R.string.user_edit_text3));
            return;
        }
        // Trimmed length must be at least 2: " a " becomes "a" and is rejected, while "ab" passes.
        if (nickName.trim().length() < 2) {
            ToastUtil.show(context, getString(R.string.user_edit_text4));
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.show(context, getString(R.string.user_edit_text5));
            return;
        }
        // Only "-1" is caught here; a null sex would throw on this call.
        if (sex.equals("-1")) {
            ToastUtil.show(context, getString(R.string.user_edit_text5));
            return;
        }
        // Counts and joins the IDs of selected personal tags, e.g. selections with IDs 4, 9 and 12
        // give "4,9,12," before trimming.
        if (personalTags != null && personalTags.size() > 0) {
            int count = 0;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < personalTags.size(); i++) {
                if (personalTags.get(i).isSelect()) {
                    count += 1;
                    builder.append(personalTags.get(i).getID()).append(",");
                }
            }
            selectedTagIds = builder.toString();
            if (!TextUtils.isEmpty(selectedTagIds)) {
                // Strips the single trailing comma, turning "4,9,12," into "4,9,12".
                if (TextUtils.equals(",", selectedTagIds.subSequence(selectedTagIds.length() - 1, selectedTagIds.length()))) {
                    selectedTagIds = selectedTagIds.subSequence(0, selectedTagIds.length() - 1).toString();
                }
            } else {
                selectedTagIds = "";
            }
            // Exactly three selected tags are required; fewer or more are rejected with the same
            // toast, as is an empty tag list.
            if (count != 3 || TextUtils.isEmpty(selectedTagIds)) {
                ToastUtil.show(context, "交友标签必须选3个");
                return;
            }
        } else {
            ToastUtil.show(context, "交友标签必须选3个");
            return;
        }
        submitUserEdit();
    }

    private void submitUserEdit() {
        // Shows a loading dialog before the request; the requester is also told to show loading.
        LoadingDialog2.show(context, getString(R.string.user_edit_toast1), 0);
        requestTime = DateUtils.getCurrentTime();
        List<String> photo = new ArrayList<String>();
        // Always sends six album slots: slot 0 is avatarUrl, or empty when unset, and slots 1–5
        // are empty strings.
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                if (!TextUtils.isEmpty(avatarUrl)) {
                    photo.add(avatarUrl);
                } else {
                    photo.add("");
                }
            } else {
                photo.add("");
            }
        }
        UserEditModel editModel = new UserEditModel();
        editModel.setSelectTagIDs(selectedTagIds);
        editModel.setFootprints("");
        editModel.setFrequentPlace("");
        // Both the stored user_id and sex must be numeric strings, or Integer.valueOf throws
        // NumberFormatException before any request is sent.
        editModel.setUserID(Integer.valueOf(UserPrefs.getString("user_id")));
        editModel.setNickName(nickName);
        editModel.setSex(Integer.valueOf(sex));
        editModel.setAlbumnPaths(photo);
        editModel.setAddress("");
        editModel.setSignature(signature);
        // Location comes from DisplayUtils, not from the province, city and district fields of
        // this class.
        editModel.setProvince(DisplayUtils.getProvince());
        editModel.setCity(DisplayUtils.getCity());
        editModel.setArea(DisplayUtils.getArea());
        editModel.setBirthday(birthday);
        editModel.setOccupation("");
        editModel.setHobbies("");
        editModel.setConstellation(constellation);
        
    	String jsonData = new JsonParser().toJson(editModel);
        // Resets the requester to its own current headers and method, since updateUserPhoto may
        // have replaced them with the upload parameters.
        requestManager.setHeaders(requestManager.getHeaders());
        requestManager.setShowLoading(true);
        requestManager.setMethod(HttpRequester.HttpMethod.POST);
        requestManager.postJson(ApiUrls.USER_EDIT, jsonData, editCallback);
    }
    
    @Override
    public void updateUserPhoto(Bitmap photo) {
        // A null bitmap only shows a toast; a real one replaces the placeholder icons, is
        // previewed in avatarView and is uploaded at once.
        if (photo != null) {
            photoIcon.setVisibility(View.GONE);
            addPhotoIcon.setVisibility(View.GONE);
            avatarView.setImageBitmap(photo);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality argument 1 and the bytes hold the
            // full image.
            photo.compress(Bitmap.CompressFormat.PNG, 1, outputStream);
            photoBytes = outputStream.toByteArray();
            ToastUtil.log(">>>>>image>>>>>>size>>>>>>>" + photoBytes.length );
            PhotoUploadCallback callback = new PhotoUploadCallback(this);
            uploadListener = new PhotoUploadProgress(this);
            ArrayMap<String, String> params = new ArrayMap<String, String>();
            // The upload identifies the user through headers (token, app version code, user id)
            // rather than a form body.
            params.put("token", UserPrefs.getString("Token"));
            params.put("version", String.valueOf(new VersionHelper(context).getVersionCode()));
            params.put("uid", UserPrefs.getString("user_id"));
            // Recreates the requester if it was never set, so this can run whenever a photo
            // arrives.
            if (requestManager == null) {
                requestManager = HttpRequester.getInstance(context);
            }
            requestManager.setShowLoading(true);
            requestManager.setHeaders(params);
            requestManager.setMethod(HttpRequester.HttpMethod.POST);
            requestManager.setUploadListener(uploadListener);
            requestManager.upload(ApiUrls.UPLOAD_AVATAR, null, photoBytes, callback);
        } else {
            ToastUtil.show(context, getString(R.string.user_edit_toast4));
        }
    }

    DateTimePickerDialog.DateSelectListener birthdayListener = new BirthdayDateListener(this);
    
    SignatureDialog.SignatureListener signatureListener = new SignatureInputListener(this);
    
    ResponseCallback editCallback = new EditResponseCallback(this);
    private ResponseCallback groupCallback = new GroupResponseCallback(this);
    
    private void loadTagGroups() {
        // The form map is rebuilt on each call and asks for the "personal" group, first page, up
        // to 100 tags; groupCallback handles the reply.
        postDataMap = new ArrayMap<String, String>();
        postDataMap.put("UserID", UserPrefs.getString("user_id"));
        postDataMap.put("GroupCode", "personal");
        postDataMap.put("PageIndex", "1");
        postDataMap.put("PageSize", "100");
        if (requestManager == null) {
            requestManager = HttpRequester.getInstance(context);
        }
        // No loading indicator is shown, because this runs silently when the screen opens.
        requestManager.setShowLoading(false);
        requestManager.setMethod(HttpRequester.HttpMethod.POST);
        requestManager.postForm(ApiUrls.USER_TAG_LIST, postDataMap, groupCallback);
    }
    
    public void showPersonalTagGrid() {
        // The adapter and click listener are created only the first time; later calls just refresh
        // the same adapter with personalTags.
        if (photoAdapter == null) {
            photoAdapter = new TagGridAdapter(context, personalTags);
            photoGridView.setAdapter(photoAdapter);
            photoGridView.setOnItemClickListener(new PersonalTagClickListener(this));
        } else {
            photoAdapter.setData(personalTags);
            photoAdapter.notifyDataSetChanged();
        }
    }
    
    public void onPersonalTagClicked(int position) {
        // The cap is checked against selected entries in blurTags, not personalTags; because the
        // two lists are mirrored by ID, both grids share one limit.
        int personalCount = 0;
        for (int i = 0; i < blurTags.size(); i++) {
            if (blurTags.get(i).isSelect()) {
                personalCount += 1;
            }
        }
        // Deselecting is always allowed, and the change is then copied to the blur tag with the
        // same ID.
        if (personalTags.get(position).isSelect()) { // 个性化已选
            personalTags.get(position).setSelect(personalTags.get(position).isSelect() ? false : true);
            photoAdapter.setData(personalTags);
            photoAdapter.notifyDataSetChanged();
            syncBlurSelection(position);
        } else { // 未选
            // Greater than 2 means three are already selected, so a fourth selection is refused.
            if (personalCount > 2) {
                ToastUtil.show(context, "交友标签最多只能选3个");
            } else {
                personalTags.get(position).setSelect(personalTags.get(position).isSelect() ? false : true);
                photoAdapter.setData(personalTags);
                photoAdapter.notifyDataSetChanged();
                syncBlurSelection(position);
            }
        }
    }
    
    private void syncBlurSelection(int position) {
        // Copies the selection state to every blurTags entry with the same ID, then refreshes the
        // blur grid; blurAdapter must already exist.
        for (int i = 0; i < blurTags.size(); i++) {
            if (blurTags.get(i).getID() == personalTags.get(position).getID()) {
                blurTags.get(i).setSelect(personalTags.get(position).isSelect());
            }
        }
        blurAdapter.setData(blurTags);
        blurAdapter.notifyDataSetChanged();
    }
    
    private void syncPersonalSelection(int position) {
        // Looks for a personalTags entry with the clicked blur tag's ID; if there is one, only its
        // selection is copied across.
        boolean isExist = false;
        for (int i = 0; i < personalTags.size(); i++) {
            if (personalTags.get(i).getID() == blurTags.get(position).getID()) {
                isExist = true;
            }
        }
        if (!isExist) {
            // A newly selected blur tag that is not in personalTags pushes out an entry near the
            // end so the list length stays the same. With tagOrderFlag false and the last two
            // entries both selected, index size-3 is removed. The list needs at least three
            // entries when the flag is false and four when it is true.
            if (blurTags.get(position).isSelect()) {
                if (tagOrderFlag) {
                    if (personalTags.get(personalTags.size() - 2).isSelect()) {
                        if (personalTags.get(personalTags.size() - 3).isSelect()) {
                            personalTags.remove(personalTags.size() - 4);
                        } else {
                            personalTags.remove(personalTags.size() - 3);
                        }
                    } else {
                        personalTags.remove(personalTags.size() - 2);
                    }
                } else {
                    if (personalTags.get(personalTags.size() - 1).isSelect()) {
                        if (personalTags.get(personalTags.size() - 2).isSelect()) {
                            personalTags.remove(personalTags.size() - 3);
                        } else {
                            personalTags.remove(personalTags.size() - 2);
                        }
                    } else {
                        personalTags.remove(personalTags.size() - 1);
                    }
                }
                // The blur tag object itself goes to the front, so it appears first in the
                // personal grid and is shared by both lists.
                personalTags.add(0, blurTags.get(position));
            }
        } else {
            for (int i = 0; i < personalTags.size(); i++) {
                if (personalTags.get(i).getID() == blurTags.get(position).getID()) {
                    personalTags.get(i).setSelect(blurTags.get(position).isSelect());
                }
            }
        }
        // Deselecting a blur tag that has no personal counterpart changes nothing in personalTags,
        // but the grid is refreshed anyway.
        photoAdapter.setData(personalTags);
        photoAdapter.notifyDataSetChanged();
    }
    
    public void showBlurTagGrid() {
        // Same create-once, refresh-later pattern as showPersonalTagGrid, backed by blurTags.
        if (blurAdapter == null) {
            blurAdapter = new TagGridAdapter(context, blurTags);
            blurGridView.setAdapter(blurAdapter);
            blurGridView.setOnItemClickListener(new BlurTagClickListener(this));
        } else {
            blurAdapter.setData(blurTags);
            blurAdapter.notifyDataSetChanged();
        }
    }    
    
    public void onBlurTagClicked(int position) {
        // Counts selected blur tags; a fourth selection is refused, while a deselection always
        // goes through and is mirrored by syncPersonalSelection.
        int personalCount = 0;
        for (int i = 0; i < blurTags.size(); i++) {
            if (blurTags.get(i).isSelect()) {
                personalCount += 1;
            }
        }
        if (blurTags.get(position).isSelect()) { // 个性化已选
            blurTags.get(position).setSelect(blurTags.get(position).isSelect() ? false : true);
            blurAdapter.setData(blurTags);
            blurAdapter.notifyDataSetChanged();
            syncPersonalSelection(position);
        } else {
            if (personalCount > 2) {
                ToastUtil.show(context, "交友标签最多只能选3个");
            } else {
                blurTags.get(position).setSelect(blurTags.get(position).isSelect() ? false : true);
                blurAdapter.setData(blurTags);
                blurAdapter.notifyDataSetChanged();
                syncPersonalSelection(position);
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // The back key is consumed to show the leave confirmation; it falls through to the default
        // handling only when the dialog is null.
        case KeyEvent.KEYCODE_BACK:
            if (leaveDialog != null) {
                leaveDialog.show();
                return true;
            }
            break;

        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
        // space outside the nickname field hides the keyboard.
        if (!isTouchInView(nickNameEdit, event)) {
            DisplayUtils.hideKeyboard(nickNameEdit, context);
        }
        return super.onTouchEvent(event);
    }
    
    private void initViews() {
        // Both top bar buttons are hidden, so the only exits handled here are the back key and the
        // leave dialog.
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.getBtRight().setVisibility(View.INVISIBLE);
        topBar.setViewLineVisible(View.GONE);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.user_edit_text8));
        topBar.setTitileTextColor(ContextCompat.getColor(context, R.color.color_333333));
        topBar.getBtLeft().setVisibility(View.INVISIBLE);
        // 昵称
        nickNameEdit = (EditText) findViewById(R.id.et_nikeName);
        // 生日
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        // 个性签名
        signatureView = (TextView) findViewById(R.id.tv_signature);
        // 完成
        okView = (TextView) findViewById(R.id.tv_ok);
        // 分割线
        divider = findViewById(R.id.view);
        // 上传的图标
        photoIcon = (ImageView) findViewById(R.id.iv_photo_ic);
        // 添加照片
        addPhotoIcon = (ImageView) findViewById(R.id.iv_photo_add_pictures);
        // 设置头像
        photoLayout = (RelativeLayout) findViewById(R.id.rl_photo);
        // 性别选择
        sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
        // 男
        maleButton = (RadioButton) findViewById(R.id.rb_male);
        // 女
        femaleButton = (RadioButton) findViewById(R.id.rb_female);
        // 头像
        avatarView = (RoundedImageView) findViewById(R.id.imageView);
        // 昵称
        nickNameWatcher = new InputLimitWatcher(context, nickNameEdit, 15, InputLimitWatcher.LengthLimitType.LIMIT_TEXT_LENGHT, getString(R.string.user_edit_toast5) + "15" + getString(R.string.user_edit_toast6));
        // The watcher is attached before initData sets the stored nickname, so a stored value
        // longer than 15 is also handled by the watcher.
        nickNameEdit.addTextChangedListener(nickNameWatcher);
        // 头像
        avatarView.setImageResource(R.color.color_00000000);
        // All sizes come from photoSize and screenWidth computed in onCreate, which must run
        // first.
        squareLinearParams = new LinearLayout.LayoutParams(photoSize, photoSize);
        avatarParams = new RelativeLayout.LayoutParams(photoSize, photoSize);
        headerParams = new RelativeLayout.LayoutParams(screenWidth, photoSize / 2);
        avatarView.setLayoutParams(avatarParams);
        divider.setLayoutParams(headerParams);
        avatarView.setOval(true);
        avatarView.setBorderWidth(context.getResources().getDimension(R.dimen.distance_1));
        avatarView.setBorderColor(ContextCompat.getColor(context, R.color.color_999999));
        photoIcon.setLayoutParams(avatarParams);
        // 个性标签
        photoGridView = (AutoHeightGridView) findViewById(R.id.gv_photo);
        // 交友标签
        blurGridView = (AutoHeightGridView) findViewById(R.id.gv_photo_blur);
        blurView = (BlurView) findViewById(R.id.blurView);
        downIcon = (ImageView) findViewById(R.id.iv_down);
        bgView = (View) findViewById(R.id.bg_view);
        // 搞底部模糊效果
        View decorView = getWindow().getDecorView();
        View rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        // Blurs the content root with the window background as the base, radius 13, using
        // RenderScript.
        blurView.setupWith(rootView).windowBackground(windowBackground).blurAlgorithm(new RenderScriptBlur(context, true)).blurRadius(13f);
        // 上下动画
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(500);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        hideAnimation.setDuration(500);
        
        // Only these five views route to onClick; the sex group and the grids use their own
        // listeners.
        birthdayView.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        okView.setOnClickListener(this);
        signatureView.setOnClickListener(this);
        downIcon.setOnClickListener(this);
    }

    /**
     * 根据月日得星座
     */
    public String getZodiacName(int month, int day) {
        // The month must be 1–12. If day is before that month's boundary in splitDate the index is
        // month-1, otherwise month: month 1, day 10 gives 0 because 10 < 20, and month 3, day 25
        // gives 3 because 25 ≥ 21. Month 12 with day 22 or later gives index 12, so the astro
        // array is read at 0 through 12.
        String[] zodiacArray = getResources().getStringArray(R.array.astro);
        int[] splitDate = new int[] {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        int index = day < splitDate[month - 1] ? month - 1 : month;
        return zodiacArray[index];
    }
}
